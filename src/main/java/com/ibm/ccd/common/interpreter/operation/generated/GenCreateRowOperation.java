/*
 * Script operation that adds a row to an Excel sheet at a given index. _invoke evaluates the sheet
 * and index operands, and throws AustinException if either is null. It then passes the index as a
 * short to the sheet's createRow and returns the row that call produces.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateRowOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopSheet = null;
	protected IOperation m_iopIndex = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// Both operands are required. A list shorter than two throws on get.
		m_iopSheet = (IOperation)args.get(0);
		m_iopIndex = (IOperation)args.get(1);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		IExcelsheet sheet = ( null != m_iopSheet ? (IExcelsheet)m_iopSheet.invoke(hmContext) : null );
		Integer index = ( null != m_iopIndex ? (Integer)m_iopIndex.invoke(hmContext) : null );

		// Both operands have already been evaluated by this point, so the index operand still runs
		// even when the sheet turns out to be null.
		if (null == sheet)
		{
			throw new AustinException("Excelsheet::createRow was called on a null ExcelSheet object");
		}

		if (null == index)
		{
			throw new AustinException("Excelsheet::createRow was called on a null index");
		}

		// The int is narrowed to short. Values within the short range pass through unchanged, for
		// example 5 stays 5.
		short rowIndex = (short)index.intValue();
		return sheet.createRow(rowIndex);

	}

}
