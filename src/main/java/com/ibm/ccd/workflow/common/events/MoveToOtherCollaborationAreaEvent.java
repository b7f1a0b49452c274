/*
 * Moves a batch of collaboration-area entries into another collaboration area, whose name is
 * carried in the event comment, when both areas share one source container and the destination is
 * unlocked. process looks up each entry in the source area and splits the entries into two groups:
 * entries with no source-container counterpart, which were newly added, and entries that were
 * checked out. Each group goes to its own mover. Added entries are cloned into the destination
 * container and saved; checked-out entries are checked in from the source area and checked out
 * again into the destination. Both movers call doGraphMove for each entry, which either starts the
 * entry at the destination's initial step and drops it from the source, or puts it back at the
 * source's fixit step. Each entry is committed or rolled back in its own transaction.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Workflow event whose comment carries the destination collaboration area name rather than free
 * text.
 */
public class MoveToOtherCollaborationAreaEvent extends AbstractWorkflowEvent {

	public MoveToOtherCollaborationAreaEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep) {
		super(collArea, entryIds, comment, sourceStep);
		setEventType(ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM);
	}

	/**
	 * Returns ERROR when either area cannot be resolved, when the event may not run from its
	 * source step, when the source containers differ, or when the destination is locked. Otherwise
	 * it returns DONE, including when there are no entries or none are found in the source area.
	 * The perf-log iteration is ended on every return path.
	 */
	public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException {
		String this_function = "MoveToOtherCollaborationAreaEvent::process()";
		ctx.getPerfLog().beginIteration(this_function);

		setContext(ctx);

		// The comment is read as an area name, so a name matching no area ends the event with
		// ERROR.
		String destColAreaName = getComment();

		ICollaborationArea ca = getCollaborationArea();
		ICollaborationArea destCa = ctx.getWorkflowMgr().getCollaborationAreaByName(destColAreaName);

		if (ca == null || destCa == null) {
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.ERROR_ENUM;
		}

		// look up the initial step of the destination workflow
		IStepAtPath initialStepAtPath = StepAtPath.getByTextPath(ctx, destCa.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);

		// History is logged before the entry checks, so an event with no entries is still
		// recorded.
		ColAreaHistory.logColAreaEntryEvent(this);

		int[] entryIds = getEntryIds();

		if (entryIds == null || entryIds.length < 1) {
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.DONE_ENUM;
		}

		if (!shouldProcessEvent(ca, getSourceStepAtPath())) {
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.ERROR_ENUM;
		}

		// Checked-out entries are re-checked-out by their source-container id, which only has
		// meaning when both areas draw from the same container.
		if (ca.getSrcContainer().getId() != destCa.getSrcContainer().getId()) {
			logger.error(new StringBuffer().append("source col area[").append(ca.getName()).append(
					"] has different source Container than destination col area[").append(
					destCa.getName()).append("]").toString());
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.ERROR_ENUM;
		}

		if (!destCa.isUnlocked()) {
			logger.error(new StringBuffer().append(destColAreaName).append(" is locked and hence entries cannot be moved from ").append(
					destCa.getName()).toString());
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.ERROR_ENUM;
		}

		FastIntArrayList alNewEntryIds = new FastIntArrayList();
		FastIntArrayList alCheckedOutCaEntryIds = new FastIntArrayList();
		FastIntArrayList alCheckedOutSourceContainerEntryIds = new FastIntArrayList();
		// Keyed by collaboration-area entry id, giving the source-container entry id that
		// tryMovingCheckedOutEntries checks out into the destination.
		FastIntIntHashMap mapCheckedOutCaEntryIdToSourceContainerId = new FastIntIntHashMap();

		// 1 figure out which entries are newly added and which ones were checked out      
		ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::CemQuery");

		// Each row pairs a collaboration-area entry id with its source-container entry id, or -1
		// when the entry exists only in the area. Requested ids that the query does not return are
		// not moved.
		int[][] res = DataAccessForEntries.selectEntriesInCEM(entryIds, ctx, ca.getId(), false);

		if (null == res || res.length < 1) {
			ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::CemQuery");
			ctx.getPerfLog().endIteration(this_function);
			return WorkflowEventStatusEnum.DONE_ENUM;
		}

		ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::CemQuery");

		for (int i = 0; i < res.length; i++) {
			int caEntryId = res[i][0];
			int srcEntryId = res[i][1];

			// For example, row {57, -1} marks entry 57 as newly added, while {58, 12} marks 58 as
			// checked out from source entry 12.
			if (srcEntryId == -1)
				// add new entries
				alNewEntryIds.add(caEntryId);
			else {
				// checkout checked out entries
				alCheckedOutCaEntryIds.add(caEntryId);
				alCheckedOutSourceContainerEntryIds.add(srcEntryId);
				mapCheckedOutCaEntryIdToSourceContainerId.put(caEntryId, srcEntryId);
			}
		}

		IEntrySet addedCaEntrySet;
		IEntrySet checkedOutCaEntrySet;

		// 2 try to move new entries
		if (alNewEntryIds.size() > 0) {
			int[] newEntryIds = alNewEntryIds.toNativeArray();
			addedCaEntrySet = AbstractEntrySet.getEntrySet(ctx, ca.getContainer(), newEntryIds);
			tryMovingAddedEntries(ctx, addedCaEntrySet, ca, destCa);
		}

		// 3 try to move checked out entries
		if (alCheckedOutCaEntryIds.size() > 0) {
			int[] checkedOutCaEntryIds = alCheckedOutCaEntryIds.toNativeArray();
			int[] checkedOutSourceContainerEntryIds = alCheckedOutSourceContainerEntryIds
					.toNativeArray();

			checkedOutCaEntrySet = AbstractEntrySet.getEntrySet(ctx, ca.getContainer(),
					checkedOutCaEntryIds);
			addedCaEntrySet = AbstractEntrySet.getEntrySet(ctx, ca.getContainer(),
					checkedOutCaEntryIds);

			tryMovingCheckedOutEntries(ctx, checkedOutCaEntrySet,
					mapCheckedOutCaEntryIdToSourceContainerId, ca, destCa);
		}

		ctx.getPerfLog().endIteration(this_function);
		return WorkflowEventStatusEnum.DONE_ENUM;
	}

	/**
	 * Scans the query rows for the one whose source-container id equals srcId and returns its
	 * collaboration-area id; when no row matches, srcId itself is returned unchanged.
	 */
	private int getCaEntryId(int res[][], int srcId) {
		for (int i = 0; i < res.length; i++) {
			int caEntryId = res[i][0];
			int srcEntryId = res[i][1];

			if (srcEntryId == srcId)
				return caEntryId;
		}
		return srcId;
	}

	/**
	 * Moves entries that exist only in the source area by cloning each into the destination
	 * container and saving the clone. The outcome of each entry, success or failure, is passed to
	 * doGraphMove.
	 */
	private void tryMovingAddedEntries(AustinContext ctx, IEntrySet entrySet,
			ICollaborationArea srcColArea, ICollaborationArea destColArea) {
		IDBContext dbContext = ctx.getDBContext();
		String this_function = "MoveToOtherCollaborationAreaEvent::tryMovingAddedEntries()";
		ctx.getPerfLog().beginIteration(this_function);

		IContainer destContainer = destColArea.getContainer();
		FastIntArrayList alSuccessfullyMovedBack = new FastIntArrayList();

		// get the initial step of the destination workflow
		IStepAtPath initialStepAtPath = StepAtPath.getByTextPath(ctx, destColArea.getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		IStepAtPath fixitStepAtPath = StepAtPath.getByTextPath(ctx, srcColArea.getWorkflow()
				.getId(), Workflow.DEFAULT_FIXIT_STEP_NAME);

		// Pending work is committed first so that each entry below starts a fresh transaction, and
		// one failing entry does not undo the others.
		dbContext.commit();
		dbContext.useTransaction();
		Iterator it = entrySet.getIterator();
		while (it.hasNext()) {

			IEntry entry = (IEntry) it.next();

			int[] srcColAreaEntryIds = null;
			int[] destColAreaEntryIds = null;
			boolean moveOk = true;

			// A null entry is skipped with no graph move, so nothing is routed to the fixit step
			// for it.
			if (entry == null) {
				// got a null entry, not sure what went wrong, that's pretty bad
				// !
				logger.error("ERROR Next entry is null");
				continue;
			}

			try {            
				String pk = entry.getPrimaryKey(); 
		    
		    // move entry to destContainer
		    srcColAreaEntryIds = new int[] { entry.getId() };
		    // The destination ids stay empty unless the save succeeds, because doGraphMove uses
		    // them only on success.
		    destColAreaEntryIds = new int[0];
	    
		    IEntry clonedEntry = null;
		    
		    //In case if the user tries to move the entry with the same Primary key, then avoid moving
		    IEntry destEntry = destContainer.getEntryByPrimaryKey(pk);
		    if (destEntry != null){
		      logger.debug(new StringBuffer().append("Entry: [").append(entry.getPrimaryKey()).append("] already exists in requested destination collaboration area = ") .append(destColArea.getName()).toString());
		      moveOk = false;
		    } else {
		      //1st step : clone the entry
		      ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::cloneEntry");

          // The clone is built against the destination container; a null result marks the move as
          // failed.
          clonedEntry = entry.cloneEntry(false, destContainer);
		      
		      ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::cloneEntry");
		      if(clonedEntry == null) {
		        logger.error(new StringBuffer().append("Error Cloning Entry : ").append(entry.getPrimaryKey()).toString());
		        moveOk = false;
		      }
		    }
		  
		    if (moveOk){
		      //Delete CA info associated to the cloned entry
		      clonedEntry.setColAreaInfoString("");
		    
		      // 2nd: save the clone entry
		      if(!dbContext.inTransaction()) {
		        // Saving outside a transaction would defeat the per-entry rollback, so this
		        // throws, and the catch below rolls the entry back.
		        throw new AustinException("addEntries integrity failure - not in a transaction");
		      }
		    
		      int ret = 0;
		      ArrayList invalidAttrs = new ArrayList();
		
		      ctx.getPerfLog().beginIteration("MoveToOtherCollaborationAreaEvent::toDb");
		      // Catalog items are inserted with an AddEntryCallback that receives the destination
		      // area and its initial step. Category entries instead save their category tree and
		      // are added to the initial step directly, which leaves ret at 0.
		      if (destContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM){
            IWorkflowCallback callback = new AddEntryCallback(destColArea, clonedEntry, initialStepAtPath);
            ret = ((IItem) clonedEntry).toDB(DatabaseActionEnum.INSERT_ENUM.num, invalidAttrs, SaveEventTypeEnum.DATA_ENTRY_ENUM, callback);
		      } else {
		    // saving a taxonomic entry requires setting the primary key again, to the same value
	    	  clonedEntry.setPrimaryKey(entry.getPrimaryKeyValue().toString());
		    	  
		        ((ICategory)clonedEntry).getCategoryTree().toDB(2, invalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
		
		        destColArea.addEntryToStepAtPath(clonedEntry.getId(), Checks.ITEM_ID_DEFAULT_VALUE, initialStepAtPath);
		      }
		      ctx.getPerfLog().endIteration("MoveToOtherCollaborationAreaEvent::toDb");
				
		      // A nonzero return code or any invalid attribute fails the move; only a clean save
		      // records the clone's id as the destination id.
		      if((0 != ret) || (invalidAttrs.size() > 0)) {
		        logger.debug(new StringBuffer().append("Could not save entry: [").append(entry.getPrimaryKey()).append("] invalid attrs: ").append(invalidAttrs).toString());
		        moveOk = false; 
		      } else {
		        destColAreaEntryIds = new int[] { clonedEntry.getId() };
		      }
		    }
		    
		    // Runs for both outcomes, so a failed entry is routed back to the fixit step within
		    // the same transaction.
		    doGraphMove(ctx, srcColArea, destColArea, srcColAreaEntryIds, destColAreaEntryIds, moveOk);
					
		      dbContext.commit();
		      dbContext.useTransaction();
			}
			catch(AustinException e) {
				logger.error(new StringBuffer().append("Failed to handle entry [").append(
						entry.getPrimaryKey()).append(
						"], rolling back the transaction").toString());
				dbContext.rollback();
				dbContext.useTransaction();
			}
		}

		ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * For each checked-out entry the steps are: skip it if its primary key already exists in the
	 * destination; otherwise check it in, check its source-container entry out into the
	 * destination at the initial step, and find the new destination entry by primary key. Commit
	 * and rollback work per entry, as in tryMovingAddedEntries.
	 */
	private void tryMovingCheckedOutEntries(AustinContext ctx, IEntrySet checkedOutCaEntrySet,
			FastIntIntHashMap mapCheckedOutCaEntryIdToSourceContainerId, ICollaborationArea srcColArea,
			ICollaborationArea destColArea) {
		IDBContext dbContext = ctx.getDBContext();
		String this_function = "MoveToOtherCollaborationAreaEvent::tryMovingCheckedOutEntries()";
		ctx.getPerfLog().beginIteration(this_function);

		IContainer destContainer = destColArea.getContainer();
		FastIntArrayList alSuccessfullyMovedBack = new FastIntArrayList();

		//get the initial step of the destination workflow
		IStepAtPath initialStepAtPath = StepAtPath.getByTextPath(ctx, destColArea.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
		IStepAtPath fixitStepAtPath = StepAtPath.getByTextPath(ctx, srcColArea.getWorkflow().getId(), Workflow.DEFAULT_FIXIT_STEP_NAME);

		dbContext.commit();
		dbContext.useTransaction();
		Iterator it = checkedOutCaEntrySet.getIterator();
		while (it.hasNext()) {

			WorkflowEventStatusEnum status = WorkflowEventStatusEnum.DONE_ENUM;

			IEntry entry = (IEntry) it.next();

			int[] srcColAreaEntryIds = null;
			int[] destColAreaEntryIds = null;
			boolean moveOk = true;
			
			if (entry == null) {
				//got a null entry, not sure what went wrong, that's pretty bad !
				logger.error("Next entry is null");
				continue;
			}

			try {
				//check if the entry exists in the destination container. If yes, do nothing. If no, proceed with the Move-To event.
				String pk = entry.getPrimaryKey();
				srcColAreaEntryIds = new int[] { entry.getId() };
				destColAreaEntryIds = new int[0];
				IEntry destEntry = destContainer.getEntryByPrimaryKey(pk);
				if (destEntry != null) {
          		  logger.debug(new StringBuffer().append("Entry: [pk = ").append(pk).append(
          		      "] already exists in requested destination collaboration area = ").append(
          		      destColArea.getName()).toString());
          		  moveOk = false;
				} else {
					//1st, check in entries
					CheckinEvent checkinEvent = new CheckinEvent(srcColArea, srcColAreaEntryIds, "",
							null, false);
					// The checkin runs as a nested event on this single entry; any status other
					// than DONE fails the move.
					status = checkinEvent.process(ctx);                    

					if (status != WorkflowEventStatusEnum.DONE_ENUM) {
						moveOk = false;
					} 
				}
				
				if (moveOk) {

					//2nd, check out entries to destination ca
					int[] srcContainerEntryIds = new int[] { mapCheckedOutCaEntryIdToSourceContainerId.get(entry.getId()) };                                       
					// The map supplies the source-container id. For example, area entry 58 checked
					// out from source entry 12 causes entry 12 to be checked out into the
					// destination.
					CheckoutEvent checkoutEvent = new CheckoutEvent(destColArea, srcContainerEntryIds,
							initialStepAtPath, false, false);
					status = checkoutEvent.process(ctx);

					if (status != WorkflowEventStatusEnum.DONE_ENUM) {
						moveOk = false;
					} else {

						//status was DONE. Now check if everything went ok with all the entries
						FastIntObjectHashMap statusMap = checkoutEvent.getLocalStatus();
            
						// Even a DONE checkout reports a state for each entry; a null or empty map
						// counts as a failure.
						if (statusMap != null && statusMap.size() > 0) {

							int[] keys = statusMap.keys();

							for (int i = 0; i < keys.length; i++) {
								// Any state other than CHECKOUT_SUCCESSFUL rolls back the
								// transaction's work so far, then doGraphMove routes the entry to
								// the fixit step.
								if ((WorkEntryStateEnum) statusMap.get(keys[i]) != WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM) {
									logger.error(new StringBuffer().append("The entry (entryId = ").append(
											keys[i]).append(") could not be checked out ").append(
											"to the destination collabration area: ").append(getComment()).toString());
									moveOk = false;
									dbContext.rollback();
									dbContext.useTransaction();
								}

								//Apply the same procedure as adding new entries:
								//we need the destination entry:
                            
								else { //checkout successful
									// The new destination entry is found by the same primary key,
									// because the checkout does not hand back its id here.
									destEntry = destContainer.getEntryByPrimaryKey(pk);

									if (destEntry == null) {
										logger.error(new StringBuffer().append("The entry (entryPk = ").append(pk).append(
												") could not be found in the destination collabration area: ").append(getComment()).toString());
										moveOk = false;
									} else {
										destColAreaEntryIds = new int[] { destEntry.getId() };
									}
								}

							}
						} else {
							logger.error(new StringBuffer().append("Error: the entry (pk = ").append(pk).append(
									") could not be checked out to ").append(
									"destination col area = ").append(destColArea.getName()).append(
									") could not be checked out, got null statusMap ").toString());
							moveOk = false;
						}
					}
				}
			
				// As with added entries, both outcomes are routed through doGraphMove before the
				// per-entry commit.
				doGraphMove(ctx, srcColArea, destColArea, srcColAreaEntryIds, destColAreaEntryIds, moveOk);
				
				dbContext.commit();
				dbContext.useTransaction();
      } catch(AustinException e) {
        logger.error(new StringBuffer().append("Failed to handle entry [").append(
            entry.getPrimaryKey()).append(
            "], rolling back the transaction").toString());
        dbContext.rollback();
        dbContext.useTransaction();
      }
		}

		ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * On success, begins the destination ids at the destination workflow's initial step through
	 * BeginStepEvent, then drops the source ids with a localized drop message. On failure,
	 * reinserts the first source id at the source workflow's fixit step, begins that step, and
	 * calls AbstractStep.makeUnique there. Both step lookups are repeated on every call.
	 */
	private void doGraphMove(AustinContext ctx, ICollaborationArea srcColArea,
		ICollaborationArea destColArea, int[] srcColAreaEntryIds, int[] destColAreaEntryIds,
		boolean moveOk) {

		// get the initial step of the destination workflow
		IStepAtPath initialStepAtPath = StepAtPath.getByTextPath(ctx, destColArea.getWorkflow().getId(),
				Workflow.DEFAULT_INITIAL_STEP_NAME);
		IStepAtPath fixitStepAtPath = StepAtPath.getByTextPath(ctx, srcColArea.getWorkflow()
				.getId(), Workflow.DEFAULT_FIXIT_STEP_NAME);

		//3rd if CHECKIN/ADD (for new entries) and CHECKOUT in destination ca are ok, move graph from current step to initial step and remove graph from source ca
		if (moveOk) {

			//CREATE CEM GRAPH
			IStepAtPath stepAtPath = initialStepAtPath;
			//begin step event

			BeginStepEvent beginStepEvent = new BeginStepEvent(destColArea,
					destColAreaEntryIds, "", null, stepAtPath);
			beginStepEvent.process(ctx);

			//DROP source
			DropEvent dropEvent = new DropEvent(srcColArea, srcColAreaEntryIds,
					ctx.getMessage(ResourceList.WORKFLOW_INFO_MOVE_TO_OTHER_DROP).toString(),
					null, false);
			dropEvent.process(ctx);

		} //4th if CHECKIN/ADD or CHECKOUT in destination ca fail, then back ! (i.e. return to old step in old collabration area!)
		else {
			// Only index 0 is reinserted; both callers pass a single-entry array.
			DataAccessForEntries.insertEntryIntoCAE(srcColAreaEntryIds[0], fixitStepAtPath, ctx,
					srcColArea);

			BeginStepEvent beginStepEvent = new BeginStepEvent(srcColArea, srcColAreaEntryIds, "",
					null, fixitStepAtPath);
			beginStepEvent.process(ctx);

			AbstractStep.makeUnique(ctx, srcColArea, srcColAreaEntryIds, fixitStepAtPath);
		}

	}

	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";
}
