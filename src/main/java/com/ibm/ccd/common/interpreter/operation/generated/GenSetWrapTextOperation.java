/*
 * Turns text wrapping on or off for an Excel cell style. _invoke evaluates the style operand and
 * the flag operand stored by _init, rejects either result if it is null, and only then calls
 * setWrapText. It returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWrapTextOperation extends COperation
{
    protected IOperation m_iopCellStyle = null;
    protected IOperation m_iopFlag = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // Index 0 must evaluate to an IExcelCellStyle and index 1 to a Boolean; other types fail
        // at the casts in _invoke.
        m_iopCellStyle = (IOperation) al.get(0);
        m_iopFlag = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IExcelCellStyle cellStyle = null;
        if (m_iopCellStyle != null)
        {
            cellStyle = (IExcelCellStyle) m_iopCellStyle.invoke(hmContext);
        }

        Boolean flag = null;
        if (m_iopFlag != null)
        {
            flag = (Boolean) m_iopFlag.invoke(hmContext);
        }

        // Both checks run after both operands are evaluated, so the flag operand is evaluated even
        // when the style turns out null.
        if (null == cellStyle)
        {
            throw new AustinException("ExcelCellStyle::setWrapText was called on a null ExcelCellStyle object");
        }

        if(null == flag)
        {
            throw new AustinException("ExcelCellStyle::setWrapText was called with a null boolean flag ");
        }

        cellStyle.setWrapText(flag);

        return null;
    }

}
