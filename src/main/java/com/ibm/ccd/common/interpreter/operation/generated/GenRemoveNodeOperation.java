/*
 * Removes the node at a path string from a mutable spec; argument 0 yields the spec, argument 1
 * the path, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveNodeOperation extends COperation {

  protected IOperation m_iopSpec = null;
  protected IOperation m_iopPath = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopSpec = (IOperation)nopAL.get(0);
    this.m_iopPath = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IMutableSpec spec = (IMutableSpec)(m_iopSpec != null ? m_iopSpec.invoke(hmContext) : null); 
    String path = (String)(m_iopPath != null ? m_iopPath.invoke(hmContext) : null); 
    // The path is passed on as evaluated; how an unknown or null path is handled is left to
    // removeNode.
    spec.removeNode(path);
    return null;
  }
}
//end class
