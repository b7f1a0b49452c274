/*
 * Takes one Excel sheet argument and returns the parser that the sheet supplies through
 * getExcelParserForSheet. _init requires that argument, and _invoke evaluates it and delegates to
 * the sheet.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewExcelParserOperation extends COperation {

	protected IOperation m_iopSheet = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSheet=(IOperation)al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The evaluated value is cast to IExcelsheet, so a value of another type raises
		// ClassCastException.
		IExcelsheet sheet = m_iopSheet != null ? (IExcelsheet)m_iopSheet
				.invoke(hmContext) : null;

				return sheet.getExcelParserForSheet();
	}

}
