package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.EntryLock;
import com.ibm.ccd.workflow.common.events.steppreprocessors.DestinationStepPreprocessor;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

//##############################################################################
/**
 *
 * note: there's two types of EndStepEvents -- one for non-deadline exits, one for deadline exits
 */
public class EndStepEvent extends AbstractWorkflowEvent
{
	// for normal (non-deadline) exits from this step					
	private ICollaborationArea m_collabArea;
	private IWorkflowStep m_step;
	private IStepAtPath m_stepAtPath;	

	// only populated for deadline exits
	// its examination determines the exit path on timeout exits
	private int m_deadlineStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
	private IStepAtPath m_deadlineStepAtPath;				

	// set when the OUT or TIMEOUT script threw during the last run
	private boolean m_bExitScriptFailed = false;
	
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2005 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	//--------------------------------------------------------------
	//ctor not for deadline or timeout exits, used for other types of exit 
	public EndStepEvent(ICollaborationArea collArea,
						int[] entryIds,
						String comment,
						IStepAtPath thisStepAtPath,
						IStepAtPath priorStepAtPath,
						String exitValue)
	{
		//note, for non-deadline ctor we're passing in 
		// null for source deadline step
		this(collArea, entryIds, comment, thisStepAtPath,
			 null, priorStepAtPath, exitValue);		

	}//CONSTRUCTOR

	//-----------------------------------------------------------------------------
	// ctor for deadline or timeout exits
	public EndStepEvent(ICollaborationArea collArea,
						int[] entryIds,
						String comment,
						IStepAtPath thisStepAtPath,
						IStepAtPath deadlineStepAtPath,
						IStepAtPath priorStepAtPath,
						String exitValue)
	{	
		super(collArea, entryIds, comment, thisStepAtPath, deadlineStepAtPath, priorStepAtPath);

		m_collabArea = collArea;
		m_stepAtPath = thisStepAtPath;
		// thisStepAtPath is dereferenced here, so it must not be null.
		m_step = thisStepAtPath.getStep();
		m_exitValue = exitValue;
		m_deadlineStepAtPath = deadlineStepAtPath;
		
		setInitialExitValueMappings();
		setEventType(ColAreaEventTypeEnum.ENDSTEP_ENUM);
		
	}//CONSTRUCTOR 3	

	//-------------------------------------------------------
	// ctor sets deadlineStepAtPath to null
	// for non-deadline events this is acceptable,
	// deadline wont be used
	public EndStepEvent(ICollaborationArea collArea,
						int[] entryIds,
						String comment,
						IStepAtPath leavingStepAtPath,
						String exitValue)
	{
		// The prior step is passed as null, and the delegated constructor passes null for the
		// deadline step as well.
		this(collArea, entryIds, comment, leavingStepAtPath, null, exitValue);
	}//CONSTRUCTOR 3

	//-------------------------------------------------------------
	public void setDeadlineStepAtPathId(int iDeadlineStepId)
		throws AustinException
	{		
		m_deadlineStepAtPathId= iDeadlineStepId;
		setDeadlineStepAtPath();
	}//setDeadlineStepAtPathId

	//-------------------------------------------------------------
	public int getDeadlineStepAtPathId()
		throws AustinException
	{		
		return m_deadlineStepAtPathId;
	}//getDeadlineStepAtPathId

	//-------------------------------------------------------------
	public IStepAtPath getDeadlineStepAtPath()
		throws AustinException
	{		
		return m_deadlineStepAtPath;
	}//getDeadLineStepAtPath
	
	//-------------------------------------------------------------
	private void setDeadlineStepAtPath()
		throws AustinException
	{
		//can be one of two values:
		//	1) the default path id : a system generated exit, therefore no deadline
		//	2) or a valid id.		
		
		boolean bIsSystemGeneratedExit = 
			(Checks.PATH_ID_DEFAULT_VALUE == m_deadlineStepAtPathId);

		if(!bIsSystemGeneratedExit)			
		{
			// Any other id of zero or below also leaves no deadline step, as with the default id.
			if(m_deadlineStepAtPathId > 0 )
			{
				m_deadlineStepAtPath = StepAtPath.getById( getContext(), m_deadlineStepAtPathId );
			}
			else
			{
				m_deadlineStepAtPath  = null;
			}//if/else			
		}//if not a system generated exit
		else
		{
			m_deadlineStepAtPath  = null;
		}
	}//setDeadlineStepAtPath

	//-------------------------------------------------------------
	//for timeout exits the deadline step is used, otherwise the step being left
	public IStepAtPath getEffectiveExitStep()
	{
		// getExitValue must not be null here; a timeout exit without a resolved deadline step
		// falls back to the step being left.
		if(getExitValue().equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
		{
		   IStepAtPath sap = getDeadlineStepAtPath();
		   if (sap != null)
		   {
			  return sap; //derived step at path from id
		   }
		}//if deadline exit
		
		return m_stepAtPath;		//the step at path passed by caller
	}//getEffectiveExitStep

	//------------------------------------------------------------------
	public WorkflowEventStatusEnum process(AustinContext ctx)
	{
		setContext(ctx);
		
		String this_function = "EndStepEvent::process";
			
		ctx.getPerfLog().beginIteration(this_function);
	
		WorkflowEventStatusEnum retStatus = null;
	
		// reserved entries must be released before leaving the step
		if( releaseAnyReservedEntries() )
		{
			//check that all entries are still at this step
			//that is, that all the entries haven't left the step already
			if( super.shouldProcessEvent(getCollaborationArea(), m_stepAtPath) )
			{
				// OUT or TIMEOUT runs only after reserved entries are released and every entry is
				// still at this step.
				runOutOrTimeoutScript();
				if( !m_bExitScriptFailed && tidyUpEntriesAndExitValuesAfterOut() )
				{
					retStatus = preprocessAccordingToStep();
				}
				else
				{
					retStatus = WorkflowEventStatusEnum.ERROR_ENUM;
				}
			}
			else
			{
				logger.error("EndStepEvent was about to execute OUT() script, "+
							 " but one or more entries have already left the step, so OUT() not run");

				retStatus = WorkflowEventStatusEnum.ERROR_ENUM;
			}												
		}
		else
		{
			retStatus = WorkflowEventStatusEnum.ERROR_ENUM;						
		}

		// Still null only when no CheckinEvent or DropEvent was posted and no merge counter
		// reduction failed; only then are the entries moved to the next steps.
		if( retStatus == null )
			retStatus = moveAndPost();

		ctx.getPerfLog().endIteration(this_function);

		// History is logged for every outcome, after the perf iteration has ended.
		ColAreaHistory.logColAreaEntryEvent(this);
		
		return retStatus;
	}//process

	//------------------------------------------------------------------------
	private WorkflowEventStatusEnum moveAndPost()
	{
		WorkflowEventStatusEnum retStatus = WorkflowEventStatusEnum.DONE_ENUM;			

		// If the lock is not obtained, no entry moves and DONE is still returned.
		if(EntryLock.getLock(getContext(), getEntryIds(), m_stepAtPath.getId(), m_collabArea))
		{
         //- Use step's exit values to get a value for each entry,
         //  partitioning entries into buckets with the same exitValue 
			AbstractStep exitStep = (AbstractStep) getEffectiveExitStep().getStep();
			ArrayList exitValues = exitStep.getExitValuesAsArrayList();
         FastIntArrayList[] buckets = partitionEntriesByExitValue(exitValues);

         //- Move each bucket and post its begin events
         try
         {
            // An exception in one bucket stops the later buckets; moves and begin events of
            // earlier buckets stay, and the status becomes ERROR.
            for (int i = 0; i < buckets.length; i++)
            {
               IStepAtPath[] nextStepAtPaths = processMoveForBucket(buckets[i]);

               //- Check for destination go no-go
               if (nextStepAtPaths.length > 0)
               {
                  //- Post the begin events for the entries this bucket moves
                  postBeginEventsForBucket(nextStepAtPaths, buckets[i]);
               }
            }
         }
         catch (Throwable e)
         {
            logger.error(e);
            retStatus = WorkflowEventStatusEnum.ERROR_ENUM;
         }
      }

      return retStatus;
	}

	//------------------------------------------------------------------------
	private IStepAtPath[] processMoveForBucket(FastIntArrayList entryIdList)
	{
	   IStepAtPath[] nextStepAtPaths = null;

	   // An empty bucket yields no destinations, so no begin events are posted for it.
	   if (entryIdList.size() == 0) //Sanity check
	   {
	      return new IStepAtPath[0];
	   }

	   // Every entry in a bucket shares one exit value, so the first entry's value stands for the
	   // whole bucket.
	   String exitValue = (String) m_hmEntryIdToExitValue.get(entryIdList.get(0));

	   //- Create a destination step preprocessor that will do the all the alternate
	   //  next step, move and loopback adjustments required. 
	   DestinationStepPreprocessor destinationStepPreprocessor =
	      new DestinationStepPreprocessor(m_ctx, m_collabArea, m_stepAtPath, m_priorStepAtPath, getDeadlineStepAtPath(), exitValue);
	   destinationStepPreprocessor.processAccordingToNextSteps();

	   //- Pull out some stuff into local vars,
	   //  in case they changed in called functions (esp exit value)
	   exitValue = destinationStepPreprocessor.getExitValue();
	   // Runs for the whole bucket before any destination row is inserted.
	   if (destinationStepPreprocessor.needToDeleteFromAllOtherSteps())
	   	makeEntriesUniqueToThisStep(entryIdList.toNativeArray(), m_stepAtPath);

		//- Do the move
		nextStepAtPaths = destinationStepPreprocessor.getRevisedNextStepAtPaths();
		for (int entry = 0; entry < entryIdList.size(); entry++)
		{
			int entryId = entryIdList.get(entry);

         boolean deleteThisEntryFromStep = true;
			for (int step = 0; step < nextStepAtPaths.length; step++)
			{
            IStepAtPath curDestStepAtPath = nextStepAtPaths[step];

            // A loop back inserts nothing into the destination and keeps the entry in this step;
            // once set false, the flag stays false for this entry.
            if (destinationStepPreprocessor.wasLoopBackEncountered())
            {
               deleteThisEntryFromStep = false;
            }
            else //- If not a loop back
            {
					boolean alreadyExistsInDestinationStep = DataAccessForEntries.isEntryInStep(
						getContext(),
						entryId,
						curDestStepAtPath.getId());

					boolean destStepIsMergeStep = (curDestStepAtPath.getStep() instanceof MergeStep);
								
					// An entry already in a merge step has that row's counter raised by one
					// instead of getting a second row; in any other step it is only logged,
					// nothing is inserted, and it is still deleted from this step.
					if (alreadyExistsInDestinationStep)
					{
						if (destStepIsMergeStep)
						{
							//- Update counter in CAE row for the merge step
							GenWflCaeCollAreaEntry destCaeRow =
								DataAccessForEntries.selectForUpdateCAE(getContext(),
									m_collabArea.getId(), entryId, curDestStepAtPath.getId());
							boolean success = DataAccessForEntries.addAmountToCounterInCAE(getContext(), destCaeRow, 1);
							if (!success)
							{
								throw new AustinException("Problem updating CAE counter on EndStepEvent prior to entering merge, could not recover.");
							}
						}
						else
						{
							logger.error("EndStepEvent found entry already in destination step and it is not a merge.");
						} 
		            }
		            //- Not already in destination step
		            else
		            {
		            	DataAccessForEntries.insertEntryIntoCAE(entryId, curDestStepAtPath, m_ctx, m_collabArea);
		            }
		         }
		   } //- for each next step

			//- Delete the entry from the source step, unless it's a merge step whose counter is still positive,
			//  but do not start deleting until all the destination steps have been processed
			GenWflCaeCollAreaEntry sourceCaeRow =
				DataAccessForEntries.selectForUpdateCAE(getContext(),
					m_collabArea.getId(), entryId, m_stepAtPath.getId());
			if (m_step instanceof MergeStep)
			{
				//- get the merge counter
				int caeCounter = DataAccessForEntries.getCounterCAE(getContext(), sourceCaeRow);
				// A merge step keeps its source row while its counter is above zero; at zero or
				// below the row is deleted.
				if (caeCounter > 0)
				{
					deleteThisEntryFromStep = false;
				}
			}

			if (deleteThisEntryFromStep)
			{
				DataAccessForEntries.deleteEntryFromCAE(getContext(), sourceCaeRow);
			}

		} //- for each entry

		return nextStepAtPaths;		
	}

	//-----------------------------------------------------------------
	private void makeEntriesUniqueToThisStep( int[] entryIds, IStepAtPath stepAtPathToSurviveIn )
	{
		if (stepAtPathToSurviveIn == null)
		{
			throw new AustinException("null stepAtPathToSurviveIn");
		}
		
		// A top-level step and a step inside a nest use different uniqueness routines.
		if (stepAtPathToSurviveIn.pathDepth() == 1)
		{
			AbstractStep.makeUnique (getContext(), m_collabArea, entryIds, stepAtPathToSurviveIn);
		}
		else
		{
			AbstractStep.makeUniqueInWorkflowNest (getContext(), m_collabArea, entryIds, stepAtPathToSurviveIn);
		}
	}//makeEntriesUniqueToThisStep()

	//------------------------------------------------------------------------
	private void postBeginEventsForBucket(final IStepAtPath[] destinationStepAtPaths, final FastIntArrayList entryIdList)
	{
	   for (int step = 0; step < destinationStepAtPaths.length; step++)
	   {
	      IStepAtPath destStepAtPath = destinationStepAtPaths[step];

			//- Publish a workflow event to be processed
			IWorkflowEvent event =
				new BeginStepEvent(m_collabArea, entryIdList.toNativeArray(), "", destStepAtPath, destStepAtPath, m_stepAtPath );
			if(logger.isDebugEnabled())
				logger.debug("EndStepEvent is about to post BeginStepEvent="+event);
	
			//- Post it to the workflow manager
			getContext().getWorkflowMgr().postEvent(event);
      } //- for step
	}//postBeginEvents
   
	//-----------------------------------------------------------------
	private boolean tidyUpEntriesAndExitValuesAfterOut()
	{
		int[] updatedEntrySet =
			m_step.getEntrySetForMoveOut(this, getEntryIds(), m_stepAtPath, m_hmEntryIdToExitValue);
		// The event's entry ids are replaced before the null check, so a null result also leaves
		// the event with no entry ids.
		setEntryIds(updatedEntrySet);

		if(updatedEntrySet == null)
			return false;
			
		String exitValue = getExitValue();

		// Success, failure and initial steps override every per-entry exit value in the updated
		// set with one fixed value.
		if(m_step instanceof SuccessStep)
		{
			exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, updatedEntrySet, exitValue);
		}
		else if(m_step instanceof FailureStep)
		{
			exitValue = WorkflowStepExitValueEnum.FAILURE_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, updatedEntrySet, exitValue);			
		}
		else if(m_step instanceof InitialStep)
		{
			// The initial step always exits with SUCCESS
			exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, updatedEntrySet, exitValue);
		}

		// Stays null only when the event had no exit value and the step is none of the three types
		// above.
		if(exitValue != null)
		{
			// set the event level exit value
			setExitValue(exitValue);
		}

		return true;
	}//tidyUpEntriesAndExitValuesAfterOut
			
	//-----------------------------------------------------------------
	private boolean releaseAnyReservedEntries()
	{
		boolean retFlag = true;
		
		// check if any of these entries are already locked
		int[] reservedEntrySet =
			getCollaborationArea().getReservedEntries(getEntryIds(), m_stepAtPath);

		// release the reserved entries
		if(reservedEntrySet != null)
		{
			AbstractWorkflowEvent event =
				new ReleaseActiveLockEvent(m_collabArea, reservedEntrySet, "", m_stepAtPath);

			// Processed right here with this event's context instead of being posted, so its
			// result can stop the exit.
			WorkflowEventStatusEnum retStatus = event.process(m_ctx);

			if(retStatus != WorkflowEventStatusEnum.DONE_ENUM)
			{
				//report the failure to the caller
				retFlag = false;
			}				
		}//if(reservedEntrySet != null)

		return retFlag;
	}//releaseAnyReservedEntries

	//-----------------------------------------------------------------
	private void runOutOrTimeoutScript()
	{
		m_bExitScriptFailed = false;
		try
		{
			if(null != m_step.getScriptPath())
			{
				// m_exitValue must not be null once the step has a script; FIXIT exits run neither
				// OUT nor TIMEOUT.
				boolean bIsFixitExit = m_exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db);
				boolean bIsTimeoutExit = m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);

				// OUT() is not run for FIXIT or TIMEOUT exits
				if(!bIsFixitExit && !bIsTimeoutExit)
				{
					runScriptFunction(m_step, "OUT", m_stepAtPath.getPathAsText(), m_hmEntryIdToExitValue);
					if(logger.isDebugEnabled())
						logger.debug("OUT() script execution successful: "+this);

				}
				else if(bIsTimeoutExit)
				{
					IStepAtPath deadlineSource = getDeadlineStepAtPath();
					//could be null if no deadline step was given
					if(deadlineSource != null)
					{
						// The TIMEOUT script gets the deadline step's path text, not the path of
						// the step being left.
						runScriptFunction(m_step, "TIMEOUT", deadlineSource.getPathAsText(), m_hmEntryIdToExitValue);
						if(logger.isDebugEnabled())
							logger.debug("TIMEOUT() script execution successful: "+this);						
					}
					else
					{
						logger.debug("Running of TIMEOUT() script execution skipped due to null deadlineSource StepAtPath: "+this);
					}
						
				}//if else								
			}				
		}
		catch(Exception e)
		{
			logger.error( new StringBuffer().append("OUT() or TIMEOUT() script execution exception=").append(e)
				.append(", event=").append(this).toString() , e);
			m_bExitScriptFailed = true;
		}				
	}//runOutOrTimeoutScript
	
	//-----------------------------------------------------------------
	private WorkflowEventStatusEnum preprocessAccordingToStep()
	{		
		String exitValue = getExitValue();
		IWorkflowEvent event = null;
		WorkflowEventStatusEnum status = null;

      // && binds tighter than ||, so every SuccessStep checks in, while a FixitStep does so only
      // on a CHECKIN exit; at nested depth no event is built and the entries are moved instead.
      if ( ( m_step instanceof FixitStep &&
         exitValue.equals(WorkflowStepExitValueEnum.CHECKIN_ENUM.db) ||
         ( m_step instanceof SuccessStep )))
      {
         //Only check in at the top level (pathDepth == 1), not inside a nest.
         if (m_stepAtPath.pathDepth() == 1)
         {
            event = new CheckinEvent(m_collabArea, getEntryIds(), "", m_stepAtPath);
            if(logger.isDebugEnabled())
            {
               logger.debug("EndStepEvent is about to post CheckinEvent ="+event);
            }
         }
      }
      else if ( (m_step instanceof FixitStep &&
                exitValue.equals(WorkflowStepExitValueEnum.DROP_ENUM.db)) ||
                (m_step instanceof FailureStep) )
      {
         //Only drop at the top level (pathDepth == 1), not inside a nest.
         if (m_stepAtPath.pathDepth() == 1)
         {
            event = new DropEvent(m_collabArea, getEntryIds(), "", m_stepAtPath);
            if(logger.isDebugEnabled())
            {
               logger.debug("EndStepEvent is about to post DropEvent ="+event);
            }
         }
      }
      else if (m_step instanceof MergeStep)
      {
         MergeStep mergeStep = (MergeStep) m_step;
         // A failed merge counter reduction yields ERROR and stops the move; success leaves status
         // null so process moves the entries.
         if (!mergeStep.reduceMergeCounterReadyForExit(m_ctx, m_collabArea, getEntryIds(), m_stepAtPath))
         {
            status = WorkflowEventStatusEnum.ERROR_ENUM;
         }
      }

      // Returning DONE here makes process skip moveAndPost, so entries handed to a CheckinEvent or
      // DropEvent are not moved by this event.
      if (event != null)
      {
			try
      	{
        		m_ctx.getWorkflowMgr().postEvent(event);
      		status = WorkflowEventStatusEnum.DONE_ENUM;
      	}
      	catch (Throwable e)
      	{
      		logger.error(e);
      		status = WorkflowEventStatusEnum.ERROR_ENUM;
      	}
		}  
		
		return status;                       
   }//preprocessAccordingToStep

	//---------------------------------------------------------
	public String tweakAttributesForLogging(HashMap hm)
		throws AustinException
	{		
		ArrayList al = new ArrayList();
		
		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		if(sourceStepAtPath == null)
		{
			// Logging attributes need a source step; the exit value is always recorded, the
			// comment only when non-empty, and getComment must not be null.
			throw new AustinException("null sourceStepAtPath");
		}
	
		// exitValue	
		al.add(m_exitValue);
		hm.put("EXIT_VALUE", al);

		// comment
		String comment = getComment();		
		if(comment.length() > 0)
		{
			al = new ArrayList();
			al.add( getComment() );
			hm.put("COMMENT", al);
		}
		
		// The attributes are returned through hm; the return value is always null.
		return null;		
	}//tweakAttributesForLogging

}//EndStepEvent
