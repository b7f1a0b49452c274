/*
 * Records workflow transitions by adding one or more next steps, by name, under a given exit value
 * of a step. The next-step argument may be a single String or IWorkflowStep, or a HashMap whose
 * values are either of those. Each map value leads to its own addNextStep call with the same exit
 * value. The operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenMapWflStepExitValueToNextStepOperation extends COperation 
{
	protected IOperation	m_iopWflStep	= null;
	
	protected IOperation	m_iopExitValue	= null;
	
	protected IOperation	m_iopNextStep	= null;

	protected void _init(ArrayList myArgs) throws AustinException 
	{
		m_iopWflStep	= (IOperation)myArgs.get(0);
		
		m_iopExitValue	= (IOperation)myArgs.get(1);
		
		m_iopNextStep	= (IOperation)myArgs.get(2);
	}

	protected Object _invoke(HashMap myContext) throws AustinException 
	{
		IWorkflowStep		wflStep	=	(IWorkflowStep) (null != m_iopWflStep ? m_iopWflStep.invoke(myContext)
				: null);
		
		String			exitValue	=	(String) (null != m_iopExitValue ? m_iopExitValue.invoke(myContext)
				: null);
		
		Object			nextStep =	(null != m_iopNextStep ? m_iopNextStep.invoke(myContext)
				: null);
		
		//////////////////////////////////////////
		// /////////// HAND CODE HERE /////////////
		//////////////////////////////////////////

		/* START */
		String stepName = null;
		// For a map, the keys are ignored and only the values name the targets.
		if (nextStep instanceof HashMap)
		{
			HashMap stepMap = (HashMap)nextStep;
		
			Iterator itrStepTargets = stepMap.entrySet().iterator();
			
			while (itrStepTargets.hasNext())
			{
				Map.Entry stepTarget = (Map.Entry) itrStepTargets.next();
				
				Object oStepTarg = stepTarget.getValue();
				
				// A value that is neither a step nor a String leaves stepName as it was. The
				// previous entry's name is then added again, or null if it is the first entry.
				if (oStepTarg instanceof IWorkflowStep)
				{
					IWorkflowStep wfStepTarget = (IWorkflowStep) stepTarget.getValue();
					
					stepName = wfStepTarget.getName();
				}
				else if (oStepTarg instanceof String)
				{
					stepName = (String) oStepTarg;
				}

				// The third argument to addNextStep is always true in this operation.
				wflStep.addNextStep(exitValue, stepName, true);
			}
		}
		else
		{
			// Any other non-map value leaves stepName null, and that null is still passed to
			// addNextStep.
			if (nextStep instanceof String)
			{
				stepName = nextStep + "";
			}
			else if (nextStep instanceof IWorkflowStep)
			{
				stepName = ((IWorkflowStep) nextStep).getName();
			}
			
			wflStep.addNextStep(exitValue, stepName, true);
		}

		

		/* END */
		return null;
	}
}
