/*
 * Script operation that attaches a font object to an Excel cell style. The style and font operands
 * saved by _init are evaluated in that order on each _invoke. A null for either raises
 * AustinException before the style is touched; otherwise setFont is called and null is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetFontOperation extends COperation {

protected IOperation m_iopCellStyle = null;
protected IOperation m_iopFont  = null;


/**
 * The first operand supplies the style being changed and the second the font to attach; swapping
 * them fails at the casts in _invoke.
 */
protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellStyle = (IOperation) operands.get(0);
  m_iopFont = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellStyle    cellStyle        =  null;
  IExcelCellFont                    font              =  null;
  
    cellStyle = (m_iopCellStyle != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
  font = (m_iopFont != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) m_iopFont.invoke(hmContext) : null;
  // Style is checked before font, so when both are null the reported error names the style.
  if (null == cellStyle){
      throw new AustinException("ExcelCellStyle::setFont was called on a null ExcelCellStyle object");
    }
  if (null == font){
      throw new AustinException("ExcelCellStyle::setFont was called with a null font. ");
    }
  cellStyle.setFont(font);
//no return value
  return null;
}
}

//class GenSetFontOperation
