/*
 * Script operation that renames a workflow. _init keeps the workflow operation at index 0 and the
 * name operation at index 1, and _invoke evaluates the workflow, then the name, with the shared
 * context map before calling setName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setWorkflowName - sets the workflow name
 */

public class GenSetWflNameOperation extends COperation {

  protected IOperation m_iopWfl = null;
  protected IOperation m_iopWflName = null;

  protected void _init(ArrayList al)
      throws AustinException 
  {
    m_iopWfl = (IOperation) al.get(0);
    m_iopWflName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) 
      throws AustinException 
  {
    // get arguments

    IWorkflow wfl = m_iopWfl != null ?
        (IWorkflow) m_iopWfl.invoke(hmContext) : null;
    // If no name operation was supplied the name is null and reaches setName as is; the text is
    // not checked here.
    String wflName = m_iopWflName != null ? (String) 
        m_iopWflName.invoke(hmContext) : null;

    wfl.setName(wflName);



    // Always returns null; the new name on the workflow is the only result.
    return null;
  }



}
