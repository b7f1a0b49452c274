/*
 * Evaluates a sheet, a row index and a column index, and returns the cell at that row and column
 * as a string from the sheet's getExcelCellValueAsStringAtIndex.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetExcelCellOperation extends COperation
{
	protected IOperation m_iopSheet = null;
	protected IOperation m_iopIRow = null;
	protected IOperation m_iopICol = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSheet = (IOperation)al.get(0);
		m_iopIRow = (IOperation)al.get(1);
		m_iopICol = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelsheet sheet = (IExcelsheet)(null != m_iopSheet ? m_iopSheet.invoke(hmContext) : null);

		// Row and column must evaluate to Integer objects. They are passed still boxed, so a null
		// index reaches the sheet unchanged.
		Integer iRow = (Integer)(null != m_iopIRow ? m_iopIRow.invoke(hmContext) : null);

		Integer iCol = (Integer)(null != m_iopICol ? m_iopICol.invoke(hmContext) : null);
		
 		return sheet.getExcelCellValueAsStringAtIndex(iRow, iCol);
	}
}
