package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utility script method which provides the type that needs to be exported
 *
 */
public class GenGetTypeToExportOperation extends COperation
{
  //
  // member variables
  //
  protected IOperation m_iopEnvObjectList=null;


  /**
   * Initializes the operation
   * @param al         An array of operations
   */
  protected void _init ( ArrayList al ) throws AustinException
  {
     // Only the first argument is kept. It must evaluate to an EnvObjectContainer.
     m_iopEnvObjectList = (IOperation) al.get ( 0 );
  }


  /**
   * Invokes the operation
   * @param hmContext  A HashMap of context data for this invocation
   * @returns Object   The type to export
   */
  protected Object _invoke ( HashMap hmContext ) throws AustinException
  {
     //// step 1: evaluate the operation
    EnvObjectContainer envObjectList=(EnvObjectContainer)((m_iopEnvObjectList != null) ? m_iopEnvObjectList.invoke ( hmContext ) : null);

     //// step 4: Call the util
    //ObjectType passed to script is retrieved from current element
    String sType=envObjectList.getCurrentType();
    // This is the type of the container's current element, so the result depends on where the
    // container currently stands.
    return sType;

   }
}
