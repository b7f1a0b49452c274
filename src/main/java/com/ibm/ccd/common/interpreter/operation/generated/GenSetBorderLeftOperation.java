/*
 * Script operation that sets the left border of a spreadsheet cell style. It takes a style and a
 * border string from its two argument operations and rejects a null in either with an
 * AustinException. Otherwise it passes the string unchanged to setBorderLeft and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetBorderLeftOperation extends COperation
{
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopBorder = null;

    public GenSetBorderLeftOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopBorder = (IOperation)al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IExcelCellStyle cellStyle = (m_iopCellStyle == null ? null : (IExcelCellStyle)m_iopCellStyle.invoke( hmContext ));
        String border = (m_iopBorder == null ? null : (String)m_iopBorder.invoke( hmContext ));
        // The style is tested before the border, so when both are null the message reports the
        // null style, and the border text itself is never inspected here.
        if (null == cellStyle) {
            throw new AustinException ("cellStyle::setBorderLeft was called on a null ExcelCellStyle object");
        }
        else if (null == border) {
            throw new AustinException ("cellStyle::setBorderLeft was called with a null border String ");
        }
        else {
            cellStyle.setBorderLeft(border);
        }
        
        return null;
    }

}
