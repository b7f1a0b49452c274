/*
 * Script operation that reports whether an entry is reserved at one workflow step of a
 * collaboration area. Its three positional arguments are the collaboration area, the entry and a
 * step path string. The path is resolved to a step within the area's workflow through the database
 * context, and the area is then asked about the entry's id at that step.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsEntryReservedInStepOperation extends COperation {
	
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopStepPath = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation) al.get(0);
		m_iopEntry = (IOperation) al.get(1);
		m_iopStepPath = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The AustinContext is read from the script context under the db key.
		// StepAtPath.getByTextPath needs it to resolve the step.
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		String stepPath = m_iopStepPath != null ? (String) m_iopStepPath.invoke(hmContext) : null;
		// The text path is resolved inside the workflow of this collaboration area, which is
		// identified by its id.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
		// If the step does not exist in this workflow, return false:
		if (stepAtPath == null)
			return Boolean.FALSE;
		// The step object resolved above is passed along with the entry id, so the reservation
		// check is tied to that step.
		return new Boolean(colArea.isEntryReserved(entry.getId(), stepAtPath));
	}

}
