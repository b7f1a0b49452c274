/*
 * Evaluates one operand to an IExcelBook and returns its sheets as given by getExcelSheets. _init
 * stores the operand, and _invoke evaluates it against the context map on each call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetExcelSheetsOperation extends COperation
{
	protected IOperation m_iopBook = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopBook = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelBook book = (IExcelBook)(null != m_iopBook ? m_iopBook.invoke(hmContext) : null);
		
 		return book.getExcelSheets();
	}
}
