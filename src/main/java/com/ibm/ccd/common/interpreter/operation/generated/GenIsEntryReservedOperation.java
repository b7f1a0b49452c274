/*
 * Script operation that reports whether an entry is reserved in a collaboration area. Argument 0
 * evaluates to the area and argument 1 to the entry. The area is then queried with the entry's id
 * alone.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsEntryReservedOperation extends COperation {
	
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntry = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation) al.get(0);
		m_iopEntry = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		// Only the entry id is passed, and no step, unlike the step-specific reservation
		// operation, which also resolves and passes a step.
		return new Boolean(colArea.isEntryReserved(entry.getId()));
	}

}
