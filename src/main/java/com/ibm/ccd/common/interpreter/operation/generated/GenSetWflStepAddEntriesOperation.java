package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setAddEntriesFlag
 * Used to enable/disable the 'Add Entries' capability on a user workflow step. 
 */
public class GenSetWflStepAddEntriesOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the added entries flag */
	protected IOperation m_iopBFlag=null;	/* Boolean--Whether or not this step should have the Add Entries capability*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	// Operands are read by position: index 0 gives the step and index 1 the flag. Fewer than two
  	// arguments makes al.get throw IndexOutOfBoundsException.
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopBFlag = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	// A missing flag operand yields null, which is handed to setAddEntriesFlag as is.
 	Boolean bFlag = (m_iopBFlag != null) ? (Boolean) m_iopBFlag.invoke(hmContext) : null;
	
	/* Set the flag*/
 	wflStep.setAddEntriesFlag(bFlag);
 	
    return null;
  }

}
