/*
 * Sets the fill foreground colour of an Excel cell style from a script. The style argument is
 * evaluated first, then the colour string. Each is rejected when null before the colour is passed
 * unchanged to setFillForegroundColor.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the foreground color for the cellStyle
 */
public class GenSetFillForegroundColorOperation extends COperation
{
    //protects
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopColor = null;

    public GenSetFillForegroundColorOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopColor = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IExcelCellStyle cellStyle = (null == m_iopCellStyle) ? null : (IExcelCellStyle)m_iopCellStyle.invoke(hmContext);
        String color = (null == m_iopColor) ? null : (String)m_iopColor.invoke(hmContext);
        //----------------------------------------------------------------------

        if (null == cellStyle) {
            // When both values are null, only the style error is raised, because the style check
            // comes first.
            throw new AustinException("cellStyle::setFillForegroundColor was called on a null ExcelCellStyle object");
        }
        if (null == color) {
            throw new AustinException("cellStyle::setFillForegroundColor was called with a null color String ");
        }
        // The colour string is not parsed or checked here; its meaning is left to the style
        // object.
        cellStyle.setFillForegroundColor(color);

        return null;
    }
}
