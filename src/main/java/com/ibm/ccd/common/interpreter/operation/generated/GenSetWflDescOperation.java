/*
 * Script operation that sets a workflow's description. _init keeps the workflow operation at index
 * 0 and the description operation at index 1, and _invoke evaluates them in that order against one
 * context map and passes the text to setDesc.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflDescOperation extends COperation {

  protected IOperation m_iopWfl = null;
  protected IOperation m_iopWflDesc = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopWfl = (IOperation) al.get(0);
    m_iopWflDesc = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments
    
    

    IWorkflow wfl = m_iopWfl != null ?
        (IWorkflow) m_iopWfl.invoke(hmContext) : null;
    // Without a description operation the text is null and is passed to setDesc unchanged.
    String wflDesc = m_iopWflDesc != null ? (String) 
        m_iopWflDesc.invoke(hmContext) : null;

    wfl.setDesc(wflDesc);
    
    // Always returns null; the workflow's new description is the only effect.
    return null;
  }



}
