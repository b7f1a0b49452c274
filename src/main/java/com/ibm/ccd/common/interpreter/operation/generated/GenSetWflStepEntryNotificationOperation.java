package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setEntryNotifications
 * Used to setup/modify the entry nofitications associated with the workflow step. 
 */
public class GenSetWflStepEntryNotificationOperation 
			extends COperation
{
	/* Operands */
	protected IOperation m_iopWflStep=null; 		/* IWorkflowStep--The workflow step to have the entry notifications added to */
	protected IOperation m_iopEmailAdresses=null; 	/* String--String of comma separated email addresses */
	
  	/** extract values for all the operands from the argument IDs */
  	protected void _init(ArrayList al) throws AustinException
  	{
  		// Operands are read by position: index 0 gives the step and index 1 the address string.
  		m_iopWflStep = (IOperation)al.get(0);
  		// The comma-separated addresses go to the step as one unsplit string, and null if the
  		// operand is missing.
  		m_iopEmailAdresses = (IOperation)al.get(1);
  	}

  	/** invoke this operation and return the result */
  	protected Object _invoke(HashMap hmContext) throws AustinException
  	{
		// Get the workflow step
		IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		// Get the email addresses
 	String emailAdresses = (m_iopEmailAdresses != null) ? (String) m_iopEmailAdresses.invoke(hmContext) : null;
 	
 	// Call the setEntryNotifications method and pass in the email addresses
 	wflStep.setEntryNotifications(emailAdresses);
 	
    return null;
  }

}
