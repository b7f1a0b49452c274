/*
 * Evaluates one operand to an IExcelCell and returns its encoding as reported by
 * getExcelCellEncoding. _init stores the operand once, and _invoke evaluates it against the
 * context map on each call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetExcelCellEncodingOperation extends COperation
{
	protected IOperation m_iopCell = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCell = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelCell cell = (IExcelCell)(null != m_iopCell ? m_iopCell.invoke(hmContext) : null);
		
 		return cell.getExcelCellEncoding();
 		
	}
}
