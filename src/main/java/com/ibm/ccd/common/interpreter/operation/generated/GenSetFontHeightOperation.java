/*
 * Script operation that sets the height of an Excel cell font. The font and height operands stored
 * by _init are evaluated on each _invoke, and nulls are rejected with AustinException. The Integer
 * height is narrowed to a short, boxed and handed to setFontHeight, and the operation yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetFontHeightOperation extends COperation {

protected IOperation m_iopCellFont = null;
protected IOperation m_iopIheight  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellFont = (IOperation) operands.get(0);
  m_iopIheight = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellFont    cellFont        =  null;
  Integer                    iheight =  null;
  short                   height            = 0;
  
    cellFont = (m_iopCellFont != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) m_iopCellFont.invoke(hmContext) : null;
  // The height operand must evaluate to an Integer; any other type fails the cast with a
  // ClassCastException.
  iheight = (m_iopIheight != null) ? (java.lang.Integer) m_iopIheight.invoke(hmContext) : null;
  if (null == cellFont){
      throw new AustinException("ExcelCellFont::setFontHeight was called on a null ExcelCellFont object");
    }
  if (null == iheight){
      throw new AustinException("ExcelCellFont::setFontHeight was called with a null height.");
    }
  // shortValue keeps only the low 16 bits, so values outside -32768 to 32767 wrap; for example
  // 40000 becomes -25536.
  height = iheight.shortValue();
  cellFont.setFontHeight(new Short(height));
//no return value
  return null;
}
}

//class GenSetFontHeightOperation
