/*
 * Script operation that sets the bold weight of a spreadsheet cell font. It evaluates a font and a
 * weight string from its two argument operations and throws an AustinException when either is
 * null. Otherwise it passes the string to the font's setBoldWeight and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the boldness of the text.
 */
public class GenSetBoldWeightOperation extends COperation
{
    protected IOperation m_iopCellFont = null;
    protected IOperation m_iopSweight = null;

    public GenSetBoldWeightOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopCellFont = (IOperation)al.get(0);
        m_iopSweight = (IOperation)al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        IExcelCellFont cellFont = (m_iopCellFont == null ? null : (IExcelCellFont)m_iopCellFont.invoke( hmContext ));
        String sweight = (m_iopSweight == null ? null : (String)m_iopSweight.invoke( hmContext ));
        // The font is checked first, so when both values are null the error names the missing
        // font. The weight string itself is passed on without any check of its content.
        if (null == cellFont) {
            throw new AustinException ("ExcelCellFont::setBoldWeight was called on a null ExcelCellFont object");
        }
        else if (null == sweight) {
            throw new AustinException ("ExcelCellFont::setBoldWeight was called with a null weight String ");
        }
        else 
        {
            cellFont.setBoldWeight(sweight);
        }
        
        return null;
    }

}
