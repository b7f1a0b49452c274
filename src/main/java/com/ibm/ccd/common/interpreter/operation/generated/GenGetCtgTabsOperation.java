/*
 * Script operation that evaluates its one child operation to a catalog view and returns the view's
 * tabs as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgTabsOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtgView = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;
		// The map starts out empty, so both a null view and an exception leave this empty map as
		// the result.
		HashMap hm = new HashMap();
		try {
			if(ctgView != null)
				hm = ScriptUtils.buildHashMapFromArray(ctgView.getTabs());
		}
		catch (Exception e) {
			System.out.println("getctgtabs Exception thrown->" + e);
			Logger.getLogger("GenGetCtgTabs").error("Exception caught", e);
		}

		return hm;
	}
}
