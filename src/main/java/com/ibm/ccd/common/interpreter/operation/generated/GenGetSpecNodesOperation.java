package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the path map associated with the spec.
 *
 */
public class GenGetSpecNodesOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopSpec=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // The spec operand is required. _init never checks the list size, so an empty argument list
     // makes get(0) throw IndexOutOfBoundsException when the operation is set up, not when it is
     // invoked.
     m_iopSpec = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The path map of the spec
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    ISpec spc=(ISpec)((m_iopSpec != null) ? m_iopSpec.invoke ( hmContext ) : null);

     //// step 4: Call the util
    return spc.getPathMap();
   }
}
