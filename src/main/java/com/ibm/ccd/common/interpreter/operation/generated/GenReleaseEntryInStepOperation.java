/*
 * Releases a workflow entry from a step of a collaboration area and reports whether the release
 * succeeded. _invoke evaluates the area, entry and step-path arguments and resolves the path to a
 * step in the area's workflow. It then processes a ReleaseActiveLockEvent synchronously for that
 * one entry and reads the entry's outcome from the returned map. After that, it flushes the cached
 * reservation status.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReleaseEntryInStepOperation extends COperation {
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStepPath = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopColArea = (IOperation) al.get(0);
	  	m_iopEntry = (IOperation) al.get(1);
	  	m_iopStepPath = (IOperation) al.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
	  	IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
	  	String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(hmContext) : null;
	  	// The text path is resolved within the workflow of the collaboration area, so the same
	  	// path can name different steps in different areas.
	  	IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
	  	
	  	// An unknown step path gives false without sending any event and without touching the
	  	// reservation cache.
	  	if(stepAtPath == null) {
	  		return Boolean.FALSE;
	  	}
	  	
	   	// The event takes an array of entry ids, and here it holds just this entry.
	   	int[] entryIds = { entry.getId() };
	  	ReleaseActiveLockEvent evt = new ReleaseActiveLockEvent(colArea, entryIds, "" , stepAtPath);
	  	// The map is keyed by entry id, so the status is looked up with the same id that was put
	  	// in the array.
	  	FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);
	  	// If the entry has no status in the map, result is null and the comparison below yields
	  	// false.
	  	WorkEntryStateEnum result = (WorkEntryStateEnum)entryIdToStatus.get(entry.getId());
	  	// flush the cached reservation status of the entry in this step
	  	colArea.flushIsEntryReservedStatusInCache(entry.getId(), stepAtPath);

	  	// The script receives true only when the event reported RELEASE_SUCCESSFUL_ENUM for this
	  	// entry.
	  	return new Boolean(result == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM);
	}
}
