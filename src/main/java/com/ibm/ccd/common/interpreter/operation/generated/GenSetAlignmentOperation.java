/*
 * Script operation that sets the text alignment on a spreadsheet cell style. It evaluates a cell
 * style and an alignment string from its two argument operations and throws an AustinException if
 * either is null. Otherwise it passes the string to the style's setAlignment and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the alignment of the text in the cell.
 */
public class GenSetAlignmentOperation extends COperation
{
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopAlignment = null;

    public GenSetAlignmentOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopCellStyle = (IOperation)al.get(0);
        m_iopAlignment = (IOperation)al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IExcelCellStyle cellStyle = (m_iopCellStyle == null ? null : (IExcelCellStyle)m_iopCellStyle.invoke( hmContext ));
        String alignment = (m_iopAlignment == null ? null : (String)m_iopAlignment.invoke( hmContext ));
        // The style is checked before the alignment, so when both are null the message names the
        // null style object.
        if (null == cellStyle) {
            throw new AustinException ("ExcelCellStyle::setAlignment was called on a null ExcelCellStyle object");
        }
        else if (null == alignment) {
            throw new AustinException ("ExcelCellStyle::setAlignment was called with a null alignment String ");
        }
        else {
            cellStyle.setAlignment(alignment);
        }
        
        return null;
    }

}
