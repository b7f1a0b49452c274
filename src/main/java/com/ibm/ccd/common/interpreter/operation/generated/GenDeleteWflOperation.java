/*
 * Deletes a workflow. It evaluates its operand to an IWorkflow and asks the workflow manager of
 * the AustinContext, read from the context map, to delete it by id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteWflOperation extends COperation{

	protected IOperation m_iopWfl = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopWfl = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IWorkflow wfl = m_iopWfl != null ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;
		// Only the id is passed, so the manager does the lookup and deletion. The workflow must be
		// non-null to supply its id.
		ctx.getWorkflowMgr().delWorkflowById( wfl.getId() );
		return null;		
	}
}
