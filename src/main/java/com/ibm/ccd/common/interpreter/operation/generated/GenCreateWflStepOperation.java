/*
 * Script operation that adds a step of a named type to a workflow. _invoke evaluates the workflow,
 * step type and step name operands. It converts the type name to a WorkflowStepTypeEnum through
 * its database-name lookup, then calls addStep on the workflow and returns the new step to the
 * script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateWflStepOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopWfl = null;
	protected IOperation m_iopStepType = null;
	protected IOperation m_iopStepName = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// All three operands are required. A list shorter than three throws on get.
		m_iopWfl = (IOperation)args.get(0);
		m_iopStepType = (IOperation)args.get(1);
		m_iopStepName = (IOperation)args.get(2);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		IWorkflow wfl = ( null != m_iopWfl ? (IWorkflow)m_iopWfl.invoke(hmContext) : null );
		String stepType = ( null != m_iopStepType ? (String)m_iopStepType.invoke(hmContext) : null );
		String stepName = ( null != m_iopStepName ? (String)m_iopStepName.invoke(hmContext) : null );

		// convert the step type name to a WorkflowStepTypeEnum
		WorkflowStepTypeEnum stepTypeEnum = WorkflowStepTypeEnum.getEnumFromDbName(stepType);
	
		// The step name is passed as evaluated, so a null name operand reaches addStep as null.
		IWorkflowStep wflStep = wfl.addStep(stepTypeEnum, stepName );


		return wflStep;

	}

}
