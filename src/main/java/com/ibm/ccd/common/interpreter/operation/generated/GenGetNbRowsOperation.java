/*
 * Script operation that evaluates its one argument to an Excel sheet and returns the sheet's
 * physical row count.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNbRowsOperation extends COperation
{
	protected IOperation m_iopSheet = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Requires at least one argument in the list.
		m_iopSheet = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelsheet sheet;
		sheet = (null == m_iopSheet ? null : (IExcelsheet) m_iopSheet.invoke(hmContext));
		// The int is autoboxed to an Integer for the Object return. There is no null check, so the
		// argument must yield a sheet.
		return sheet.getPhysicalNumberOfRowsInSheet();
	}
}
