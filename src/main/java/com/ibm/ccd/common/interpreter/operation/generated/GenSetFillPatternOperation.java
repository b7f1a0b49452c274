/*
 * Script operation that applies a fill pattern string to an Excel cell style. _init keeps the two
 * operand operations in order, style then pattern. Each _invoke evaluates both against the given
 * context map and rejects a null result with an AustinException. Otherwise it passes the pattern
 * to the style's setFillPattern and yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetFillPatternOperation extends COperation {

protected IOperation m_iopCellStyle = null;
protected IOperation m_iopPattern  = null;


/**
 * Operand order is fixed: index 0 must evaluate to the cell style and index 1 to the pattern
 * string. A list shorter than two fails in ArrayList.get.
 */
protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellStyle = (IOperation) operands.get(0);
  m_iopPattern = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellStyle    cellStyle        =  null;
  String                    pattern              =  null;
  
    // Both operands are evaluated before either is checked, so any side effects of the pattern
    // operand happen even when the style turns out null.
    cellStyle = (m_iopCellStyle != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
  pattern = (m_iopPattern != null) ? (java.lang.String) m_iopPattern.invoke(hmContext) : null;
  if (null == cellStyle){
      throw new AustinException("ExcelCellStyle::setFillPattern was called on a null ExcelCellStyle object");
    }
  if (null == pattern){
      throw new AustinException("ExcelCellStyle::setFillPattern was called with a null pattern String ");
    }
  cellStyle.setFillPattern(pattern);
//no return value
  return null;
}
}

//class GenSetFillPatternOperation
