/*
 * Script operation that, given a workflow step and an exit value, looks up the names of the steps
 * that follow for that value. It resolves each name against the step's own workflow and returns
 * the resolved steps in a map built by ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GenGetNextWflStepsForExitValueOperation extends COperation
{
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopExitValue = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopWflStep = (IOperation) al.get(0);
		// Both arguments are required by position. The exit value may still evaluate to null.
		m_iopExitValue = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep;
		wflStep = (null == m_iopWflStep ? null : (IWorkflowStep) m_iopWflStep.invoke(hmContext));
		String exitValue;
		exitValue = (null == m_iopExitValue ? null : (String) m_iopExitValue.invoke(hmContext));
		// The set is expected to contain step names, since each element is cast to String below.
		Set nextSteps = wflStep.getNextStepsForExitValue(exitValue);
		IWorkflow wfl = wflStep.getWorkflow();
		ArrayList alSteps = new ArrayList();
		// Steps come out in the set's iteration order, so the returned map follows that order.
		for (Iterator i = nextSteps.iterator(); i.hasNext();)
		{
			String sStepName = (String) i.next();
			IWorkflowStep step = wfl.getStep(sStepName);
			// A name that does not resolve to a step in the workflow is dropped. Two names with
			// one unresolved give a result of a single step.
			if (null != step)
			{
				alSteps.add(step);
			}
		}
		return ScriptUtils.buildHashMapFromArray(alSteps);
	}
}
