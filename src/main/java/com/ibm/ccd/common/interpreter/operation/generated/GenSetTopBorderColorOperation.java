/*
 * Script operation that sets the top border color on an Excel cell style. _init keeps the argument
 * operations in a fixed order, and _invoke evaluates both against the same context map, checks
 * them, then applies the color, so _init must run before _invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setTopBorderColor - sets the top border color of an
 * ExcelCellStyle object.
 */

public class GenSetTopBorderColorOperation extends COperation {

  protected IOperation m_iopCellStyle = null;
  protected IOperation m_iopColor = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    // Index 0 must be the cell style operation and index 1 the color operation; a list with fewer
    // than two entries makes get throw IndexOutOfBoundsException.
    m_iopCellStyle = (IOperation) al.get(0);
    m_iopColor = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments

    IExcelCellStyle cellStyle = m_iopCellStyle != null ?
        (IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
    String color = m_iopColor != null ? (String) 
        m_iopColor.invoke(hmContext) : null;

    // Both arguments are evaluated before either check, so the color operation still runs when the
    // style is null; a null in either aborts with an AustinException before the style is touched.
    if (null == cellStyle) throw new AustinException("cellStyle::setTopBorderColor was called on a null ExcelCellStyle object");
    if (null == color) throw new AustinException("cellStyle::setTopBorderColor was called with a null color String ");

    cellStyle.setTopBorderColor(color);



    // The result is always null; the only effect is the change on the style.
    return null;
  }



}
