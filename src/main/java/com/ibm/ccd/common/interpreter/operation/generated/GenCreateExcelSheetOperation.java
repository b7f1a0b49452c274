/*
 * Creates a sheet in a workbook and returns it, naming the sheet only when a name is supplied. The
 * book operand is required and checked for null before use. A missing name operand, or one that
 * evaluates to null, selects the unnamed overload.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateExcelSheetOperation extends COperation {
    protected IOperation m_iopBook = null;
    protected IOperation m_iopSheetName = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopBook = (IOperation)al.get(0);
        if(al.size() > 1) {
            m_iopSheetName = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IExcelBook book = m_iopBook != null ? (IExcelBook)m_iopBook.invoke(hmContext) : null;
        String sheetName = m_iopSheetName != null ? (String)m_iopSheetName.invoke(hmContext) : null;
        if (null==book)
            throw new AustinException("ExcelBook::createExcelSheet was called on a null ExcelBook object");
        // For example, a call with only a book calls createExcelsheet(), while a call with
        // "Prices" calls createExcelsheet("Prices").
        if (null==sheetName)
            return book.createExcelsheet();
        else
            return book.createExcelsheet(sheetName);
    }

}
