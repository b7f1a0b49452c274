/*
 * Script operation that writes a Date into an Excel cell. _init takes the cell operand and then
 * the date operand, and _invoke evaluates both, checks them and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenSetDateCellValueOperation extends COperation {
	protected IOperation m_iopCell = null;
	protected IOperation m_iopDate = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCell = (IOperation)al.get(0);
		m_iopDate = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final IExcelCell cell  = (IExcelCell) (m_iopCell != null ? m_iopCell.invoke(hmContext) : null);
		final Date date  = (Date) (m_iopDate != null ? m_iopDate.invoke(hmContext) : null);
		// A null cell or a null date is rejected with an AustinException that names the script
		// call, before the cell is ever touched.
		if(null == cell)
			throw new AustinException("ExcelCell::setDateCellValue was called on a null ExcelCell object");
		if(null == date)
			throw new AustinException("ExcelCell::setDateCellValue was called with a null Date" );
		cell.setCellValue(date);
		return null;
	}
}
