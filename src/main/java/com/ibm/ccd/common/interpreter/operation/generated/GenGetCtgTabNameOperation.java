/*
 * Script operation that evaluates its one child operation to a catalog tab and returns the tab's
 * name, or null when there is no tab.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTab;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabNameOperation extends COperation
{
	protected IOperation m_iopTab = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopTab = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        String name = null;
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        CtgTab tab = (m_iopTab != null)?(CtgTab)m_iopTab.invoke(hmContext):null;
        // If getTabName throws, the exception is printed to standard output and logged. The method
        // then returns the name that is still null and does not pass the error on.
        try {
            if(tab == null)
                return null;                
            name = tab.getTabName();
        }
        catch (Exception e) {
            System.out.println("getctgtabname Exception thrown->" + e);
            Logger.getLogger("GenGetCtgTabRow").error("Exception caught", e);
        }
        
		return name;
	}
}
