/*
 * Copies entries from a collaboration area's source container into the area itself. process logs
 * the event to history and calls checkOutEntries, which runs checkOutEntry on each source entry.
 * When m_doPostBeginStepEvent is set, it then posts a single move of all successfully cloned ids
 * to the step given at construction. checkOutEntry rejects entries whose master lock cannot be
 * taken or whose nodes are already checked out or attribute-locked. Otherwise it clones the entry
 * into the area's container and inserts the clone through a CheckoutEventCallback inside the
 * current transaction, committing or rolling back per entry. Each entry's outcome is reported
 * through postEntryStatus, and the last successful clone stays available from getLastClonedEntry.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.common.events.callbacks.CheckoutEventCallback;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Represents the event that a Collaboration Entry is checked out.  
 *
 */

public class CheckoutEvent extends AbstractWorkflowEvent {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Cleared at the start of each checkOutEntry and set only when that entry succeeds. After a
     * batch, it holds the clone of the final entry, or null if that entry failed.
     */
    private IEntry m_lastClonedEntry;
    private IStepAtPath m_stepAtPath;

    /**
     * When true, each successful checkout is committed on its own, so a later entry's rollback
     * cannot undo it. When false, successful inserts stay in the open transaction, and a later
     * failure's rollback discards them too.
     */
    private boolean m_commitSuccessfulCheckouts = true, 
    m_doPostBeginStepEvent;
    public CheckoutEvent(ICollaborationArea collArea, 
                         int[] sourceEntryIds, 
                         IStepAtPath stepAtPath, 
                         boolean doPostBeginStepEvent,
                         boolean commitSuccessfulCheckouts) 
    {
        super(collArea, sourceEntryIds, stepAtPath);
        m_commitSuccessfulCheckouts = commitSuccessfulCheckouts;
        m_doPostBeginStepEvent = doPostBeginStepEvent;
        setEventType(ColAreaEventTypeEnum.CHECKOUT_ENUM);
	}
    public CheckoutEvent(ICollaborationArea collArea, int[] sourceEntryIds, IStepAtPath stepAtPath, boolean doPostBeginStepEvent) {
        // Chains to the full constructor with per-entry commits turned on.
        this(collArea, sourceEntryIds, stepAtPath, doPostBeginStepEvent, true);
    }

    /**
     * Always returns DONE_ENUM unless something throws; per-entry rejections and failures are
     * reported only through postEntryStatus.
     */
    public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException {
        setContext(ctx);
        String this_function = "CheckoutEvent::process()";
        ctx.getPerfLog().beginIteration(this_function);
        try {
            ColAreaHistory.logColAreaEntryEvent(this);
            checkOutEntries();
            return WorkflowEventStatusEnum.DONE_ENUM;
        } catch (Throwable e) {
            logger.error("Exception in CheckoutEvent event handler=", e);
            throw new AustinException(e);
        } finally {
            ctx.getPerfLog().endIteration(this_function);
        }
    }
    
    public void checkOutEntries() {
        IContainer container = getCollaborationArea().getSrcContainer();
        // The ids given at construction are resolved against the source container.
        IEntrySet entrySet = getEntrySet(getContext(), container, getEntryIds());
        m_stepAtPath = getSourceStepAtPath();
        String this_function = "CheckoutEvent::checkOutEntries()";
    	getContext().getPerfLog().beginIteration(this_function);
    	try {
            FastIntArrayList caEntries = new FastIntArrayList();
            for (Iterator i=entrySet.getIterator(); i.hasNext();) {
                IEntry entry = (IEntry)i.next();
                IEntry clonedEntry = checkOutEntry(entry);
                // Rejected or failed entries return null and are left out. The move is still
                // posted when the list is empty, for example when every entry failed.
                if (clonedEntry != null && m_doPostBeginStepEvent) {
                    caEntries.add(clonedEntry.getId());
                }
            }                 
            if (m_doPostBeginStepEvent) {
                ICollaborationArea collaborationArea = getCollaborationArea();
                WorkflowEngine.postEventOnMoveEntriesToStep(collaborationArea,
                                                            caEntries,
                                                            m_stepAtPath,
                                                            isProcessSynchronously());
            }
        } catch (Throwable e) {
            logger.error("Critical Exception caught in checkOutEntries", e);
            throw new AustinException(e);
        } finally {
            getContext().getPerfLog().endIteration(this_function);
        }
    }    

    /**
     * Returns null when validation rejects the entry or cloning or saving fails. Every outcome is
     * posted as the source entry's status.
     */
    private IEntry checkOutEntry(IEntry sourceEntry) 
        throws AustinException 
    {
        String this_function = "CheckoutEvent::checkOutEntry()";
        m_ctx.getPerfLog().beginIteration(this_function);

        ICollaborationArea ca = getCollaborationArea();
        IContainer container = ca.getContainer();
        IContainer srcCtg = ca.getSrcContainer();
        int srcCtgId = srcCtg.getId();
        IEntry clonedEntry = null;
        // Cleared first so that a rejected or failed entry never leaves the previous entry's clone
        // visible.
        setLastClonedEntry(null);
        
        // Both are read from the source entry: the nodes drive the checkout validation, and the
        // groups go to the insert callback.
        IAttributes checkedOutNodes = sourceEntry.getColAreaInfoNodes();
        IAttributes checkedOutGroups = sourceEntry.getColAreaInfoGroups();

        // Checks run in order (master lock, already checked out, attribute locked); the first one
        // that fails supplies the status.
        WorkEntryStateEnum workEntryStateEnum = validateEntryStatusForCheckout(sourceEntry, ca, checkedOutNodes);
        if (null != workEntryStateEnum) {
            postEntryStatus(sourceEntry.getId(), workEntryStateEnum);
            // This early return and the null-clone return sit outside the try/finally, so they
            // close the perf iteration themselves.
            m_ctx.getPerfLog().endIteration(this_function);
            return null;
        }

        m_ctx.getPerfLog().beginIteration("checkOutEntry::cloneEntry");
        boolean bCatalogContainer = ( ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM );
        clonedEntry = 
            sourceEntry.cloneEntry(false,
                                   container);
        m_ctx.getPerfLog().endIteration("checkOutEntry::cloneEntry");
        if (clonedEntry == null) {// failure during checkout
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            m_ctx.getPerfLog().endIteration(this_function);
            return null;
        } // successful cloned entry

        // The clone goes into the collaboration area with an empty collaboration info string.
        clonedEntry.setColAreaInfoString("");

        IDBContext context = m_ctx.getDBContext();
        // Commit and rollback below act on the current transaction, so one must already be open.
        // The check runs after the clone has been created.
        if (!context.inTransaction()) {
            throw new AustinException("checkoutEvent - processEntry called outside a transaction");
        }
        // Tracks whether the transaction was ended, so that finally can open a new one for the
        // next entry. On success without per-entry commits, the transaction is left open and
        // shared with the following entries.
        boolean didCommitOrRollback = false;
        try {
            ArrayList invalidAttrs = new ArrayList();
            CheckoutEventCallback callback = new CheckoutEventCallback(bCatalogContainer,
                                                                       ca, checkedOutGroups,
                                                                       clonedEntry,
                                                                       m_ctx,
                                                                       sourceEntry,
                                                                       srcCtgId,
                                                                       m_stepAtPath);
            DataAccessForEntries.insertClonedEntryIntoITMCAT(sourceEntry, 
                                                             clonedEntry, 
                                                             bCatalogContainer, 
                                                             invalidAttrs,
                                                             m_ctx,
                                                             callback);
            // Success is posted before any commit.
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM);
            if (m_commitSuccessfulCheckouts) {
                context.setDoNotLog(true);
                context.commit();
                didCommitOrRollback = true;
                context.setDoNotLog(false);
            }
        } catch (AustinException e) {
            // Only AustinException is handled here. The rollback undoes everything in the current
            // transaction and reports this entry as failed; other exceptions propagate to
            // checkOutEntries.
            context.setDoNotLog(true);
            context.rollback();
            didCommitOrRollback = true;
            context.setDoNotLog(false);
            logger.error("Error updating the database. Rolled back");
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            return null;
        } finally {
            m_ctx.getPerfLog().endIteration(this_function);
            if ( didCommitOrRollback ) {
                context.setDoNotLog(true);
                context.useTransaction();
                context.setDoNotLog(false);
            }
        }
        setLastClonedEntry(clonedEntry);
        return clonedEntry;
    }
    
    /**
     * Returns null when the entry may be checked out. The master lock is requested first, so the
     * checked-out and attribute-lock tests only run once the lock has been granted.
     */
    private WorkEntryStateEnum validateEntryStatusForCheckout(IEntry sourceEntry, ICollaborationArea ca, IAttributes checkedOutNodes) {
        WorkEntryStateEnum workEntryStateEnum = null;
        if (!m_ctx.getLockMgr().acquireMasterLock(sourceEntry.getLockEntityType(),
                                                  sourceEntry.getId())) {
            workEntryStateEnum = WorkEntryStateEnum.ENTRY_LOCKED_ENUM;
        } else if (ca.isAlreadyCheckedOut(checkedOutNodes)) {
            workEntryStateEnum = WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM;
        } else if (ca.isAnyAttributeLocked(checkedOutNodes)) {
            workEntryStateEnum = WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM;
        }
        return workEntryStateEnum;
    }
    
    protected IContainer getContainerForEntryIds() {
        // for checkin/checkout operations the entry Ids passed in are the src ones
        return getCollaborationArea().getSrcContainer();
    }
    public IEntry getLastClonedEntry() {
        return m_lastClonedEntry;
    }

    public void setLastClonedEntry(IEntry lastClonedEntry) {
        m_lastClonedEntry = lastClonedEntry;
    }
}
