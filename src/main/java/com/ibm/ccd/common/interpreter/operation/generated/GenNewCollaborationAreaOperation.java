/*
 * Creates a collaboration area through the workflow manager of the script context. _init requires
 * three argument operations in order: area name, workflow and source container. _invoke evaluates
 * each one, using null when its operation is absent, and passes the values straight through,
 * returning whatever the manager builds.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCollaborationAreaOperation extends COperation {

	protected IOperation m_iopColAreaName = null;

	protected IOperation m_iopWfl = null;

	protected IOperation m_iopSrcContainer = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopColAreaName=(IOperation)al.get(0);
		m_iopWfl=(IOperation)al.get(1);
		m_iopSrcContainer=(IOperation)al.get(2);

	}

	/**
	 * The context is read from hmContext under the CTX_ENUM key. The evaluated arguments are cast
	 * to String, IWorkflow and IContainer, so a script value of any other type raises
	 * ClassCastException before the manager is called.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		String colAreaName = m_iopColAreaName != null ? (String)m_iopColAreaName
				.invoke(hmContext) : null;
				IWorkflow wfl = m_iopWfl != null ? (IWorkflow)m_iopWfl
						.invoke(hmContext) : null;
						IContainer srcContainer = m_iopSrcContainer != null ? (IContainer)m_iopSrcContainer
								.invoke(hmContext) : null;
								ICollaborationArea colArea = ctx.getWorkflowMgr().newCollaborationArea(colAreaName,wfl,srcContainer);
						return colArea;
		
	}

}
