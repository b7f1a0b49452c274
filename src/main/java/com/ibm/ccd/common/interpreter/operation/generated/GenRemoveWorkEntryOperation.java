/*
 * Removes one entry by index from a work-entry list; argument 0 yields the list and argument 1 an
 * Integer index, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveWorkEntryOperation extends COperation {
  
  protected IOperation m_iopWorkList = null;
  protected IOperation m_iopIndex = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopWorkList = (IOperation)nopAL.get(0);
    this.m_iopIndex = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IWorkEntryList iwlWorkList = (IWorkEntryList)(m_iopWorkList != null ? m_iopWorkList.invoke(hmContext) : null); 
    // The index result must be an Integer; any other type fails the cast before the list is
    // touched.
    Integer iIndex = (Integer)(m_iopIndex != null ? m_iopIndex.invoke(hmContext) : null); 
    // The boxed Integer goes straight to remove; a null or out-of-range index is handled by the
    // list.
    iwlWorkList.remove(iIndex);
    return null;
  }
}
//end class
