/*
 * Writes a number into a spreadsheet cell. Each _invoke evaluates the two sub-operations from
 * _init, the cell first and a Double second, against the shared context map. A null cell or a null
 * number raises an AustinException naming the call. Otherwise the value is unboxed and stored, and
 * the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetNumericCellValueOperation extends COperation {
	protected IOperation m_iopCell = null;
	protected IOperation m_iopNumber = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopCell = (IOperation)args.get(0);
			m_iopNumber = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			IExcelCell cell = m_iopCell != null ? (IExcelCell)m_iopCell.invoke(hmContext) : null;
			// The result is cast to Double, so the operation must produce a Double object; an
			// Integer such as 5 fails the cast.
			Double number = m_iopNumber != null ? (Double)m_iopNumber.invoke(hmContext) : null;
			// A null cell is reported before a null number, so when both are null only the cell
			// message appears.
			if (null == cell) {
				throw new AustinException("ExcelCell::setNumericCellValue was called on a null ExcelCell object");
			}
			if (null == number) {
				throw new AustinException("ExcelCell::setNumericCellValue was called with a null number.");
			}
			// Unboxing a null Double would throw a NullPointerException, which is why the null
			// check above must come first.
			double primativenumber = number.doubleValue();
			cell.setCellValue( primativenumber);
			return null;
	}
}
