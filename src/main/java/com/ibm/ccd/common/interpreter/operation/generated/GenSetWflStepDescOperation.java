package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setDescription
 * Used for changing the description of the workflow step.
 */
public class GenSetWflStepDescOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the description*/
	protected IOperation m_iopStepDesc=null;	/* String--The description for this step*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	// Operands are read by position: index 0 gives the step and index 1 the description.
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopStepDesc = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	// A missing description operand yields null. The value is passed to setDesc unchecked and
 	// untrimmed.
 	String stepDesc = (m_iopStepDesc != null) ? (String) m_iopStepDesc.invoke(hmContext) : null;
 	
 	wflStep.setDesc(stepDesc);
 	
    return null;
  }

}
