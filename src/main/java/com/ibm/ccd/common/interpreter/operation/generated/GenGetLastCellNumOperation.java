/*
 * Reports the last cell number of an Excel row by returning IExcelRow.getLastCellNumInRow for the
 * row given as the single argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLastCellNumOperation extends COperation
{
    protected IOperation m_iopRow = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopRow = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        IExcelRow row = (m_iopRow != null) ? (IExcelRow)m_iopRow.invoke(hmContext) : null;

        // The value comes straight from the row object. Whether its numbering starts at zero or
        // one is decided by that implementation, not here.
        return row.getLastCellNumInRow();
    }
}
