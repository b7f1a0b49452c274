package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Script Operation: setTimeoutDate
 * Used for setting a specific deadline (date) for a workflow step.  If the deadline already exists, it will be updated. 
 */
public class GenSetWflStepTimeoutDateOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the date deadline*/
	protected IOperation m_iopDate=null;	/* Date--the date to be used for the deadline*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	// Operands are read by position: index 0 gives the step and index 1 the date.
  	m_iopWflStep = (IOperation)al.get(0);
	m_iopDate = (IOperation)al.get(1); 
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	// A missing date operand yields null, which goes straight into the WorkflowDeadline
 	// constructor.
 	Date date = (m_iopDate != null) ? (Date) m_iopDate.invoke(hmContext) : null;
	
	/* Build the deadline*/
 	WorkflowDeadline deadline = new WorkflowDeadline(date);
 	 	
	/* Set the deadline*/
 	wflStep.setDeadline(deadline);
 	
    return null;
  }

}
