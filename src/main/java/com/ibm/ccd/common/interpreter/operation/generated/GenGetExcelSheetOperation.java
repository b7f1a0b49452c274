/*
 * Evaluates a workbook operand and a sheet identifier, and returns the matching sheet from
 * getExcelSheet.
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
public class GenGetExcelSheetOperation extends COperation
{
	protected IOperation m_iopBook = null;
	protected IOperation m_iopSheetId = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopBook = (IOperation)al.get(0);
		m_iopSheetId = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelBook book = (IExcelBook)(null != m_iopBook ? m_iopBook.invoke(hmContext) : null);

		// The identifier is kept as a plain Object with no cast, so whatever type the script
		// supplies is passed to the book unchanged.
		Object sheetId = (null != m_iopSheetId ? m_iopSheetId.invoke(hmContext) : null);
		
 		return book.getExcelSheet(sheetId);
	}
}
