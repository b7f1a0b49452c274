package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setScriptPath
 * Used to set the script path for a given workflow step.  This method takes two arguments, the workflow
 * step and the path of the script.  However, the second argument is optional.  If you instead only use
 * one argument, the default script will be set for that workflow.
 */
public class GenSetWflStepScriptPathOperation 
			extends COperation
{
	/*Operands*/
	protected IOperation m_iopWflStep=null; /* IWorkflowStep--The workflow that will be updated with the script path*/
	protected IOperation m_iopSScriptPath=null;	/* String--The script path for this step*/
	
  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopWflStep = (IOperation)al.get(0);
  	// The path operand is optional. With one argument it stays null and the default path is used.
  	if(al.size() > 1)
  	{
  		m_iopSScriptPath = (IOperation)al.get(1);
  	}
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
	IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
 	String sScriptPath = (m_iopSScriptPath != null) ? (String) m_iopSScriptPath.invoke(hmContext) : null;

 	// Null and empty strings both fall back to the step's default script path, so a blank path is
 	// never stored through this operation.
 	if(null == sScriptPath || "".equals(sScriptPath))
 	{
 		/* Get the default script path of the workflow*/
 		sScriptPath=wflStep.getDefaultScriptPath();
 	}
 	
 	wflStep.setScriptPath(sScriptPath);
 	
    return null;
  }

}
