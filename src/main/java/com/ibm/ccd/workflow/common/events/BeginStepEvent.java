/*
 * Handles entries arriving at a workflow step. process() first checks that the move is still
 * allowed and seeds every entry with the step's first exit value. It then runs the step's IN
 * script, sends entry notifications, and makes entries unique for a fixit step at path depth 1.
 * Automated steps complete at once: a merge step does its own begin processing, and any other
 * automated step posts one EndStepEvent per group of entries that share an exit value. A history
 * row is logged whatever the resulting status.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.AutomatedStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

public class BeginStepEvent extends AbstractWorkflowEvent {

	public static final String copyright             = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2005 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The destination step and its path, taken from the constructor's destStepAtPath; this event
	 * describes entering that step.
	 */
	private IWorkflowStep m_thisStep = null;
	private IStepAtPath m_thisStepAtPath = null;
	
	public BeginStepEvent(ICollaborationArea collArea, int[] entryIds,
	                      String comment, 
	                      IStepAtPath srcStepAtPath,
	                      IStepAtPath destStepAtPath)
	{
		// Passes null as the prior step at path.
		this(collArea, entryIds, comment, srcStepAtPath, destStepAtPath, null);
	}
	
	
	public BeginStepEvent(ICollaborationArea collArea, int[] entryIds,
							String comment, 
							IStepAtPath srcStepAtPath,
							IStepAtPath destStepAtPath, IStepAtPath priorStepAtPath)
	{
		super(collArea, entryIds, comment, srcStepAtPath, destStepAtPath, priorStepAtPath);
		m_thisStep = destStepAtPath.getStep();
		m_thisStepAtPath = destStepAtPath;
		setEventType(ColAreaEventTypeEnum.BEGINSTEP_ENUM);
	}
	
	public String getExitValue() {
		return m_exitValue;
	}

	
    public WorkflowEventStatusEnum process(AustinContext ctx) 
    {
		setContext(ctx);
		ICollaborationArea ca = m_collaborationArea;
		WorkflowEventStatusEnum status = WorkflowEventStatusEnum.DONE_ENUM;

		// validate we could move (perhaps the CA config changed)
		if (shouldProcessEvent(ca, m_thisStepAtPath))
		{
			// The first exit value is the default for every entry, so the step must define at
			// least one exit value or get(0) throws.
			ArrayList exitValues = ((AbstractStep) m_thisStep).getExitValuesAsArrayList();
			String acceptableExitValue = (String) exitValues.get(0);
			setExitValue(acceptableExitValue);
	    	setInitialExitValueMappings();

			int entryIds[] = getEntryIds();
			// The IN script receives the entry-to-exit-value map, which is later read to choose
			// each bucket's exit value.
			runInScript();
			emailNotification(ctx, ca, entryIds);
			if (m_thisStep instanceof FixitStep)
			{
				// only for a fixit step at the top level of the path
				if (1 == m_thisStepAtPath.pathDepth())
				{
					AbstractStep.makeUnique(ctx, ca, entryIds, m_thisStepAtPath);
					
					// A transaction is opened again if none is active after makeUnique, so the
					// caller's later commit or rollback has one to act on.
					IDBContext context = m_ctx.getDBContext();
					if (!context.inTransaction())
					{
						context.useTransaction();
					}
				}
			}
			if (m_thisStep instanceof AutomatedStep)
			{
				if (m_thisStep instanceof MergeStep)
				{
					try {
						MergeStep mergeStep = (MergeStep) m_thisStep;
						// A false result or any Throwable from the merge step yields ERROR; the
						// failure is not rethrown.
						if (!mergeStep.beginStepEventProcessing(ca, entryIds, m_ctx, m_thisStepAtPath, getPriorStepAtPath()))
						{
							status = WorkflowEventStatusEnum.ERROR_ENUM;
						}
					}
					catch (Throwable t)
					{
						status = WorkflowEventStatusEnum.ERROR_ENUM;
					}
				}
				else
				{
					// one bucket of entries per exit value; each non-empty bucket leaves the step at once
					FastIntArrayList[] buckets = partitionEntriesByExitValue(exitValues);
		
					try
					{
						for (int i = 0; i < buckets.length; i++)
						{
							if (buckets[i].size() != 0)
							{
								// The exit value is read from the bucket's first entry and used
								// for every entry in that bucket.
								String exitValue = (String)m_hmEntryIdToExitValue.get(buckets[i].get(0));
								IWorkflowEvent event = new EndStepEvent(ca, buckets[i].toNativeArray(), "", m_thisStepAtPath, getPriorStepAtPath(), exitValue);
								if (logger.isDebugEnabled()) logger.debug("BeginStepEvent generates EndStepEvent leaving Automated step, event=" + event);
								getContext().getWorkflowMgr().postEvent(event);
							}				
						}
					}
					catch (Throwable t)
					{
						logger.error(t);
						status = WorkflowEventStatusEnum.ERROR_ENUM;
					}
				}
			}
		}
		else
		{
			// If the event may no longer be processed, no script, notification or step handling
			// runs, but the history row below is still logged.
			status = WorkflowEventStatusEnum.ERROR_ENUM;  
		}
		
		
		// History is logged for both DONE and ERROR outcomes, so every BeginStepEvent leaves a
		// history row.
		HashMap hmHistoryRowDataCol = getAttributesForLogging();
		tweakAttributesForLogging(hmHistoryRowDataCol);

		// This is ColArea HISTORY
		ColAreaHistory.logColAreaEntryEvent(this, m_thisStepAtPath.getPathAsText(), hmHistoryRowDataCol);

		return status;
	}


	/**
	 * Builds a primary-key array in the same order as entryIds, so position i names entry i, then
	 * sends the step's entry notifications with direction "into".
	 */
	private void emailNotification(AustinContext ctx, ICollaborationArea ca, int[] entryIds)
	{
		//get primary keys from entry ids
		FastIntObjectHashMap hmEntryIdToPk = AbstractEntrySet.getPrimaryKeysForIds(ctx, ca.getContainer(), entryIds);
		
		//and construct a string array of primary keys.
		String [] primaryKeys = new String[entryIds.length];
		for (int i = 0; i < entryIds.length; i++)
		{
			int entryId = entryIds[i];
			primaryKeys[i] = (String)hmEntryIdToPk.get(entryId);  
		}

		//then send email notification
		((AbstractStep)m_thisStep).sendEmailNotification(m_thisStep.getEntryNotifications(), "into" , ca.getName(), primaryKeys, m_thisStepAtPath.getPathAsText());
	}


	/**
	 * Runs only when the step has a script path; script exceptions are logged and swallowed, so
	 * they never change the event's status.
	 */
	private void runInScript()
	{
		try
		{
			if (null != m_thisStep.getScriptPath())
			{
				runScriptFunction(m_thisStep, "IN", m_thisStepAtPath.getPathAsText(), m_hmEntryIdToExitValue);
				if (logger.isDebugEnabled()) logger.debug("IN() script execution successful: " + this);
			}
		}
		catch (Exception e)
		{
			logger.error("IN() script execution exception=" + e + ", event=" + this, e);
		}		
	}
	
	
	/**
	 * Adds PRIOR_STEP only when there is a source step, and COMMENT only when that comment is
	 * non-empty. Each value is a single-element list, and the method returns this step's path
	 * text.
	 */
	public String tweakAttributesForLogging(HashMap hm)
	throws AustinException
	{
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		
		// The check comes before any map change, so a missing destination leaves hm untouched.
		if (null == m_thisStepAtPath) 
			throw new AustinException("destinationStepsAtPaths unexpectedly null");
		if (null != sourceStepAtPath)
		{
			ArrayList al = new ArrayList(); 
			al.add(sourceStepAtPath.getPathAsText());
			hm.put("PRIOR_STEP", al);
			String comment = getComment();
			if (comment.length() > 0)
			{
				ArrayList al2 = new ArrayList(); 
				al2.add(getComment());
				hm.put("COMMENT", al2);
			}
		}
		return m_thisStepAtPath.getPathAsText();
	}

	
}
