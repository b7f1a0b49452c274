/*
 * Script operation that assigns a font name to an Excel cell font. _invoke evaluates the font
 * operand and the name operand stored by _init and throws AustinException if either result is
 * null. Otherwise it calls setFontName with the string and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetFontNameOperation extends COperation {

protected IOperation m_iopCellFont = null;
protected IOperation m_iopFontName  = null;


/**
 * Index 0 must produce the font and index 1 the name String; operands beyond the second are
 * ignored.
 */
protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellFont = (IOperation) operands.get(0);
  m_iopFontName = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellFont    cellFont        =  null;
  String                    fontName              =  null;
  
    cellFont = (m_iopCellFont != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) m_iopCellFont.invoke(hmContext) : null;
  // A missing name operand and an operand that evaluates to null are treated alike, and both reach
  // the null-name exception below.
  fontName = (m_iopFontName != null) ? (java.lang.String) m_iopFontName.invoke(hmContext) : null;
  if (null == cellFont){
      throw new AustinException("ExcelCellFont::setFontName was called on a null ExcelCellFont object");
    }
  if (null == fontName){
      throw new AustinException("ExcelCellFont::setFontName was called with a null font name String ");
    }
  cellFont.setFontName(fontName);
//no return value
  return null;
}
}

//class GenSetFontNameOperation
