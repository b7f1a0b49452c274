/*
 * Script operation that lists the names of the attribute groups of a catalog view as a script map.
 * It reads the view's attribute group ids as an int array and resolves them to id/name pairs
 * through AttrGroup with the database context. It then extracts the names with IdName and wraps
 * the list with ScriptUtils.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetCtgViewAttrGroupsListOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		// Only the first argument is read, and it must evaluate to an ICtgView.
		m_iopCtgView = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        // The database context is needed only for the id-to-name lookup in
        // AttrGroup.getNamesByIds.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        // Get the ctgView object.
		ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;

        // Get AttrGroup ids of the view.
        int[] agIds = ctgView.getListofAttrGroupIds();
        
        // Get IdNames for AttrGroupIds.
        ArrayList alIdNames = AttrGroup.getNamesByIds(ctx, agIds);
        
        // Get Names from IdNames;
        List alNames = IdName.getNames(alIdNames);
        
		// The int[] overload of getNamesByIds is used here, while the tab operation passes an
		// ArrayList of ids.
		return ScriptUtils.buildHashMapFromCollection(alNames);
	}
}
