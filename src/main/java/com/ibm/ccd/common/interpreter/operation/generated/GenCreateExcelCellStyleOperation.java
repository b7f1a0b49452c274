/*
 * Asks a workbook for a new cell style and returns it. The single book operand is required, and a
 * null book raises AustinException instead of being called.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateExcelCellStyleOperation extends COperation {
    protected IOperation m_iopBook = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopBook = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The operand is evaluated on every call, so each invocation can target a different book.
        IExcelBook book = m_iopBook != null ? (IExcelBook)m_iopBook.invoke(hmContext) : null;
        if (null==book)
            throw new AustinException("ExcelBook::createExcelCellStyle was called on a null ExcelBook object");
        return book.createExcelCellStyle();
    }

}
