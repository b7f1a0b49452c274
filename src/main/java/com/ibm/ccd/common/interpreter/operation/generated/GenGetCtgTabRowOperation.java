/*
 * Script operation that evaluates its one child operation to a catalog tab and returns the tab's
 * ordered row as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTab;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabRowOperation extends COperation
{
	protected IOperation m_iopTab = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopTab = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The map starts out empty, so a missing tab yields an empty map rather than null.
        HashMap returnMap = new HashMap();
        CtgTab tab = (m_iopTab != null)?(CtgTab)m_iopTab.invoke(hmContext):null;
        try {
        	if(tab != null)
        		returnMap = ScriptUtils.buildHashMapFromArray(tab.getOrderedTabRow());
        }
        catch (Exception e) {
            System.out.println("getctgtabrow Exception thrown->" + e);
            Logger.getLogger("GenGetCtgTabRow").error("Exception caught", e);
            return null;
        }
        return returnMap;
	}
}
