package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Iterator;

/**
 * Where parallel paths meet: an entry waits until it has come in from every step that leads here
 * (its row counts the arrivals), then leaves with the first exit value.
 */
public class MergeStep extends AutomatedStep {

    public MergeStep(Workflow wfl, String sName) {
        super(wfl, sName);
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.MERGE_ENUM;
    }

    /**
     * The number of steps of the workflow that lead here (at least 1).
     */
    public int getIncomingPathCount() {
        int n = 0;
        for (Iterator it = m_wfl.getSteps().values().iterator(); it.hasNext();) {
            AbstractStep step = (AbstractStep) it.next();
            if (step != this && step.leadsTo(m_sName)) {
                n++;
            }
        }
        return Math.max(1, n);
    }

    /**
     * Sends the entries that have come in from every incoming path on (an end step event with the
     * first exit value); the others wait.
     */
    public boolean beginStepEventProcessing(ICollaborationArea ca, int[] anEntryIds, AustinContext ctx,
            IStepAtPath stepAtPath, IStepAtPath priorStepAtPath) throws AustinException {
        int nNeeded = getIncomingPathCount();
        FastIntArrayList alReady = new FastIntArrayList();
        for (int i = 0; i < anEntryIds.length; i++) {
            GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(),
                    ca.getId(), stepAtPath.getId(), anEntryIds[i]);
            if (null != cae && DataAccessForEntries.getCounterCAE(ctx, cae) >= nNeeded) {
                alReady.add(anEntryIds[i]);
            }
        }
        if (alReady.size() > 0) {
            ctx.getWorkflowMgr().postEvent(new EndStepEvent(ca, alReady.toNativeArray(), "", stepAtPath,
                    priorStepAtPath, (String) getExitValuesAsArrayList().get(0)));
        }
        return true;
    }

    /**
     * Zeroes the arrival counts of the leaving entries, so that their rows go with them.
     */
    public boolean reduceMergeCounterReadyForExit(AustinContext ctx, ICollaborationArea ca, int[] anEntryIds,
            IStepAtPath stepAtPath) throws AustinException {
        for (int i = 0; i < anEntryIds.length; i++) {
            GenWflCaeCollAreaEntry cae = DataAccessForEntries.selectForUpdateCAE(ctx, ca.getId(), anEntryIds[i],
                    stepAtPath.getId());
            if (null == cae) {
                return false;
            }
            if (!DataAccessForEntries.addAmountToCounterInCAE(ctx, cae, -DataAccessForEntries.getCounterCAE(ctx, cae))) {
                return false;
            }
        }
        return true;
    }
}
