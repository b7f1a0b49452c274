/*
 * Script operation that applies a data format string to an Excel cell style. _init takes the style
 * operand and then the format operand, and _invoke evaluates both, sets the format and returns
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDataFormatOperation extends COperation {
	protected IOperation m_iopCellStyle = null;
	protected IOperation m_iopFormat = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCellStyle = (IOperation)al.get(0);
		m_iopFormat = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final IExcelCellStyle cellStyle  = (IExcelCellStyle) (m_iopCellStyle != null ? m_iopCellStyle.invoke(hmContext) : null);
		final String format  = (String) (m_iopFormat != null ? m_iopFormat.invoke(hmContext) : null);
		// Each operand is checked before the call, so a missing style or format is reported as an
		// AustinException that names the script call, and setDataFormat is never reached with
		// null.
		if(null == cellStyle)
			throw new AustinException("cellStyle::setDataFormat was called on a null ExcelCellStyle object");
		if(null == format)
			throw new AustinException("cellStyle::setDataFormat was called with a null data format String " );
		cellStyle.setDataFormat(format);
		return null;
	}
}
