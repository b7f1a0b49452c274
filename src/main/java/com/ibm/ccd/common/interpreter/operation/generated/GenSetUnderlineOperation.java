/*
 * Script operation that sets the underline type on an Excel cell font from a string argument.
 * _init stores the font and underline operations in that order, and _invoke evaluates both with
 * the shared context map, rejects nulls, and forwards the string to setUnderline.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setUnderline - sets the type of underline on an ExcelCellFont
 * object (determined by the enumeration user passed)
 */

public class GenSetUnderlineOperation extends COperation {

  protected IOperation m_iopCellFont = null;
  protected IOperation m_iopSUnderline = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    // Index 0 is the font and index 1 the underline string; fewer than two entries makes get throw
    // IndexOutOfBoundsException.
    m_iopCellFont = (IOperation) al.get(0);
    m_iopSUnderline = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments

    IExcelCellFont cellFont = m_iopCellFont != null ?
        (IExcelCellFont) m_iopCellFont.invoke(hmContext) : null;
    String sUnderline = m_iopSUnderline != null ? (String) 
        m_iopSUnderline.invoke(hmContext) : null;

    // Both values are evaluated first, then checked: a null font or a null string throws
    // AustinException and leaves the font unchanged.
    if (null == cellFont) throw new AustinException("ExcelCellFont::setUnderline was called on a null ExcelCellFont object");
    if (null == sUnderline) throw new AustinException("ExcelCellFont::setUnderline was called with a null underline String ");

    cellFont.setUnderline(sUnderline);



    // Always returns null; the operation works only through the font.
    return null;
  }



}
