/*
 * Persists workflow events and rebuilds them from stored rows. Saving turns an event into one
 * event row plus entry rows, then looks up entries already queued under the same signature and
 * inserts only the new ones. The event row is written only if at least one entry went in, inside a
 * transaction this method opens and commits itself when the caller has none. Loading maps the
 * stored event type to an event class and resolves source, prior and destination step-at-path ids
 * into StepAtPath objects, reading the destination ids from a comma-separated column.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntry;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntryTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.CheckinEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

/**
 * Manages interacting with the database to create and search for workflow events.
 */

public class WorkflowEventPersistenceManager {
	
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


	/** Logger for debug and error output. */
	protected static Logger logger = Logger.getLogger(WorkflowEventPersistenceManager.class.getName());
	
	/**
	 * Saves the workflow event and its entries in the database, skipping entries that are
	 * already queued for the same event signature. Releases the master locks of the
	 * posted entries afterwards.
	 *
	 * @return the id of the posted event, or -1 if nothing was posted
	 */
	public static int saveNewWorkflowEventToDb(AustinContext ctx, IWorkflowEvent workflowEvent) {
		
		if (logger.isDebugEnabled()) {
			logger.debug("WorkflowEventPersistenceManager.saveNewWorkflowEventToDb");
		}
		
        // Stays -1 when every entry is found already queued, and is then returned unchanged.
        int postedEventId = -1;
		
		// True only when the caller has no open transaction; this method then owns the begin,
		// commit and rollback, and otherwise leaves the caller's transaction open and uncommitted.
		boolean bUseTx = !ctx.getDBContext().inTransaction();
		// This count drives two things: the transaction starts on the first insert only, and the
		// finally block releases locks only if it is above zero.
		int countEntriesInserted = 0;
		MultiTypeList entryIdsPostedSet = new MultiTypeList();
		try {			
			// Create DB objects from event
			Object[] rowsToInsert = workflowEvent.createGenDbObjectsForPersistence(ctx);
			// The cast relies on the persistence array order: index 0 holds the event row and
			// index 1 the array of entry rows.
			GenWflWfeWorkflowEvent wfeDb = (GenWflWfeWorkflowEvent) rowsToInsert[0];
			GenWflWeeWorkflowEventEntry[] eventEntries = (GenWflWeeWorkflowEventEntry[]) rowsToInsert[1];
			
			FastIntHashSet entryIdForRemovalSet = null;
			
			boolean isLeaveStepAndApproval = WorkflowEngine.isLeaveStepAndApproval(workflowEvent);
			
			IQuery q = null;
			
			// For leave-step-and-approval events the signature query also matches the user id, so
			// one approver's queued entry does not suppress another approver's.
			if (isLeaveStepAndApproval) {
				q = QueryExec.getEventEntryMatchingSignatureWithUserIdQ(
					ctx,
					wfeDb.getCmpId(),
					wfeDb.getEventType(),
					wfeDb.getCollaborationAreaId(),
					wfeDb.getSourceStepAtPathId(),
					wfeDb.getDestStepAtPathIds(),
					wfeDb.getUserId()
				);
			} else {
				q = QueryExec.getEventEntryMatchingSignatureQ(
					ctx,
					wfeDb.getCmpId(),
					wfeDb.getEventType(),
					wfeDb.getCollaborationAreaId(),
					wfeDb.getSourceStepAtPathId(),
					wfeDb.getDestStepAtPathIds()
				);
			}
			
			// Each result row carries the queued entry id in column 0, which is the only column
			// read below.
			int[][] eventEntriesInQueue = (int[][]) q.execute(Int2DProcessor.inst());

			entryIdForRemovalSet = new FastIntHashSet(eventEntriesInQueue.length);
			entryIdsPostedSet = new MultiTypeList(eventEntriesInQueue.length);
			for (int i = 0; i < eventEntriesInQueue.length; i++) {
				int[] rows = eventEntriesInQueue[i];			
				int entryIdForRemoval = rows[0];
				// Example: if the queue returns rows {5} and {9} and the event holds entries 5, 7
				// and 9, only entry 7 is inserted below.
				entryIdForRemovalSet.add(entryIdForRemoval);
			}
			
			// Save the new event in the database, unless its a duplicate entry to
			// dequeue objects for a given step.
			for (int i = 0; i < eventEntries.length; i++) {
				GenWflWeeWorkflowEventEntry eventEntry = eventEntries[i];

				// Entries already queued under the same signature are skipped; for leave-step-and-approval
				// events the signature also holds the user, so each approver's event is kept.
				if (!entryIdForRemovalSet.contains(eventEntry.getEntryId())) {
					// The transaction opens lazily before the first insert, so an event whose
					// entries are all duplicates never starts one.
					if ((countEntriesInserted == 0) && bUseTx) {
						ctx.getDBContext().useTransaction();
					}				
					
					GenWflWeeWorkflowEventEntryTable.insert(ctx, eventEntry);
					entryIdsPostedSet.addInt(eventEntry.getEntryId());
					countEntriesInserted++;
				}
			}
			
			if (countEntriesInserted > 0) {

				// The event row goes in after its entries and only when at least one was new;
				// wfeDb carries the generated id after this insert.
				GenWflWfeWorkflowEventTable.insertAll(ctx, wfeDb);
				
				// Post-insertion updates like set ID attributes:
				postedEventId = wfeDb.getId();
				
				// Initialize the lock, as the event is considered fully initialized:
				ctx.getLockMgr().initForEntity(LockObjectEnum.WORKFLOW_EVENT_ENUM, postedEventId);
				
				// Update object references:
				workflowEvent.setDb(wfeDb);
	
				// Commits only a transaction this method began; a caller-owned transaction is
				// committed by the caller.
				if (bUseTx) {
					ctx.getDBContext().commit();
				}
			} else {
				// In this branch nothing was written and no transaction was opened, so the method
				// returns -1.
				if (logger.isDebugEnabled()) {
					logger.debug("Event not posted because duplicate detected in the queue");
				}				
			}
			
		} catch (RuntimeException e) {
			// Rolls back only its own transaction and rethrows, while the finally block still
			// releases locks for entries inserted before the failure.
			if (bUseTx) {
				ctx.getDBContext().rollback();
			}
			throw e;
		} finally {
			// Release the master locks of the posted entries:
			if (countEntriesInserted > 0) {
				// Catalog areas hold item master locks and other areas category master locks; only
				// ids actually inserted are released, not skipped duplicates.
				if (workflowEvent.getCollaborationArea().isContainerTypeCatalog()) {
					ctx.getLockMgr().releaseItemMasterLocksForCurrentThread(entryIdsPostedSet.toArrayInt());
				} else {
					ctx.getLockMgr().releaseCategoryMasterLocksForCurrentThread(entryIdsPostedSet.toArrayInt());
				}	
			}
		}
		
		return postedEventId;
	}

	/**
	 * Rebuilds an event object from a stored event row and the ids of its entries. The stored type
	 * name selects the event class in the switch, step-at-path ids are resolved through the step
	 * path table, and the stored row is attached to the result. Destination counts are checked for
	 * begin and end step events, which throw AustinException when the count is wrong.
	 */
	public static AbstractWorkflowEvent createWorkflowEventFromDb(
		GenWflWfeWorkflowEvent genWorkflowEvent,
		int[] eventEntries,
		AustinContext ctx) {
		
		// Create the event from the entity object read from the database.
		String sEventType = genWorkflowEvent.getEventType();
		// The enum is found by its stored database name, and its num picks the switch case below.
		ColAreaEventTypeEnum eventTypeEnum = ColAreaEventTypeEnum.getEnumFromDbName(sEventType);
		AbstractWorkflowEvent newEvent = null;
		int collaborationAreaId = genWorkflowEvent.getCollaborationAreaId();
		
		ICollaborationArea collaborationArea = CollaborationArea.getById(ctx,collaborationAreaId);
		
		String comment = genWorkflowEvent.getComment();
		
		// Source step at path
		IStepAtPath sourceStepAtPath = null;
		int sourceStepId = genWorkflowEvent.getSourceStepAtPathId();
		// -1 marks an event with no source step; a missing row is logged and leaves the source
		// null.
		if (sourceStepId != -1) {
			GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), sourceStepId);
			if (stepAtPathDb != null) {
				sourceStepAtPath = new StepAtPath(ctx, stepAtPathDb);
			} else {
				logger.error("Could not find step at path by id " + sourceStepId);
			}
		}

		// Prior step at path
		IStepAtPath priorStepAtPath = null;
		int priorStepId = genWorkflowEvent.getPriorStepAtPathId();
		// Unlike the source step, a missing prior step row is not logged and simply stays null.
		if (priorStepId != -1) {
			GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), priorStepId);
			if (stepAtPathDb != null) {
				priorStepAtPath = new StepAtPath(ctx, stepAtPathDb);
			}
		}

		// From the comments and constructors: 1 is begin step, 0 is end step, 2 checkin, 3
		// checkout, 4 drop, 7 reserve lock, 8 release lock, 9 move.
		switch (eventTypeEnum.num) {
		
			// Begin step
			case 1 :
				// There should be exactly 1 destination step at path
				IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths(genWorkflowEvent, ctx);
				// A begin step needs exactly one destination; a stored value of "12,15" gives
				// length 2 and throws.
				if (destinationStepsAtPaths.length != 1) {
					throw new AustinException("WorkflowEventPersistenceManager: Expected one destination step, got an array of length " + destinationStepsAtPaths.length);
				}
				IStepAtPath destinationStepAtPath = destinationStepsAtPaths[0];
				newEvent = new BeginStepEvent(collaborationArea,eventEntries,comment,sourceStepAtPath,destinationStepAtPath,priorStepAtPath);
				break;

			// End step
			case 0 :
				destinationStepsAtPaths = getDestinationStepsAtPaths(genWorkflowEvent, ctx);
				int numberOfDestinationSteps = destinationStepsAtPaths.length;
				destinationStepAtPath = null;
				
				// An end step accepts zero destinations, which leaves the destination null, or
				// exactly one; two or more throw.
				switch (numberOfDestinationSteps) {
					
					case 0:
						// destination step is null
						break;
						
					case 1:
						destinationStepAtPath = destinationStepsAtPaths[0];
						break;
						
					default :
						throw new AustinException("WorkflowEventPersistenceManager: Expected zero or one destination step, got an array of length " + numberOfDestinationSteps);
				}
				
				// The exit value is read only for end step events.
				String exitValue = genWorkflowEvent.getExitValue();
				newEvent = new EndStepEvent(collaborationArea,eventEntries,comment,sourceStepAtPath,destinationStepAtPath,priorStepAtPath,exitValue);
				break;

			case 2 :
				newEvent = new CheckinEvent(collaborationArea,eventEntries,comment,sourceStepAtPath);
				break;

			case 3 :
					// The checkout event is built without the stored comment and with a fixed true
					// flag.
					newEvent = new CheckoutEvent(
						collaborationArea, 
						eventEntries, 
						sourceStepAtPath, 
						true
					);

				break;

			case 4 :
				newEvent = new DropEvent(collaborationArea, eventEntries, comment, sourceStepAtPath);
				break;
			
			case 7 :
				newEvent = new ReserveActiveLockEvent(collaborationArea, eventEntries, comment, sourceStepAtPath);
				break;

			case 8 :
				newEvent = new ReleaseActiveLockEvent(collaborationArea, eventEntries, comment, sourceStepAtPath);
				break;

			//Workflow Step to do 'move'
			case 9 :
				newEvent = new MoveToOtherCollaborationAreaEvent(collaborationArea,eventEntries,comment,sourceStepAtPath);
				break;
		}
		
		// Links the stored row to the event, as saving does once its insert succeeds.
		newEvent.setDb(genWorkflowEvent);
		if (logger.isDebugEnabled()) {
			logger.debug("createWorkflowEventFromDb created " + newEvent);
		}
		return newEvent;
	}

	/**
	 * Splits the destination CSV, parses each field and looks it up by company and id. The array
	 * has one slot per field, and an id with no row leaves a null slot rather than shrinking it,
	 * so the callers' length checks still count it. Example: "12,15" gives two lookups and an
	 * array of length 2.
	 */
	private static IStepAtPath[] getDestinationStepsAtPaths(GenWflWfeWorkflowEvent genWorkflowEvent, AustinContext ctx) {
		String destinationStepAtPathCsv = genWorkflowEvent.getDestStepAtPathIds();
		String[] destinationStepsAtPathIds = StringUtils.getFields(destinationStepAtPathCsv, ",");
		
		// Destination step(s) at path
		IStepAtPath[] destinationStepsAtPaths = new IStepAtPath[destinationStepsAtPathIds.length]; 
		for (int i = 0; i < destinationStepsAtPathIds.length; i++) {
			String sDestinationStepsAtPathId = destinationStepsAtPathIds[i];
			// Integer.parseInt throws NumberFormatException on any field that is not a plain
			// integer.
			int destinationStepsAtPathId = Integer.parseInt(sDestinationStepsAtPathId);
			IStepAtPath destinationStepAtPath = null;
			GenWflSptStepPath destinationStepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), destinationStepsAtPathId);
			if (destinationStepAtPathDb != null) {
				destinationStepAtPath = new StepAtPath(ctx, destinationStepAtPathDb);
			} else {
				logger.error("Could not find destination step at path by id " + destinationStepsAtPathId);
			}
			destinationStepsAtPaths[i] = destinationStepAtPath;
		}
		return destinationStepsAtPaths;
	}
}
