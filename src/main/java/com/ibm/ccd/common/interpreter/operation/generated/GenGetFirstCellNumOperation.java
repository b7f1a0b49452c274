/*
 * Script operation that evaluates its single argument to an Excel row and returns that row's first
 * cell number.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFirstCellNumOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopRow = null;

	/**
	 * Argument 0 is the operation that yields the row. It is stored unevaluated and run again on
	 * each invoke.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopRow 							= (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IExcelRow row       		     = ( (m_iopRow != null) ? (IExcelRow)m_iopRow.invoke(hmContext) : null );

		return row.getFirstCellNumInRow();
	}
}
