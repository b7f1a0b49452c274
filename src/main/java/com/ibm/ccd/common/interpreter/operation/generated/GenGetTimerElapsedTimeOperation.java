package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the elapsed time for the specified timer
 *
 */
public class GenGetTimerElapsedTimeOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopTimer=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The timer operand is required. The value of getDiff is narrowed to int and boxed as an
     // Integer.
     m_iopTimer = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The elapsed time
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    AustinTimer timer=(AustinTimer)((m_iopTimer != null) ? m_iopTimer.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return new Integer((int)timer.getDiff());
   }
}
