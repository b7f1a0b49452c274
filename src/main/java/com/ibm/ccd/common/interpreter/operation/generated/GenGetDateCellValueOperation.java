/*
 * Returns the date value of a spreadsheet cell that the single child operation supplies when it is
 * evaluated.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDateCellValueOperation extends COperation 
{
  protected IOperation m_iopCell = null;

  protected void _init( ArrayList params )
    throws AustinException
  {
    // The parameter is the operation that produces the cell; it runs again on every call.
    m_iopCell = (IOperation)params.get( 0 );
  }

  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    IExcelCell cell = m_iopCell != null ? (IExcelCell)m_iopCell.invoke( hmContext ) : null;
    // The child must yield an IExcelCell; the result is whatever that cell's getDateCellValue
    // returns.
    return cell.getDateCellValue();
  }
}
