/*
 * Script operation that adds a step to a parent workflow that runs another workflow nested inside
 * it. _init takes the parent and nested workflow operands. _invoke evaluates both and asks the
 * parent to add the nested step, then returns that step to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateNestedWflStepOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopWfl = null;
	protected IOperation m_iopNestedWfl = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// Both positions are read without a size check, so a list shorter than two throws.
		m_iopWfl = (IOperation)args.get(0);
		m_iopNestedWfl = (IOperation)args.get(1);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		IWorkflow wfl = ( null != m_iopWfl ? (IWorkflow)m_iopWfl.invoke(hmContext) : null );
		IWorkflow nestedWfl = ( null != m_iopNestedWfl ? (IWorkflow)m_iopNestedWfl.invoke(hmContext) : null );

    // A missing nested workflow makes the operation return null without changing the parent
    // workflow.
    if( null == nestedWfl )
    {
      return null;
    }

		// The new step takes the nested workflow's id, and also reuses its name and description.
		// The six trailing arguments are all passed as null.
		IWorkflowStep wflStep = wfl.addNestedWorkflowStep(nestedWfl.getId(), nestedWfl.getName(), nestedWfl.getDesc(), null, null, null, null, null, null);


		return wflStep;

	}

}
