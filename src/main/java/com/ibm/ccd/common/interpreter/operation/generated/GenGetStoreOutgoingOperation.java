package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the store-outgoing flag of the specified web service
 *
 */
public class GenGetStoreOutgoingOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopWbs=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The web service operand is required. The primitive flag from getStoreOutgoing is wrapped in
     // a Boolean, because _invoke returns Object.
     m_iopWbs = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The store-outgoing flag as a Boolean
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    WebService wbs=(WebService)((m_iopWbs != null) ? m_iopWbs.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return new Boolean(wbs.getStoreOutgoing() );
   }
}
