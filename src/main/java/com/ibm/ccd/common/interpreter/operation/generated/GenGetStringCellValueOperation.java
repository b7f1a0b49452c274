package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the string value of the specified cell.
 *
 */
public class GenGetStringCellValueOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopCell=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The cell operand is required. Its value is cast to IExcelCell, and getStringCellValue is
     // called on it without a null check.
     m_iopCell = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The cell's string value
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    IExcelCell cell=(IExcelCell)((m_iopCell != null) ? m_iopCell.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return cell.getStringCellValue();
   }
}
