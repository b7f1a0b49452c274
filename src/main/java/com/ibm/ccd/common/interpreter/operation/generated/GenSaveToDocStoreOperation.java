/*
 * Saves an IExcelBook through the book's own saveToDocStore, passing the AustinContext, the script
 * variables, a store path and an overwrite flag. _init requires the book operand and takes the
 * path and the flag as optional second and third operands. _invoke checks the book, settles the
 * flag and makes a single save call, returning null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveToDocStoreOperation extends COperation 
{

	protected IOperation m_iopBook = null;
	protected IOperation m_iopSDocStorePath = null;
	protected IOperation m_iopBOverwriteFlag = null;

	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopBook = (IOperation) al.get(0);
		if (al.size() > 1)
			m_iopSDocStorePath = (IOperation) al.get(1);
		if (al.size() > 2)
			m_iopBOverwriteFlag = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IExcelBook book = (m_iopBook != null) ? ((IExcelBook) (m_iopBook.invoke(hmContext))) : null;
		String sDocStorePath = (m_iopSDocStorePath != null) ? ((String) (m_iopSDocStorePath.invoke(hmContext))) : null;
		Boolean bOverwriteFlag = (m_iopBOverwriteFlag != null) ? ((Boolean) (m_iopBOverwriteFlag.invoke(hmContext))) : null;

		// The flag defaults to false, so an omitted overwrite operand, or one that evaluates to
		// null, behaves as false.
		boolean flag = false;

		// A null book is reported with an AustinException before anything is saved.
		if (null == book)
		{
			throw new AustinException("ExcelBook::saveToDocStore was called on a null ExcelBook object");
		}

		if (null != bOverwriteFlag)
		{
			flag = bOverwriteFlag.booleanValue();
		}

		// sDocStorePath is null when the second operand was omitted or evaluates to null, and it
		// is passed on as is.
		book.saveToDocStore(ctx, hmContext, sDocStorePath, flag);

		return (null);
	}
}
