package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: enableReserveToEdit
 * Used to enable/disable the 'Allow Reserve to edit' feature on the workflow step given.
 * <p>Note that this operation will fail (return false) if we're trying to set the reserve to edit flag
 * on anything other than a 'modify' or a 'general' step</p> 
 */
public class GenSetWflStepReserveToEditOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the flag*/
	protected IOperation m_iopFlag=null;	/* Boolean--Whether or not to enable 'reserve to edit'*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopWflStep = (IOperation)al.get(0);
  	m_iopFlag = (IOperation)al.get(1);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	Boolean flag = (m_iopFlag != null) ? (Boolean) m_iopFlag.invoke(hmContext) : null;

 	/* Make sure we have a step*/
 	if(null == wflStep)
 	{
 		// A missing step returns false rather than raising an error, the same result as an
 		// unsupported step type.
 		return Boolean.FALSE;
 	}

 	/* Check the step type; this operation only works on 'Modify' or 'General' steps*/
 	WorkflowStepTypeEnum stepTypeEnum=wflStep.getStepType();
 	// Step types are compared by num. Only Modify and General steps take the flag; every other
 	// type returns false and the step is left untouched.
 	if(stepTypeEnum.num!=WorkflowStepTypeEnum.MODIFY_ENUM.num
 			&&stepTypeEnum.num!=WorkflowStepTypeEnum.GENERAL_ENUM.num)
 	{
 		return Boolean.FALSE;
 	}
 	else
 	{
		/* Set the flag*/
 		wflStep.setReserveEntriesFlag(flag);

 		// True means the flag was applied. A null flag operand is still passed through.
 		return Boolean.TRUE;
 	}
  }

}
