/*
 * Evaluates a sheet operand and a row index operand, and returns the row that getRowInSheet gives
 * for that index.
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
public class GenGetExcelRowOperation extends COperation
{
	protected IOperation m_iopSheet = null;
	protected IOperation m_iopRowIndex= null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSheet = (IOperation)al.get(0);
		m_iopRowIndex = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelsheet sheet = (IExcelsheet)(null != m_iopSheet ? m_iopSheet.invoke(hmContext) : null);

		// The index must evaluate to an Integer and is passed still boxed, so a null index reaches
		// the sheet as null.
		Integer rowIndex = (Integer)(null != m_iopRowIndex ? m_iopRowIndex.invoke(hmContext) : null);
		
 		return sheet.getRowInSheet(rowIndex);
	}
}
