/*
 * Script operation that lists the names of the attribute groups on a catalog tab, in the tab's
 * order, as a script map. It chains three lookups. First it takes the tab's ordered attribute
 * group ids, then it gets their id/name pairs from AttrGroup through the database context, and
 * then IdName extracts the names, which ScriptUtils wraps into the map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetCtgTabAttrGroupsListOperation extends COperation
{
	protected IOperation m_iopCtgTab = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		// Only the first argument is read, and it must evaluate to a CtgTab.
		m_iopCtgTab = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        // Get the ctgTab object.
		CtgTab ctgTab = (m_iopCtgTab != null)?(CtgTab)m_iopCtgTab.invoke(hmContext):null;
        
        // Get AttrGroups Ids.
        ArrayList alAttrGroupIds = ctgTab.getOrderedAttrGroupList() ;
        
        // Get IdNames for AttrGroupIds.
        ArrayList alIdNames = AttrGroup.getNamesByIds(ctx, alAttrGroupIds);
        
        // Get Names from IdNames;
        List alNames = IdName.getNames(alIdNames);
        
		// The names keep the order of the tab's attribute group list.
		return ScriptUtils.buildHashMapFromCollection(alNames);
	}
}
