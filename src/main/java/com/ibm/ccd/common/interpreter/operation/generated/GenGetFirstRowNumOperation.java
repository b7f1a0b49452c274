/*
 * Script operation that evaluates its single argument to an Excel sheet and returns that sheet's
 * first row number.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFirstRowNumOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopSheet = null;

	/**
	 * Argument 0 is the operation that yields the sheet. It is kept unevaluated until _invoke runs
	 * it against the context.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSheet 					= (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IExcelsheet sheet = ( (m_iopSheet != null) ? (IExcelsheet)m_iopSheet.invoke(hmContext) : null );

		return sheet.getFirstRowNumInSheet();
	}
}
