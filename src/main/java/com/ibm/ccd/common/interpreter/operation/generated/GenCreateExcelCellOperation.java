/*
 * Adds a cell at a column index to a workbook row and returns the new cell. Both operands are
 * required at init. A null row or a null index raises AustinException before the row is touched.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateExcelCellOperation extends COperation {
    protected IOperation m_iopRow = null;
    protected IOperation m_iopIndex = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopRow = (IOperation)al.get(0);
        m_iopIndex = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // (Object:row,int:index)->(ExcelCell:cell)
        IExcelRow row = m_iopRow != null ? (IExcelRow)m_iopRow.invoke(hmContext) : null;
        Integer index = m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmContext) : null;

        if (null==row)
            throw new AustinException("ExcelRow::createExcelCell was called on a null ExcelRow object");
        if (null==index)
            throw new AustinException("Excelsheet::createExcelCell was called with a null index");

        // The script's int is narrowed to short for the row call, so 3 becomes column 3. Java
        // narrowing keeps only the low 16 bits of values outside the short range.
        short colIndex=(short)index.intValue();
        return row.createExcelCell(colIndex);
    }

}
