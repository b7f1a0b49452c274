package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.dbutils.DataAccessForStatus;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * This is the workflow event to handle processing on the entries of a collaboration area. After the
 * event has been processed successfully the entries are removed from the collaboration area and the
 * collaboration area is deleted if its delete-on-exit flag is set.
 */
public class DropEvent extends AbstractWorkflowEvent
{
		
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * The four-argument constructor keeps this default of true.
     */
    private boolean m_commitSuccessfulDrop = true;

	/**
	 * Constructs a DropEvent for the specified collaboration area.
	 * 
	 * @param collArea the Collaboration Area associated with the workflow event
	 * @param entryIds the entry IDs to be processed
	 * @param comment the comment associated with this event
	 * @param sourceStep the source step where the event originated, if applicable
	 * @param commitSuccessfulDrop flag which if true, commits this transaction if all goes well and
	 *  deletes the collaboration area on exit if requested; otherwise neither is done.
	 */
	//--------------------------------------------------------------
	public DropEvent(
		ICollaborationArea collArea,
		int[] entryIds,
		String comment,
		IStepAtPath sourceStep,
		boolean commitSuccessfulDrop)
	{

		super(collArea, entryIds, comment, sourceStep);

		setEventType(ColAreaEventTypeEnum.DROP_ENUM);

        m_commitSuccessfulDrop = commitSuccessfulDrop;
        
	}//CONSTRUCTOR

	//--------------------------------------------------------------
	public DropEvent(
		ICollaborationArea collArea,
		int[] entryIds,
		String comment,
		IStepAtPath sourceStep)
	{
        this(collArea, entryIds, comment, sourceStep, true);
	}//CONSTRUCTOR

	//------------------------------------------------------------------------
	public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException
	{
		String this_function = "DropEvent::process()";
		WorkflowEventStatusEnum ret_val;

	   ctx.getPerfLog().beginIteration(this_function);

		setContext(ctx);

		// When the area should not be processed, nothing is logged to history or dropped and ERROR
		// is returned; the perf iteration is still closed.
		if (shouldProcessEvent(getCollaborationArea()))	
		{
			try
			{
				ColAreaHistory.logColAreaEntryEvent(this);
				dropEntries();
				ret_val = WorkflowEventStatusEnum.DONE_ENUM;
			} 
			catch (Throwable e)
			{
				logger.error("Exception in DropEvent event handler=", e);
				throw new AustinException(e);
			} 
			finally
			{
				ctx.getPerfLog().endIteration(this_function);
			}
		}
		else
		{
			ctx.getPerfLog().endIteration(this_function);
			ret_val = WorkflowEventStatusEnum.ERROR_ENUM;
		}

		return ret_val;
	}//process

	//----------------------------------------------------------------------------
	private int dropEntries()
	{
		int count = 0;
		
		int companyId = m_ctx.getCompanyId();

		ICollaborationArea ca = getCollaborationArea();

		int[] ca_entry_ids = getEntryIds();
		// A null or empty list returns -1 before the perf iteration starts and before the
		// transaction check; process ignores the value and still reports DONE.
		if ( null == ca_entry_ids || ca_entry_ids.length < 1 )
		{
			logger.debug("No entries to process in DropEvent.");
			return -1;
		}

		String this_function = "DropEvent::dropEntries";

		m_ctx.getPerfLog().beginIteration(this_function);
       
       IDBContext context = m_ctx.getDBContext();
       if ( !context.inTransaction() )
       {
          //This method may commit, so it must run inside an open transaction
          throw new AustinException("dropEntries - called outside a transaction");
       }
       // Set only when this method itself committed or rolled back, so the finally block calls
       // useTransaction in just those cases and leaves an untouched caller transaction alone.
       boolean didCommitOrRollback = false;
		try
		{
			if ( ca.hasEntries() )
			{
				updateDB(ca, ca_entry_ids, companyId, m_ctx);
	

				if ( m_commitSuccessfulDrop )
				{
			       // Commit DB updates
			       context.commit();
			       didCommitOrRollback = true;
				}
				
			}// if there are entries

			
			// Checked again after the update, so the area is removed only once it holds no
			// entries; an area that had none on entry also reaches this branch.
			if ( !ca.hasEntries() )
			{
				if ( ca.getDeleteOnExitFlag() )
				{
					// temporary collab areas are deleted outright
					if ( m_commitSuccessfulDrop )
					{
						ca.toDB(1);
					}
					else
					{
						logger.error("Requested deletion of collab area["+ca.getName()+"] on exit skipped because 'commitSuccessfulDrop=false' in this DropEvent");
					}
				}
			}
		}//try the above
		catch (Throwable e)
		{
		   // Rolls back only when a transaction is still open; the error is always rethrown as an
		   // AustinException.
		   if ( context.inTransaction() ) {
		      //If we have a transaction open here, close it
		      context.rollback();
            didCommitOrRollback = true;
		   }
			logger.error("Critical Exception caught in dropEntries", e);
			throw new AustinException(e);
		} finally
		{
	      if (didCommitOrRollback)
         {
	         context.useTransaction();
         }
			m_ctx.getPerfLog().endIteration(this_function);
		}

		return count;
	}//dropEntries

	//--------------------------------------------------------------------
	private void updateDB(ICollaborationArea ca, int[] ca_entry_ids, int companyId, AustinContext ctx)
	{
		String this_function = "DropEvent::updateDB";

		m_ctx.getPerfLog().beginIteration(this_function);
		try
		{
			// Fetched before any delete below; a null or empty result skips only the
			// source-container cleanup, and the remaining deletes still run.
			int[] src_entry_ids = DataAccessForEntries.getSrcEntryIdsForUpdateFromCEM(ca_entry_ids, ctx, ca);
	
			if ( (src_entry_ids != null && src_entry_ids.length > 0) )
			{
				ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteCollabInfoFromSrcITM");
				DataAccessForEntries.deleteCollabInfoFromSrcITMCAT(companyId, ca, ca.getSrcContainer(), src_entry_ids, ctx);
				ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteCollabInfoFromSrcITM");
			}
		
			ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteEntriesFromCAEandCEM");
			DataAccessForEntries.deleteEntriesFromCAEandCEM(companyId, ca.getId(), ca_entry_ids, ctx);
			ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteEntriesFromCAEandCEM");
		
			ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteEntriesFromWeeNewEvents");
			DataAccessForEntries.deleteEntriesFromWeeNewEvents(getId(), ca_entry_ids, ctx);
			ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteEntriesFromWeeNewEvents");

			/*
			 * deleting all the newevents rows here for the current eventID
			 * if they don't have any rows associated with any entries...
			 */
			ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteNewEventsWithoutEntries");
			// Runs after this event's per-entry rows are deleted, so event rows left with no
			// entries are removed as well.
			DataAccessForStatus.deleteNewEventsWithoutEntries(getId(), ctx);
			ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteNewEventsWithoutEntries");
			
			ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteEntryIdsFromCaContainer");
			DataAccessForEntries.deleteEntriesFromCaContainer(ca_entry_ids, ca, ctx);
			ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteEntryIdsFromCaContainer");
			
		} //try the above
		finally
		{
			m_ctx.getPerfLog().endIteration(this_function);
		}
	}//updateDB

}//DropEvent
