/*
 * Evaluates one child operation, turns its result into text and returns that text as
 * StringUtils.removeHTML gives it back.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveHTMLOperation extends COperation {
          public GenRemoveHTMLOperation()
          {
          }
  /**
   * Child operation whose result is stripped; filled from position 0 of the argument list by
   * _init.
   */
  protected IOperation m_iopO = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopO = (IOperation)nopAL.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    Object ooO = (m_iopO != null ? m_iopO.invoke(hmContext) : null); 
    // String concatenation turns a null result into the text "null" rather than throwing, so a
    // missing argument still yields a string.
    String sO = ""+ooO;
    return StringUtils.removeHTML(sO);
  }
}
//end
