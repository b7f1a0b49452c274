/*
 * Evaluates its single operand to an ICtgView and, if it is non-null, calls tabsToDB on it. Null
 * is returned in every case.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveCtgTabsOperation extends COperation
{
	protected IOperation m_iopCtgView = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtgView = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICtgView ctgView = (m_iopCtgView != null) ? ((ICtgView)(m_iopCtgView.invoke(hmContext))) : null; 
		
		// Exceptions from tabsToDB are printed to standard output and logged, then swallowed. The
		// script therefore carries on and still receives null.
		try
		{
			if (ctgView != null)
			{
				ctgView.tabsToDB();
			}
		}
		catch (Exception e)
		{
			System.out.println("savectgtabs Exception thrown->" + e);
			Logger.getLogger("GenSaveCtgTabs").error("Exception caught", e);
		}

		return (null);
	}
	

}
