/*
 * Drops a set of entries from a collaboration area by posting a workflow event rather than acting
 * on the entries directly. It evaluates a collaboration area and an entry set and takes the entry
 * ids from the set's id source. It wraps the ids with the area in a DropEvent with a fixed
 * description, then posts it through the context's workflow manager.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDropEntriesOperation extends COperation{

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntrySet = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopColArea = (IOperation)al.get(0);
		m_iopEntrySet = (IOperation)al.get(1);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
		IEntrySet entrySet = m_iopEntrySet != null ? (IEntrySet)m_iopEntrySet.invoke(hmContext) : null;
		// Only ids go into the event, so the entries themselves are not loaded here. The entry set
		// must be non-null.
		int[] entryIds = entrySet.getIdSource().getIds();
		DropEvent evt = new DropEvent( colArea, entryIds, "Dropping entries", null );
		// The method returns null once the event is posted and reports nothing about the drop's
		// outcome.
		ctx.getWorkflowMgr().postEvent( evt );		
		return null;		
	}
}
