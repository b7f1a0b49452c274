package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/******************************************************************************
 * This is a class for the GetWflStepName operation in the Austin component.
 */
public class GenGetWflStepNameOperation
extends COperation
{

  // Declare and define all base instance variables
  protected IOperation m_iopWflStep = null;





  // Define _init method that will initialize this operation instance
  protected void _init(ArrayList al)
  throws AustinException
  {
    m_iopWflStep = (IOperation) al.get(0);

  }

  // Define _invoke method that will execute this operation
  protected Object _invoke(HashMap hmContext)
  throws AustinException
  {
    Object objRet = null;

    // Declare and define any variables for this operation
    IWorkflowStep wflStep = m_iopWflStep != null ? (IWorkflowStep)m_iopWflStep.invoke(hmContext) : null;

    // Get the data from the operation that will be returned
    objRet = wflStep.getName();

    return objRet;
  }

}
