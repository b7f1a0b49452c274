package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setTimeoutDuration
 * Used for setting a specific deadline (duration) for a workflow step.  If the deadline already exists, it will be updated. 
 */
public class GenSetWflStepTimeoutDurationOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the duration deadline*/
	protected IOperation m_iopSeconds=null;	/* Integer--the duration (in seconds) used for our deadline*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	// Operands are read by position: index 0 gives the step and index 1 the seconds.
  	m_iopWflStep = (IOperation)al.get(0);
	m_iopSeconds = (IOperation)al.get(1); 
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	// Seconds are scaled to milliseconds as a long, so 3600 becomes 3,600,000. Multiplying by
 	// 1000L keeps large values from wrapping: 3,000,000 seconds gives 3,000,000,000 ms, past
 	// Integer.MAX_VALUE.
 	Integer seconds = (m_iopSeconds != null) ? (Integer) m_iopSeconds.invoke(hmContext) : null;
	
	/* Build the deadline*/
 	WorkflowDeadline duration = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
	
	/* Set the duration in milliseconds*/
 	duration.setDuration(seconds.intValue() * 1000L);
	
 	/* set the deadline*/
 	wflStep.setDeadline(duration);
 	
    return null;
  }

}
