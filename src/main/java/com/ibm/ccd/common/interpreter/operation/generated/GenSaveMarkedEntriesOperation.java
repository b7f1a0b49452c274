/*
 * Builds an entry processor over a work entry list and a start/end range, then runs it through
 * EntryProcessorEngine to save those entries with the AGGREGATE_UPDATE action. When both a
 * workflow step path and a collaboration area are supplied, the processor is tied to the step at
 * that path in the area's workflow. In that case the area's container type decides between an item
 * processor and a category processor. Otherwise an item processor runs with no area, step or
 * comment. _init reads the operands by position and _invoke evaluates them in order, returning
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveMarkedEntriesOperation extends COperation
{
	protected IOperation m_iopWorkList = null;
	protected IOperation m_iopStart = null;
	protected IOperation m_iopEnd = null;
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopPath = null;
	protected IOperation m_iopComment = null;
	
	/**
	 * Only index 0 is read without a size check. Later operands are optional and stay null when
	 * the list is shorter; for example, a list of three gives the work list, start and end, with
	 * no area, path or comment.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopWorkList = (IOperation)al.get(0);
		if (al.size() > 1)
			m_iopStart = (IOperation)al.get(1);
		if (al.size() > 2)
			m_iopEnd = (IOperation)al.get(2);
		if (al.size() > 3)
			m_iopColArea = (IOperation)al.get(3);
		if (al.size() > 4)
			m_iopPath = (IOperation)al.get(4);
		if (al.size() > 5)
			m_iopComment = (IOperation)al.get(5);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IWorkEntryList workList = (m_iopWorkList != null) ? ((IWorkEntryList)(m_iopWorkList.invoke(hmContext))) : null; 
		Integer start = (m_iopStart != null) ? ((Integer)(m_iopStart.invoke(hmContext))) : null; 
		Integer end = (m_iopEnd != null) ? ((Integer)(m_iopEnd.invoke(hmContext))) : null; 
		ICollaborationArea colArea = (m_iopColArea != null) ? ((ICollaborationArea)(m_iopColArea.invoke(hmContext))) : null; 
		String path = (m_iopPath != null) ? ((String)(m_iopPath.invoke(hmContext))) : null; 
		String comment = (m_iopComment != null) ? ((String)(m_iopComment.invoke(hmContext))) : null; 
	 
		// start and end are unboxed here, so both must be supplied and must evaluate to non-null
		// Integer values. A list shorter than three, or an operand yielding null, makes this line
		// throw NullPointerException.
		int nStart = start.intValue();
		int nEnd = end.intValue();
		
		com.ibm.ccd.element.interfaces.IEntryProcessor processor = null;
		// Both path and colArea are needed to save within a workflow. If either is null, even when
		// the other is given, the else branch runs and the comment is not passed on.
		if (null != path && null != colArea)
		{
			// The step is resolved from the path together with the id of the collaboration area's
			// workflow.
			IStepAtPath stepAtPath = new StepAtPath(ctx, path, colArea.getWorkflow().getId());
			
			// Areas whose container type is a catalog get an item processor; every other container
			// type gets a category processor. Both use the same range, action, area, step and
			// comment.
			if (colArea.isContainerTypeCatalog())
			{
				processor = new ItemSaveEntryProcessor(ctx, workList, nStart, nEnd, 
						DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
						colArea, stepAtPath, comment);
			}
			else
			{
				processor = new CategorySaveEntryProcessor(ctx, workList, nStart, nEnd, 
						DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
						colArea, stepAtPath, comment);
			}			
		}
		else
		{
			// Save outside the context of a workflow
			processor = new ItemSaveEntryProcessor(ctx, workList, nStart, nEnd, 
					DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
					null, null, null);
		}
		// The processor is run once here with the range fixed at construction. Nothing from the
		// run is returned to the script.
		com.ibm.ccd.element.common.EntryProcessorEngine.run(processor);
		
		return null;
	 
	}
}
