package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Returns the date as seconds since the epoch
 *
 */
public class GenGetTimeOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopDDate=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The date is required. Milliseconds are integer-divided by 1000, so 1500 ms gives 1 second.
     // The int cast then keeps only the low 32 bits, so counts past 2147483647 wrap.
     m_iopDDate = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The time in seconds as an Integer
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    Date dDate=(Date)((m_iopDDate != null) ? m_iopDDate.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return new Integer ( (int)(dDate.getTime () / 1000));
   }
}
