package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.admin.common.RootAdmin;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AdminCmdEnum;
import com.ibm.ccd.common.enum_.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * The job scheduler, a service of the server's processes. Its worker threads take the schedules
 * that are due (of every company) and run their jobs as the schedule's user; its monitor thread
 * keeps the progress of the runs fresh in the database, takes the commands sent to the service
 * (STOP_THREAD asks a worker's job to stop) and ends the runs of schedulers no longer heard of.
 * Schedulers of several processes share the work: a schedule is run by the one that takes it.
 * The web start runs it (start()); the Ant start runs the jobs due when its script has ended
 * (runDue()) unless such a service runs elsewhere; main runs it on its own.
 */
public class Scheduler {

    protected static Logger logger = Logger.getLogger(Scheduler.class.getName());

    protected static Scheduler s_scheduler = null;

    /**
     * The service's short name, which the runs and the commands carry: one per process.
     */
    protected final String m_sSvcShortName = "sch" + ProcessHandle.current().pid();

    protected final int m_nPollMillis = 1000 * Math.max(1, StringUtils.checkInt(Configuration.getValue("scheduler_poll_seconds"), 2));

    protected final int m_nWorkers = Math.max(1, StringUtils.checkInt(Configuration.getValue("scheduler_threads"), 2));

    /**
     * The run each worker has going (by thread index; the last index is the thread of runDue).
     */
    protected final Run[] m_aRuns = new Run[m_nWorkers + 1];

    protected boolean m_bWorkersStarted = false;

    protected volatile boolean m_bStopping = false;

    protected Thread m_monitor = null;

    /**
     * A job being run.
     */
    static class Run {
        int m_nScheduleId;
        IExecutable m_exec;
        volatile boolean m_bKilled = false;
    }

    public static synchronized Scheduler getScheduler() {
        if (null == s_scheduler) {
            s_scheduler = new Scheduler();
        }
        return s_scheduler;
    }

    public String getSvcShortName() {
        return m_sSvcShortName;
    }

    /**
     * Starts the workers and the monitor of this process's scheduler (once).
     */
    public static synchronized Scheduler start() {
        Scheduler sch = getScheduler();
        if (!sch.m_bWorkersStarted) {
            sch.m_bWorkersStarted = true;
            for (int i = 0; i < sch.m_nWorkers; i++) {
                final int nIndex = i;
                Thread t = new Thread("scheduler-worker-" + i) {
                    public void run() {
                        while (!sch.m_bStopping) {
                            if (!sch.runNext(nIndex)) {
                                Scheduler.sleep(sch.m_nPollMillis);
                            }
                        }
                    }
                };
                t.setDaemon(true);
                t.start();
            }
            sch.monitor();
            sch.startMonitor();
            logger.info("Scheduler " + sch.m_sSvcShortName + " runs with " + sch.m_nWorkers + " workers");
        }
        return sch;
    }

    /**
     * Stops this process's scheduler: its workers take no more schedules (the jobs they run go on
     * to their end, the monitor with them); start() starts another.
     */
    public static synchronized void stop() {
        Scheduler sch = getScheduler();
        sch.m_bStopping = true;
        s_scheduler = null;
    }

    /**
     * Runs in this thread, one after the other, the jobs of the schedules due now (and of those
     * that come due meanwhile), unless a scheduler service of another process serves them; the
     * number of jobs run.
     */
    public static int runDue() {
        Scheduler sch = getScheduler();
        if (!sch.m_bWorkersStarted) {
            String sOther = sch.getOtherService();
            if (null != sOther) {
                logger.info("The due jobs are left to scheduler " + sOther);
                return 0;
            }
        }
        synchronized (sch.m_aRuns) {
            sch.startMonitor();
            int n = 0;
            while (sch.runNext(sch.m_nWorkers)) {
                n++;
            }
            return n;
        }
    }

    /**
     * Runs the scheduler on its own until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /**
     * A scheduler service of another process heard of within its last three polls; null when
     * there is none.
     */
    protected String getOtherService() {
        AustinContext ctx = new AustinContext();
        try {
            ArrayList al = GenSecDb.selectStrings(ctx, "SELECT svc_short_name FROM tadm_svc_service WHERE svc_short_name <> ?"
                    + " AND svc_heartbeat >= ?", new Object[] { m_sSvcShortName, new Timestamp(System.currentTimeMillis() - 3 * m_nPollMillis) });
            return al.isEmpty() ? null : (String) al.get(0);
        }
        catch (AustinException e) {
            logger.error("Could not read the scheduler services", e);
            return null;
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    protected synchronized void startMonitor() {
        if (null == m_monitor) {
            m_monitor = new Thread("scheduler-monitor") {
                public void run() {
                    while (!m_bStopping || isRunning()) {
                        Scheduler.sleep(m_nPollMillis);
                        monitor();
                    }
                }
            };
            m_monitor.setDaemon(true);
            m_monitor.start();
        }
    }

    /**
     * Whether a job of this scheduler runs.
     */
    protected boolean isRunning() {
        for (int i = 0; i < m_aRuns.length; i++) {
            if (null != m_aRuns[i]) {
                return true;
            }
        }
        return false;
    }

    static void sleep(int nMillis) {
        try {
            Thread.sleep(nMillis);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Takes the next due schedule and runs its job with the worker of the index; false when none
     * was due.
     */
    protected boolean runNext(int nIndex) {
        AustinContext ctx = new AustinContext();
        try {
            ArrayList alIds = GenSchSchScheduleTable.getDueIds(ctx, new Date());
            for (Iterator it = alIds.iterator(); it.hasNext();) {
                int nScheduleId = Integer.parseInt((String) it.next());
                int nStatusId = take(ctx, nScheduleId, nIndex);
                if (nStatusId > 0) {
                    run(ctx, nScheduleId, nStatusId, nIndex);
                    return true;
                }
            }
            return false;
        }
        catch (Throwable t) {
            logger.error("Scheduler " + m_sSvcShortName + " could not run the due schedules", t);
            return false;
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Takes the schedule for the worker: its running row is the lock; the id of the run's status,
     * or -1 when another scheduler has it.
     */
    protected int take(AustinContext ctx, int nScheduleId, int nIndex) {
        try {
            int nStatusId = GenSecDb.nextId(ctx, "seq_sst_id");
            ctx.getDBContext().useTransaction();
            GenSecDb.update(ctx, "INSERT INTO tsch_run_running (run_schedule_id, run_sst_id, run_svc_short_name,"
                    + " run_thread_index, run_percent, run_heartbeat) VALUES (?, ?, ?, ?, 0, ?)", new Object[] {
                    new Integer(nScheduleId), new Integer(nStatusId), m_sSvcShortName, new Integer(nIndex), now() });
            GenSchSchSchedule sch = GenSchSchScheduleTable.getById(ctx, nScheduleId);
            if (!GenSchSchScheduleTable.updEnabled(ctx, nScheduleId, 'E', 'R')) {
                ctx.getDBContext().rollback();
                return -1;
            }
            ScheduleStatus.begin(ctx, nStatusId, nScheduleId, sch.getCompanyId());
            ctx.getDBContext().commit();
            return nStatusId;
        }
        catch (AustinException e) {
            ctx.getDBContext().rollback();
            return -1;
        }
    }

    /**
     * Runs the job of the schedule as the schedule's user and records how it ended.
     */
    protected void run(AustinContext ctx, int nScheduleId, int nStatusId, int nIndex) {
        ScheduleStatusEnum status = ScheduleStatusEnum.FAILED_ENUM;
        String sReturn = null;
        AustinContext ctxJob = null;
        Run run = new Run();
        run.m_nScheduleId = nScheduleId;
        try {
            GenSchSchSchedule sch = GenSchSchScheduleTable.getById(ctx, nScheduleId);
            Job job = Job.getById(ctx, sch.getJobId());
            ctxJob = getContext(ctx, sch.getCompanyId(), sch.getUserId());
            run.m_exec = job.newExecutable();
            m_aRuns[nIndex] = run;
            logger.info("Running job <" + job.getName() + "> of schedule " + nScheduleId);
            boolean bDone = run.m_exec.execute(ctxJob, job.getParameters());
            sReturn = run.m_exec.getReturnValue();
            status = run.m_bKilled ? ScheduleStatusEnum.STOPPED_ENUM
                    : bDone ? ScheduleStatusEnum.COMPLETED_ENUM : ScheduleStatusEnum.FAILED_ENUM;
        }
        catch (Throwable t) {
            logger.error("The job of schedule " + nScheduleId + " failed", t);
            sReturn = ((null == run.m_exec) ? "" : run.m_exec.getReturnValue() + "\n") + t.getMessage();
            status = run.m_bKilled ? ScheduleStatusEnum.STOPPED_ENUM : ScheduleStatusEnum.FAILED_ENUM;
        }
        finally {
            m_aRuns[nIndex] = null;
            if (null != ctxJob) {
                ctxJob.getDBContext().cleanUp();
                ctxJob.getLockMgr().releaseLocksForThread();
            }
        }
        try {
            ctx.getDBContext().useTransaction();
            ScheduleStatus.end(ctx, nStatusId, status, sReturn);
            GenSchSchScheduleTable.updEnabled(ctx, nScheduleId, 'R', 'D');
            GenSecDb.update(ctx, "DELETE FROM tsch_run_running WHERE run_schedule_id = ?", new Object[] { new Integer(nScheduleId) });
            ctx.getDBContext().commit();
        }
        catch (AustinException e) {
            ctx.getDBContext().rollback();
            logger.error("Could not record the end of schedule " + nScheduleId, e);
        }
    }

    /**
     * The context of the user of the company.
     */
    static AustinContext getContext(AustinContext ctx, int nCompanyId, int nUserId) throws AustinException {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, nCompanyId);
        GenSecScuUser user = GenSecScuUserTable.getById(ctx, nUserId);
        if (null == cmp || null == user) {
            throw new AustinException("No user " + nUserId + " of company " + nCompanyId + " to run the job as");
        }
        return AustinContext.getInitializedContext(cmp.getCompanyCode(), user.getUsername());
    }

    /**
     * One poll of the monitor: refreshes the runs of this scheduler, carries out the commands
     * sent to it, and ends the runs of schedulers no longer heard of.
     */
    protected void monitor() {
        AustinContext ctx = new AustinContext();
        try {
            if (m_bWorkersStarted && 0 == GenSecDb.update(ctx, "UPDATE tadm_svc_service SET svc_heartbeat = ? WHERE svc_short_name = ?",
                    new Object[] { now(), m_sSvcShortName })) {
                GenSecDb.update(ctx, "INSERT INTO tadm_svc_service (svc_short_name, svc_host, svc_heartbeat) VALUES (?, ?, ?)",
                        new Object[] { m_sSvcShortName, RootAdmin.getHostName(), now() });
            }
            for (int i = 0; i < m_aRuns.length; i++) {
                Run run = m_aRuns[i];
                if (null != run) {
                    GenSecDb.update(ctx, "UPDATE tsch_run_running SET run_percent = ?, run_heartbeat = ?"
                            + " WHERE run_schedule_id = ?", new Object[] { new Integer(run.m_exec.getProgress()), now(),
                            new Integer(run.m_nScheduleId) });
                }
            }
            for (Iterator it = RootAdmin.takeCmds(ctx, m_sSvcShortName).iterator(); it.hasNext();) {
                Object[] aoCmd = (Object[]) it.next();
                int nIndex = ((Integer) aoCmd[2]).intValue();
                Run run = (nIndex >= 0 && nIndex < m_aRuns.length) ? m_aRuns[nIndex] : null;
                if (AdminCmdEnum.STOP_THREAD_ENUM == aoCmd[0] && null != run) {
                    run.m_bKilled = run.m_exec._kill();
                    logger.info("Job of schedule " + run.m_nScheduleId + (run.m_bKilled ? " stops" : " cannot be stopped"));
                }
            }
            endStaleRuns(ctx);
        }
        catch (Throwable t) {
            logger.error("Scheduler " + m_sSvcShortName + " monitor failed", t);
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Ends as failed the runs whose scheduler has not refreshed them in time (its process
     * stopped).
     */
    protected void endStaleRuns(AustinContext ctx) throws AustinException {
        ArrayList al = GenSecDb.selectStrings(ctx, "SELECT run_schedule_id FROM tsch_run_running WHERE run_heartbeat < ?",
                new Object[] { JobStatus.staleBefore() });
        for (Iterator it = al.iterator(); it.hasNext();) {
            Integer nScheduleId = Integer.valueOf((String) it.next());
            ctx.getDBContext().useTransaction();
            ArrayList alStatus = GenSecDb.selectStrings(ctx, "SELECT run_sst_id FROM tsch_run_running WHERE run_schedule_id = ?"
                    + " AND run_heartbeat < ?", new Object[] { nScheduleId, JobStatus.staleBefore() });
            if (!alStatus.isEmpty()) {
                ScheduleStatus.end(ctx, Integer.parseInt((String) alStatus.get(0)), ScheduleStatusEnum.FAILED_ENUM,
                        "The scheduler running the job stopped");
                GenSchSchScheduleTable.updEnabled(ctx, nScheduleId.intValue(), 'R', 'D');
                GenSecDb.update(ctx, "DELETE FROM tsch_run_running WHERE run_schedule_id = ?", new Object[] { nScheduleId });
            }
            ctx.getDBContext().commit();
        }
    }

    static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}
