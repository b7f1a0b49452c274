/*
 * Script operation that sets the indention of an Excel cell style. _invoke evaluates the style and
 * Integer indent operands saved by _init and raises AustinException if either is null. It then
 * narrows the indent to a short, passes it to setIndention and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetIndentionOperation extends COperation {

protected IOperation m_iopCellStyle = null;
protected IOperation m_iopIindent  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopCellStyle = (IOperation) operands.get(0);
  m_iopIindent = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  IExcelCellStyle    cellStyle        =  null;
  Integer                    iindent =  null;
  short                   indent            = 0;
  
    cellStyle = (m_iopCellStyle != null) ? (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
  // The indent operand must evaluate to an Integer, so a script value of another numeric type
  // fails the cast.
  iindent = (m_iopIindent != null) ? (java.lang.Integer) m_iopIindent.invoke(hmContext) : null;
  if (null == cellStyle){
      throw new AustinException("ExcelCellStyle::setIndention was called on a null ExcelCellStyle object");
    }
  if (null == iindent){
      throw new AustinException("ExcelCellStyle::setIndention was called with a null indent.");
    }
  // Narrowing keeps the low 16 bits: an indent of 3 stays 3, but 70000 becomes 4464.
  indent = iindent.shortValue();
  cellStyle.setIndention(indent);
//no return value
  return null;
}
}

//class GenSetIndentionOperation
