/*
 * Script operation that turns italics on or off for an Excel cell font. _invoke evaluates the font
 * and Boolean flag operands kept by _init and throws AustinException when either is null.
 * Otherwise it passes the flag to setItalic and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItalicOperation extends COperation {

protected IOperation m_iopCellFont = null;
protected IOperation m_iopFlag  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellFont = (IOperation) operands.get(0);
  m_iopFlag = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellFont    cellFont        =  null;
  Boolean                    flag              =  null;
  
    cellFont = (m_iopCellFont != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) m_iopCellFont.invoke(hmContext) : null;
  // The flag operand must yield a Boolean. A null is caught below, so setItalic never receives a
  // null flag.
  flag = (m_iopFlag != null) ? (java.lang.Boolean) m_iopFlag.invoke(hmContext) : null;
  if (null == cellFont){
      throw new AustinException("ExcelCellFont::setItalic was called on a null ExcelCellFont object");
    }
  if (null == flag){
      throw new AustinException("ExcelCellFont::setItalic was called with a null boolean flag ");
    }
  cellFont.setItalic(flag);
//no return value
  return null;
}
}

//class GenSetItalicOperation
