/*
 * Writes entries edited in a collaboration area back to its source container and then routes them
 * on in the workflow. process checks shouldProcessEvent, logs the event to the area's history and
 * hands off to checkInEntries. For each entry, checkInEntries reads the mapping row that links the
 * collaboration entry to its source entry. It then either copies attributes onto the existing
 * source item or category and saves it, or clones the entry into the source container when no
 * source id is mapped. Each entry id lands in a success list or a failure list. Failed ids go to
 * the workflow's fixit step through a BeginStepEvent; successful ids are dropped to the success
 * step through a DropEvent or, when moving is off, have their collaboration info removed from the
 * source.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckinEvent extends AbstractWorkflowEvent {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * When false, no entry is routed to any step: failed entries stay where they are, and
     * successful ones only have their source collaboration info deleted. The initializer is always
     * overwritten by the constructor.
     */
    private boolean m_moveEntries = true; //flag which indicates whether to move entries or not.
    
    /**
     * Constructor for CheckinEvent.
     * @param collArea - CA to which this event is related
     * @param entryIds - ids of the entries
     * @param comment - User comment
     * @param sourceStep - Step from which this checkin is issued
     * @param moveEntries - Move entries to appropriate steps
     */
    public CheckinEvent(ICollaborationArea collArea, 
                        int[] entryIds, 
                        String comment, 
                        IStepAtPath sourceStep, 
                        boolean moveEntries) 
    {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.CHECKIN_ENUM);
        m_moveEntries = moveEntries;
    }
    
    /**
     * Constructor for CheckinEvent. To use when you want to 
     * move entries to appropriate step. 
     * @param collArea - CA to which this event is related
     * @param entryIds - ids of the entries
     * @param comment - User comment
     * @param sourceStep - Step from which this checkin is issued
     */
    public CheckinEvent(ICollaborationArea collArea, 
                        int[] entryIds, 
                        String comment, 
                        IStepAtPath sourceStep) 
    {
        // Chains to the full constructor with moveEntries set to true.
        this(collArea, entryIds, comment, sourceStep, true);
    }
    /**
     * Returns ERROR_ENUM without logging history or touching any entry when shouldProcessEvent
     * rejects the event. Any Throwable from history logging or check-in is wrapped in an
     * AustinException, and the perf iteration is closed on every path, including the early return.
     */
    public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException {
        
        String this_function = "CheckinEvent::process()";
        ctx.getPerfLog().beginIteration(this_function);
        // The context is stored before the gate check and the check-in, which read it later in
        // this event.
        setContext(ctx);
        if (! shouldProcessEvent(getCollaborationArea(), getSourceStepAtPath()) ) {
            ctx.getPerfLog().endIteration(this_function);
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }
        try {
            ColAreaHistory.logColAreaEntryEvent(this);
            WorkflowEventStatusEnum status = checkInEntries();
            return status;
        } catch (Throwable e) {
            logger.error("Exception in CheckinEvent event handler="+e);
            throw new AustinException(e);
        } finally {
            ctx.getPerfLog().endIteration(this_function);
        }
    }

    /**
     * Returns ERROR_ENUM only when the fixit BeginStepEvent or the DropEvent reports ERROR_ENUM.
     * Entries that fail to save are routed to fixit but still leave the result at DONE_ENUM. Any
     * Throwable raised inside the body is rethrown as an AustinException.
     */
    public WorkflowEventStatusEnum checkInEntries() {
        int[] entryIds = getEntryIds();
        ICollaborationArea ca = getCollaborationArea();
        IEntrySet entrySet = AbstractEntrySet.getEntrySet(m_ctx, 
                                                          ca.getContainer(), 
                                                          entryIds);
        // Both start at DONE_ENUM, so a phase that never runs (no failures, no successes, or
        // moving disabled) cannot turn the result into an error.
        WorkflowEventStatusEnum
            statusFixit = WorkflowEventStatusEnum.DONE_ENUM,
            statusDrop  = WorkflowEventStatusEnum.DONE_ENUM;
        IContainer srcCtg = null;
        ProcessingOptions currentValidationLevel = null;
        try {
            srcCtg = ca.getSrcContainer();
            FastIntArrayList 
                successfulEntries = new FastIntArrayList(), 
                failedEntries = new FastIntArrayList();
            boolean bInvalid = false;
            int retVal = -1;
            // The same attribute id list is passed to every copyAttributes call in the loop, for
            // both items and categories.
            ArrayList alCheckedOutNodes = ca.getAttributeIds(true);
            currentValidationLevel = srcCtg.getValidateOptions();
            // The source container is validated without COL_AREA_LOCKS_VALIDATION while entries
            // are saved. The original options kept in currentValidationLevel are put back in the
            // finally block, even when the loop throws.
            srcCtg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
            // Both flags are computed once for the whole batch. bCatalogContainer decides whether
            // every entry is handled as an IItem in a catalog or as an ICategory in a category
            // tree.
            boolean 
                bRecategorize = ca.getWorkflow().canAnyStepRecategorize(),
                bCatalogContainer = ( ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM );

            for (Iterator it = entrySet.getIterator(); it.hasNext();) {
                // Reset for each entry, so one entry's validation failure never marks the next one
                // failed.
                bInvalid = false;
                if (bCatalogContainer) {
                    IItem caEntry = (IItem)it.next();
                    // The mapping row is keyed by company, collaboration area and collaboration
                    // entry id. A source id equal to the default value means the entry has no
                    // source counterpart yet and must be cloned.
                    GenWflCemCollEntryMapping cem =
                        GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx,
                                                                      ca.getCompanyId(),
                                                                      ca.getId(), 
                                                                      caEntry.getId());
                    IItem srcEntry = null;
                    if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE) {
                        srcEntry = ((ICatalog)srcCtg).getItemById(cem.getSrcEntryId());
                        // A mapped source id whose item no longer exists marks the entry failed,
                        // and the loop skips straight to the next entry.
                        if (srcEntry == null) {
                            logger.error("Checkin failure: source item with id=" + cem.getSrcEntryId() +
                                         " not found in source catalog id=" + srcCtg.getId());
                            failedEntries.add(caEntry.getId());
                            continue;
                        } else { // copy attributes if we have a srcEntry
                            try {
                                // For each category tree of the source catalog, the source item's
                                // membership in that tree is replaced with the collaboration
                                // entry's categories from the same tree id.
                                if (bRecategorize) {
                                    ArrayList alCategoryTrees = ((ICatalog)srcCtg).getCategoryTreeList();
                                    for (int x = 0; x < alCategoryTrees.size(); x++) {
                                        ICategoryTree ctr = (ICategoryTree)alCategoryTrees.get(x);
                                        ArrayList categories = caEntry.getCategoriesForCategoryTreeId(ctr.getId());
                                        srcEntry.recategorizeToCategoriesWithinCtr(ctr,categories);
                                    }
                                }
                                // toDB returns -1 when the item is not saved. The entry counts as
                                // failed only if validation errors were collected as well; a -1
                                // with an empty invalidAttrs still counts as a success.
                                srcEntry.copyAttributes(caEntry, alCheckedOutNodes);
                                ArrayList invalidAttrs = new ArrayList();
                                retVal = srcEntry.toDB(2, 
                                                       invalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                                if (retVal == -1) {
                                    logger.debug("Source item not modified.");
                                    if (invalidAttrs.size() > 0) {
                                        logger.debug("..because it has validation errors");
                                        ca.logError(caEntry, invalidAttrs);
                                        bInvalid = true;
                                    }
                                }
                            } catch (AustinException e) {
                                // An AustinException from recategorizing, copying or saving fails
                                // only this entry. It is printed rather than rethrown, so the
                                // remaining entries are still checked in.
                                bInvalid = true;
                                System.out.println(e);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId() + " not found, so cloning CA entry over to source ctg");
                        // The clone is created directly in the source catalog and saved with an
                        // empty collaboration info string. As with existing items, -1 without
                        // validation errors is not treated as a failure.
                        srcEntry = (IItem)caEntry.cloneEntry(false, srcCtg);
                        srcEntry.setColAreaInfoString("");
                        ArrayList invalidAttrs = new ArrayList();
                        retVal = srcEntry.toDB(0,
                                               invalidAttrs, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                        if (retVal == -1) {
                            logger.debug("Cloned Item not added to the src ctg.");
                            if (invalidAttrs.size() > 0) {
                                logger.debug("..because it has validation errors.");
                                ca.logError(caEntry, invalidAttrs);
                                bInvalid = true;
                            }
                        }
                    }
                    // Every item that was not skipped by the missing-source branch ends up in
                    // exactly one of the two lists.
                    if (!bInvalid) {
                        successfulEntries.add(caEntry.getId());
                    } else {
                        failedEntries.add(caEntry.getId());
                    }
                } else { // bCatalogContainer false
                    ICategory caEntry = (ICategory)it.next();
                    GenWflCemCollEntryMapping cem = 
                        GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx,
                                                                      ca.getCompanyId(),
                                                                      ca.getId(), 
                                                                      caEntry.getId());
                    ICategory srcEntry = null;
                    ArrayList invalidAttrs = new ArrayList();
                    // Categories use their own default id to mean that there is no mapped source
                    // category.
                    if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
                        srcEntry = ((ICategoryTree)srcCtg).getCategory(cem.getSrcEntryId());
                        if (srcEntry == null) {
                            logger.error("Checkin failure: source category with id=" + cem.getSrcEntryId() + 
                                         " not found in source category tree id=" + srcCtg.getId());
                            failedEntries.add(caEntry.getId());
                            continue;
                        } else { // copy attributes if we have a srcEntry
                            // Attributes are copied onto the existing source category using the
                            // same checked-out attribute ids as for items.
                            srcEntry.copyAttributes(caEntry, alCheckedOutNodes);
                            //Mark the category so that saving its tree also writes its attribute changes
                            srcEntry.markForAttribUpdate();
                            // An exception from the tree save is turned into retVal -1 rather than
                            // propagated. The entry is marked failed when the save throws or
                            // validation errors were collected in invalidAttrs.
                            try {
                                srcEntry.getCategoryTree().toDB(2, 
                                    invalidAttrs,SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                                retVal = 1;
                            } catch (Exception e) {
                                retVal = -1;
                                bInvalid = true;
                                logger.error("Checkin failure: saving source category id=" + cem.getSrcEntryId() + " failed", e);
                            }
                            if (retVal == -1) {
                                logger.debug("Source category not modified.");
                                if (invalidAttrs.size() > 0) {
                                    logger.debug("..because it has validation errors");
                                    ca.logError(caEntry, invalidAttrs);
                                    bInvalid = true;
                                }
                            }
                        }
                    } else {
                        logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId() + " not found, so cloning CA entry over to source ctg");
                        ArrayList entailedCheckouts = new ArrayList();
                        // Besides returning the new source category, cloneEntry fills
                        // entailedCheckouts with further entries that must be checked out along
                        // with it. A null result fails the entry.
                        srcEntry = (ICategory)caEntry.cloneEntry(false, srcCtg,entailedCheckouts);
                        if (srcEntry == null) {//failure creating source cat
                            logger.error("Error: creating the source entry for the col area entry with primary key: " + caEntry.getPrimaryKey());
                            bInvalid = true;
                        } else {
                            // Unlike the existing-category branch, an exception from this save is
                            // not caught per entry. It reaches the outer catch and aborts the
                            // whole check-in.
                            srcEntry.getCategoryTree().toDB(2, 
                                invalidAttrs,SaveEventTypeEnum.CA_WORKFLOW_ENUM);
                            if (invalidAttrs.size() > 0) {
                                logger.debug("Cloned CA entry not saved in source category tree because has validation errors");
                                ca.logError(caEntry, invalidAttrs);
                                bInvalid = true;
                            }
                            // Entailed checkouts are handled only when the clone saved without
                            // validation errors. The list is read two at a time: for [caA, srcA,
                            // caB, srcB] the loop calls targetedCheckout(caA, srcA) and then
                            // targetedCheckout(caB, srcB).
                            if (!bInvalid && entailedCheckouts != null && entailedCheckouts.size() > 0) {//take care of entailed items
                                // entries come in pairs: CA entry followed by its source entry
                                for (Iterator itEnt = entailedCheckouts.iterator(); itEnt.hasNext();) {
                                    ICategory entCaEntry = (ICategory)itEnt.next();
                                    ICategory entSrcEntry = (ICategory)itEnt.next();
                                    ca.targetedCheckout(entCaEntry,entSrcEntry);
                                }
                            }
                        }
                    }
                    if (!bInvalid) {
                        successfulEntries.add(caEntry.getId());
                    } else {
                        failedEntries.add(caEntry.getId());
                    }
                }
            }

            // Failed entries are routed only when moving is enabled.
            if (failedEntries.size() > 0 && m_moveEntries) {
                IStepAtPath successStep = StepAtPath.getWorkflowSuccessStep(m_ctx,ca.getWorkflow());
                IStepAtPath fixitStepAtPath = StepAtPath.getWorkflowFixitStep(m_ctx,ca.getWorkflow());
                int fixitStepId = fixitStepAtPath.getId();
                
                int[] failedSet = failedEntries.toNativeArray();
                FastIntArrayList failedEntriesToMove = new FastIntArrayList();
                
                // Entries already in the fixit step are neither inserted again nor passed to the
                // event. For example, failed ids {5, 7} with 7 already in fixit give one insert
                // for 5 and an event carrying [5]. If every failed id is already there, the event
                // still runs with an empty array.
                for (int i = 0; i < failedSet.length; i++) {
                	int entryId = failedSet[i];
                		boolean alreadyExistsInDestinationStep = DataAccessForEntries.isEntryInStep(getContext(), entryId, fixitStepId);
                		
                		if (!alreadyExistsInDestinationStep)
                		{
                			DataAccessForEntries.insertEntryIntoCAE(entryId, fixitStepAtPath , m_ctx, ca);
                			failedEntriesToMove.add(entryId);
                		}
                }
                
                int[] failedSetToMove = failedEntriesToMove.toNativeArray();
                
                // If failedEntries set is not empty, move them to Fixit step
                BeginStepEvent evt = new BeginStepEvent(ca, failedSetToMove,
                                                       "",
                                                        successStep, fixitStepAtPath);
                logger.debug("CollaborationArea failed checkin, BeginStepEvent Fixit evt="+evt);
               
                // The BeginStepEvent takes the failed entries from the success step into the fixit
                // step. Its status is kept so that an error here makes the whole check-in return
                // ERROR_ENUM.
                statusFixit = evt.process(m_ctx);
                //Commit and open a new DB transaction before the Drop Event
                IDBContext context = m_ctx.getDBContext();
                // After this commit, the source saves and the fixit routing are durable before the
                // successful entries are dropped, so a later failure in the drop cannot undo them.
                context.commit();
                context.useTransaction();
            }
            
            if (successfulEntries.size() > 0) {
                int [] successfulCaEntryIds = successfulEntries.toNativeArray();
                if (m_moveEntries) {
                    // If successfulEntries set is not empty, move them to Success point
                    IStepAtPath stepAtPath = 
                        StepAtPath.getByTextPath(m_ctx,
                                                 ca.getWorkflow().getId(),
                                                 Workflow.DEFAULT_SUCCESS_STEP_NAME);
                    // The success step is found by its default text path, and the drop carries a
                    // localized checked-in message as its comment. Its status feeds the final
                    // result.
                    DropEvent dropEvent = new DropEvent(getCollaborationArea(),
                                                        successfulCaEntryIds,
                                                        m_ctx.getMessage(ResourceList.WORKFLOW_INFO_CHECKED_IN_ENTRIES)
                                                        .toString(),
                                                        stepAtPath);
                    logger.debug("CollaborationArea successful checkin, dropEvent="+dropEvent);                                                        
                    statusDrop = dropEvent.process(m_ctx);
                } else {
                    // With moving disabled, the source ids of the successful entries are read from
                    // the mapping table, and their collaboration info is deleted from the source
                    // container instead of dropping them anywhere.
                    int[] srcEntryIds = 
                        DataAccessForEntries.getSrcEntryIdsForUpdateFromCEM(successfulCaEntryIds,
                                                                            m_ctx,
                                                                            ca);
                    DataAccessForEntries.deleteCollabInfoFromSrcITMCAT(m_ctx.getCompanyId(), ca, ca.getSrcContainer(), srcEntryIds, m_ctx);
                }
            }
        } catch (Throwable e) {
            logger.error("Critical Exception caught in checkInEntries", e);
            throw new AustinException(e);
        } finally {
            // Both values are null if getSrcContainer or getValidateOptions threw, and in that
            // case there is nothing to restore.
            if (srcCtg != null && currentValidationLevel != null) {
                srcCtg.setValidateOptions(currentValidationLevel);
            }
        }

        // Either routing event reporting an error fails the check-in as a whole; otherwise the
        // result is DONE_ENUM.
        if (statusFixit == WorkflowEventStatusEnum.ERROR_ENUM ||
            statusDrop  == WorkflowEventStatusEnum.ERROR_ENUM) {
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }
        
        return WorkflowEventStatusEnum.DONE_ENUM;
    }
}
