/*
 * Script operation that reports, as a string, whether an attribute group is viewable in a catalog
 * view. It resolves the group path to an id through AttrGroup and looks up the view's holder map,
 * which is keyed by that id as a string. It then turns the holder's getViewable result into text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgViewPermissionOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopPath = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtgView = (IOperation)al.get(0);
		m_iopPath = (IOperation)al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String returnVal = null;
		ICtgView ctgView = (m_iopCtgView != null)? (ICtgView)m_iopCtgView.invoke(hmContext):null;
		String path = (m_iopPath != null)? (String)m_iopPath.invoke(hmContext):null;
        // Any exception in the lookup is printed and logged, and the method returns null. One such
        // case is an id with no holder, where get returns null and the next call throws.
        try {
        	// Look up the attribute group's permission only for a non-empty path
        	if(!"".equals(path))
        	{
        		// A null path passes the empty-string test above, so it still reaches getIdByName.
        		int id = AttrGroup.getIdByName(ctx,path);
	            HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder();
	            // The map is keyed by the id's decimal string, so id 42 is looked up as "42".
	            AttrGroupHolder agh = (AttrGroupHolder) hmAttrGroupHolder.get(id + "");
	            // Appending an empty string turns the viewable value into text. For example, a
	            // true result reaches the script as "true".
	            returnVal = agh.getViewable() + "";
        	}
        }
        catch (Exception e) {
        	System.out.println("getctgviewpermission Exception thrown->" + e);
        	Logger.getLogger("GEnGetCtgViewPermission").error("Exception caught", e);
        }
		return returnVal;
	}
}
