package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepByName operation in the Austin component.
 */
public class GenGetWflStepByNameOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopWfl = null;
  protected IOperation m_iopStepName = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopWfl = (IOperation) al.get(0);
    // Arguments are read by position: the workflow comes first, then the step name. The script
    // call must supply them in that order.
    m_iopStepName = (IOperation) al.get(1);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    IWorkflow wfl = m_iopWfl != null ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;
    // Both operands are evaluated against the same context, the workflow first, before the lookup
    // runs.
    String stepName = m_iopStepName != null ? (String)m_iopStepName.invoke(hmContext) : null;

    // Get the data from the operation that will be returned
    objRet = wfl.getStep(stepName);

    // The lookup result is returned exactly as the workflow gives it.
    return objRet;
  }

}
