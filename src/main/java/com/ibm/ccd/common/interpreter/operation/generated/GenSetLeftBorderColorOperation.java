/*
 * Sets the left border color of a spreadsheet cell style from a color string. Each _invoke
 * evaluates the two sub-operations from _init, the style first and the color second, against the
 * shared context map. Either value being null raises an AustinException that names the call.
 * Otherwise the color text is passed on unchanged, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetLeftBorderColorOperation extends COperation {
	protected IOperation m_iopCellStyle = null;
	protected IOperation m_iopColor = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopCellStyle = (IOperation)args.get(0);
			m_iopColor = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			IExcelCellStyle cellStyle = m_iopCellStyle != null ? (IExcelCellStyle)m_iopCellStyle.invoke(hmContext) : null;
			// Both operands are evaluated before either check, so any work done by the color
			// operation happens even when the style turns out to be null.
			String color = m_iopColor != null ? (String)m_iopColor.invoke(hmContext) : null;
			// A null style is reported before a null color, so when both are null only the style
			// message is seen.
			if (null == cellStyle) {
				throw new AustinException("cellStyle::setLeftBorderColor was called on a null ExcelCellStyle object");
			}
			if (null == color) {
				throw new AustinException("cellStyle::setLeftBorderColor was called with a null color String ");
			}
			cellStyle.setLeftBorderColor( color);
			return null;
	}
}
