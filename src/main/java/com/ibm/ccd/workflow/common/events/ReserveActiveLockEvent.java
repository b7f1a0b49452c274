package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Date;

/**
 * Reserves entries of a step for a user (the posting user unless one is named), so that only he
 * edits them there: a row of TWFL_CEL_COLL_ENTRY_LOCK that the entry's row at the step points to.
 * Only a step that reserves entries to edit them allows it, and an entry someone reserved stays
 * his.
 */
public class ReserveActiveLockEvent extends AbstractWorkflowEvent {

    protected int m_nReserveForUserId = -1;

    public ReserveActiveLockEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep) {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK_ENUM);
    }

    public ReserveActiveLockEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep,
            int nUserId) {
        this(collArea, entryIds, comment, sourceStep);
        m_nReserveForUserId = nUserId;
    }

    /**
     * The user the entries are reserved for.
     */
    public int getUserId() {
        return (m_nReserveForUserId >= 0) ? m_nReserveForUserId : super.getUserId();
    }

    /**
     * Returns ERROR only when the event may not be processed; each entry's outcome is posted as
     * RESERVE_SUCCESSFUL or RESERVE_FAILED.
     */
    public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException {
        setContext(ctx);
        ColAreaHistory.logColAreaEntryEvent(this);
        if (!shouldProcessEvent(getCollaborationArea(), getSourceStepAtPath())) {
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }
        int[] anIds = getEntryIds();
        for (int i = 0; i < anIds.length; i++) {
            boolean bReserved = false;
            try {
                bReserved = reserveLockForEntry(anIds[i], getSourceStepAtPath(), getUserId());
            }
            catch (AustinException e) {
                logger.error("Could not reserve entry " + anIds[i] + ": " + e.getMessage());
            }
            postEntryStatus(anIds[i], bReserved ? WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM
                    : WorkEntryStateEnum.RESERVE_FAILED_ENUM);
        }
        return WorkflowEventStatusEnum.DONE_ENUM;
    }

    /**
     * Reserves the entry at the step for the user; false when the step does not reserve entries
     * or someone reserved it already.
     */
    public boolean reserveLockForEntry(int nEntryId, IStepAtPath stepAtPath, int nUserId) throws AustinException {
        ICollaborationArea ca = getCollaborationArea();
        if (!stepAtPath.getStep().getReserveEntriesFlag()) {
            logger.info("Step [" + stepAtPath.getPathAsText() + "] does not reserve entries to edit them");
            return false;
        }
        m_ctx.getLockMgr().acquireMasterLock(ca.getContainer().getLockEntityType(), nEntryId, true);
        try {
            ca.flushIsEntryReservedStatusInCache(nEntryId, stepAtPath);
            if (!ca.canUserReserveEntry(nEntryId, stepAtPath, nUserId)) {
                return false;
            }
            GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.selectForUpdate(m_ctx, ca.getId(), nEntryId,
                    stepAtPath.getId());
            if (null == cae) {
                return false;
            }
            GenWflCelCollEntryLock cel = new GenWflCelCollEntryLock(-1, m_ctx.getCompanyId(), ca.getId(),
                    "COLLABORATION_AREA", nEntryId, stepAtPath.getId(), nUserId, new Date());
            cae.setLockId(GenWflCelCollEntryLockTable.insert(m_ctx, cel));
            GenWflCaeCollAreaEntryTable.updateLockId(m_ctx, cae);
            ca.flushIsEntryReservedStatusInCache(nEntryId, stepAtPath);
            return true;
        }
        finally {
            m_ctx.getLockMgr().releaseMasterLockForThread(ca.getContainer().getLockEntityType(), nEntryId);
        }
    }
}
