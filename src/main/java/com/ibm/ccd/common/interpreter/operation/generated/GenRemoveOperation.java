/*
 * Removes one entry from a script map; argument 0 yields the map and argument 1 the key, and the
 * operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveOperation extends COperation {
  
  protected IOperation m_iopHm = null;
  protected IOperation m_iopIndex = null;
  
  protected void _init (ArrayList nopAL ) throws AustinException
  {
    this.m_iopHm = (IOperation)nopAL.get(0);
    this.m_iopIndex = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    HashMap hmHm = (HashMap)(m_iopHm != null ? m_iopHm.invoke(hmContext) : null); 
    Object ooIndex = (m_iopIndex != null ? m_iopIndex.invoke(hmContext) : null); 
    // The key is turned into a string first, so an index of 3 and a key "3" remove the same entry,
    // and a null key becomes "null".
    hmHm.remove(""+ooIndex);
    return null;
  }
}
//end class
