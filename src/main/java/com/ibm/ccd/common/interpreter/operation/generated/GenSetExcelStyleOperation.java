/*
 * Applies a cell style object to an Excel cell from a script. Both arguments are evaluated, the
 * cell first and the style second. Each is checked before the style is handed to the cell's
 * setExcelStyle.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the style of an Excel cell
 */
public class GenSetExcelStyleOperation extends COperation
{
    protected IOperation m_iopCell = null; // (REQUIRED) IExcelCell object
    protected IOperation m_iopCellStyle = null; // (REQUIRED) IExcelCellStyle object


    public GenSetExcelStyleOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCell = (IOperation)al.get(0);
        m_iopCellStyle = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IExcelCell cell = (null == m_iopCell) ? null : (IExcelCell)m_iopCell.invoke(hmContext);
        IExcelCellStyle cellStyle = (null == m_iopCellStyle) ? null : (IExcelCellStyle)m_iopCellStyle.invoke(hmContext);
        //----------------------------------------------------------------------

        if (null == cell) {
            // A missing cell is reported as a script error that names the operation, instead of
            // failing inside the call below.
            throw new AustinException("cell::setExcelStyle was called on a null ExcelCell object");
        }
        // The style is checked only after the cell, so when both are null the error names the
        // cell.
        if (null == cellStyle) {
            throw new AustinException("cell::setExcelStyle was called with a null ExcelCellStyle");
        }

        cell.setExcelStyle(cellStyle);
        return null;
    }
}
