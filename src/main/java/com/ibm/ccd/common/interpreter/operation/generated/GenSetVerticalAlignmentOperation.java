/*
 * Script operation that sets the vertical text alignment of an Excel cell style from a string
 * argument. _init stores the style and alignment operations in that order, and _invoke evaluates
 * both against the shared context map, rejects nulls, and forwards the string to
 * setVerticalAlignment.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setVerticalAlignment - sets the vertical (top, bottom, center) alignment of the text in 
 * the ExcelCellStyle object based off of the enumeration user passed.
 */

public class GenSetVerticalAlignmentOperation extends COperation {

  protected IOperation m_iopCellStyle = null;
  protected IOperation m_iopValignment = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopCellStyle = (IOperation) al.get(0);
    // Index 0 is the cell style and index 1 the alignment string; a list with fewer than two
    // entries makes get throw IndexOutOfBoundsException.
    m_iopValignment = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments

    IExcelCellStyle cellStyle = m_iopCellStyle != null ?
        (IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
    String valignment = m_iopValignment != null ? (String) 
        m_iopValignment.invoke(hmContext) : null;

    // Both values are already evaluated at this point; a null style or a null alignment string
    // throws AustinException before the style is changed.
    if (null == cellStyle) throw new AustinException("ExcelCellStyle::setAlignment was called on a null ExcelCellStyle object");
    if (null == valignment) throw new AustinException("ExcelCellStyle::setAlignment was called with a null vertical alignment String ");

    cellStyle.setVerticalAlignment(valignment);



    // Always returns null; the effect is the alignment set on the style.
    return null;
  }



}
