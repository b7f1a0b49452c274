package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.Date;

/**
 * The workflow engine of the process: WorkflowProcessorThreads (setting workflow_engine_threads,
 * 1 by default, so that a collaboration area's events are taken in the order posted) that take
 * the NEW events of TWFL_WFE_WORKFLOW_EVENT, oldest first, each claimed by turning it RUNNING with
 * the process as its owner so that the engine of another process sharing the database leaves it
 * while that process runs, and run them (WorkflowRunnable); an event left RUNNING by a process
 * that ended is taken up again. Between events they post the end step events of the entries
 * whose deadline passed (exit value TIMEOUT; the deadline flags in the same transaction), telling
 * the step's deadline notification addresses. It starts with the first workflow manager of the process, and with
 * the web start (startInServer).
 * 
 * Outside the web start a process may end right after its work (a script run under Ant, a
 * command line): there the context that posted events waits, once its transaction is committed,
 * until the engine has processed them and the events they posted in turn (setting
 * workflow_wait_seconds, 300 by default). In the web start the events are processed in the
 * background.
 */
public class WorkflowEngine {

    private static Logger logger = Logger.getLogger(WorkflowEngine.class.getName());

    private static final Object s_lock = new Object();

    private static ArrayList s_alThreads = null;

    private static boolean s_bInServer = false;

    private static volatile boolean s_bStopping = false;

    private static long s_lLastTimeoutScan = 0;

    /**
     * Starts the engine, unless it runs.
     */
    public static void start() {
        synchronized (s_lock) {
            if (null != s_alThreads) {
                return;
            }
            s_alThreads = new ArrayList();
            int nThreads = Math.max(1, StringUtils.checkInt(Configuration.getValue("workflow_engine_threads"), 1));
            for (int i = 0; i < nThreads; i++) {
                WorkflowProcessorThread t = new WorkflowProcessorThread("WorkflowProcessor-" + (i + 1));
                t.setDaemon(true);
                s_alThreads.add(t);
                t.start();
            }
            logger.info("Workflow engine started with " + nThreads + " processor thread(s)");
        }
    }

    /**
     * Starts the engine of the web start, where posting contexts do not wait for their events.
     */
    public static void startInServer() {
        s_bInServer = true;
        start();
    }

    /**
     * Stops the engine of a process whose work is done (the Ant start, before it ends): the
     * processor threads take no more events and finish the one in hand before this returns.
     */
    public static void stop() {
        ArrayList alThreads;
        synchronized (s_lock) {
            alThreads = s_alThreads;
            s_bStopping = true;
            s_lock.notifyAll();
        }
        try {
            for (int i = 0; null != alThreads && i < alThreads.size(); i++) {
                ((Thread) alThreads.get(i)).join();
            }
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (s_lock) {
            s_alThreads = null;
            s_bStopping = false;
        }
    }

    static boolean isStopping() {
        return s_bStopping;
    }

    public static boolean isStarted() {
        synchronized (s_lock) {
            return null != s_alThreads;
        }
    }

    /**
     * Wakes the processor threads: events may wait.
     */
    public static void wakeUp() {
        synchronized (s_lock) {
            s_lock.notifyAll();
        }
    }

    /**
     * Lets a processor thread sleep until woken or the poll interval (workflow_poll_millis) passes.
     */
    static void sleep() {
        synchronized (s_lock) {
            try {
                s_lock.wait(Math.max(10, StringUtils.checkInt(Configuration.getValue("workflow_poll_millis"), 1000)));
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Claims the oldest event that is NEW, or RUNNING in a process that has ended (its work was
     * not committed): it becomes RUNNING with this process's id as owner; null when none waits.
     */
    static GenWflWfeWorkflowEvent claimNextEvent(AustinContext ctx) throws AustinException {
        String[][] as = ctx.getDBContext().executeQuery("SELECT wfe_id, wfe_event_status, COALESCE(wfe_owner_pid, 0)"
                + " FROM twfl_wfe_workflow_event WHERE wfe_event_status IN (?, ?) ORDER BY wfe_id", new Object[] {
                WorkflowEventStatusEnum.NEW_ENUM.db, WorkflowEventStatusEnum.RUNNING_ENUM.db });
        for (int i = 0; i < as.length; i++) {
            Long lOwner = Long.valueOf(as[i][2]);
            if (WorkflowEventStatusEnum.RUNNING_ENUM.db.equals(as[i][1]) && ProcessHandle.of(lOwner).isPresent()) {
                continue;
            }
            if (1 == ctx.getDBContext().executeUpdate("UPDATE twfl_wfe_workflow_event SET wfe_event_status = ?,"
                    + " wfe_owner_pid = ? WHERE wfe_id = ? AND wfe_event_status = ? AND COALESCE(wfe_owner_pid, 0) = ?",
                    new Object[] { WorkflowEventStatusEnum.RUNNING_ENUM.db, ProcessHandle.current().pid(),
                    Integer.valueOf(as[i][0]), as[i][1], lOwner })) {
                return GenWflWfeWorkflowEventTable.getById(ctx, Integer.parseInt(as[i][0]));
            }
        }
        return null;
    }

    /**
     * Posts, once a second at most, the end step events (exit value TIMEOUT) of the entries whose
     * deadline passed, one event per area and step path.
     */
    static void postTimeouts() {
        long lNow = System.currentTimeMillis();
        if (lNow - s_lLastTimeoutScan < 1000) {
            return;
        }
        s_lLastTimeoutScan = lNow;
        AustinContext ctx = new AustinContext();
        try {
            GenWflCaeCollAreaEntry[] aCae = GenWflCaeCollAreaEntryTable.getTimedOut(ctx, new Date(lNow));
            for (int i = 0; i < aCae.length;) {
                GenWflCaeCollAreaEntry first = aCae[i];
                FastIntArrayList alIds = new FastIntArrayList();
                ctx.getDBContext().useTransaction();
                for (; i < aCae.length && aCae[i].getCaId() == first.getCaId()
                        && aCae[i].getStepPathId() == first.getStepPathId(); i++) {
                    if (1 == GenWflCaeCollAreaEntryTable.updateDeadlinePassed(ctx, aCae[i])) {
                        alIds.add(aCae[i].getEntryId());
                    }
                }
                if (alIds.size() == 0) {
                    continue;
                }
                ctx.getSecurityContext().setEffCmpId(first.getCmpId());
                ICollaborationArea ca = CollaborationArea.getById(ctx, first.getCaId());
                IStepAtPath stepAtPath = StepAtPath.getById(ctx, first.getStepPathId());
                IStepAtPath deadlineStepAtPath = StepAtPath.getById(ctx, first.getDeadlineStepPathId());
                if (null != ca && null != stepAtPath) {
                    EndStepEvent evt = new EndStepEvent(ca, alIds.toNativeArray(), "", stepAtPath,
                            deadlineStepAtPath, null, WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
                    ctx.getWorkflowMgr().postEvent(evt);
                    IStepAtPath timedOut = (null != deadlineStepAtPath) ? deadlineStepAtPath : stepAtPath;
                    FastIntObjectHashMap hmPks = AbstractEntrySet.getPrimaryKeysForIds(ctx, ca.getContainer(),
                            alIds.toNativeArray());
                    String[] asPks = new String[hmPks.size()];
                    for (int j = 0; j < asPks.length; j++) {
                        asPks[j] = (String) hmPks.get(hmPks.keys()[j]);
                    }
                    ((AbstractStep) timedOut.getStep()).sendEmailNotification(
                            timedOut.getStep().getDeadlineNotifications(), "timed out in", ca.getName(), asPks,
                            timedOut.getPathAsText());
                }
                ctx.getDBContext().commit();
            }
        }
        catch (Throwable t) {
            logger.error("Could not post the timeouts of the workflow steps", t);
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Whether posting contexts of this process wait for their events: all but the web start's,
     * and never a processor thread (it would wait for itself).
     */
    public static boolean waitsForPostedEvents() {
        return !s_bInServer && !(Thread.currentThread() instanceof WorkflowProcessorThread);
    }

    /**
     * Waits until the events of ids from nFirstId on are processed (DONE or ERROR), or the time
     * allowed (workflow_wait_seconds) runs out.
     */
    public static void waitForEvents(AustinContext ctx, int nFirstId) {
        long lEnd = System.currentTimeMillis()
                + 1000L * StringUtils.checkInt(Configuration.getValue("workflow_wait_seconds"), 300);
        try {
            while (true) {
                String[][] as = ctx.getDBContext().executeQuery("SELECT COUNT(*) FROM twfl_wfe_workflow_event"
                        + " WHERE wfe_id >= ? AND wfe_event_status IN (?, ?)", new Object[] { new Integer(nFirstId),
                        WorkflowEventStatusEnum.NEW_ENUM.db, WorkflowEventStatusEnum.RUNNING_ENUM.db });
                if (0 == Integer.parseInt(as[0][0])) {
                    return;
                }
                if (System.currentTimeMillis() > lEnd) {
                    logger.error(as[0][0] + " workflow events from id " + nFirstId + " are still waiting");
                    return;
                }
                wakeUp();
                Thread.sleep(20);
            }
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Whether the event takes entries out of an AND approval step: each performer's move counts,
     * so it is posted even when the same entries wait in an event of the same kind.
     */
    public static boolean isLeaveStepAndApproval(IWorkflowEvent event) {
        try {
            return event.getEventType() == ColAreaEventTypeEnum.ENDSTEP_ENUM && null != event.getSourceStepAtPath()
                    && event.getSourceStepAtPath().getStep() instanceof AndApprovalStep;
        }
        catch (AustinException e) {
            return false;
        }
    }

    /**
     * Sends entries of the area into the step: a begin step event, processed at once when
     * bProcessSynchronously, else posted.
     */
    public static void postEventOnMoveEntriesToStep(ICollaborationArea ca, FastIntArrayList alEntryIds,
            IStepAtPath stepAtPath, boolean bProcessSynchronously) throws AustinException {
        if (alEntryIds.size() == 0) {
            return;
        }
        if (bProcessSynchronously) {
            BeginStepEvent evt = new BeginStepEvent(ca, alEntryIds.toNativeArray(), "", null, stepAtPath);
            evt.process(ca.getContext());
        }
        else {
            ca.postEventOnMoveEntriesToStep(alEntryIds, stepAtPath);
        }
    }
}
