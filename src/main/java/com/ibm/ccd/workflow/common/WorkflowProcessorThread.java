package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;

/**
 * A thread of the workflow engine: it claims the waiting events one at a time and runs each
 * (WorkflowRunnable) in a context of its own, which getContext gives; the locks the event took
 * are released after it, and an event left RUNNING (it failed before its status was written) is
 * marked ERROR.
 */
public class WorkflowProcessorThread extends Thread {

    private static Logger logger = Logger.getLogger(WorkflowProcessorThread.class.getName());

    protected AustinContext m_ctx = null;

    public WorkflowProcessorThread(String sName) {
        super(sName);
    }

    /**
     * The context of the event being run.
     */
    public AustinContext getContext() {
        return m_ctx;
    }

    public void run() {
        AustinContext pollCtx = new AustinContext();
        while (!isInterrupted() && !WorkflowEngine.isStopping()) {
            try {
                GenWflWfeWorkflowEvent wfe = WorkflowEngine.claimNextEvent(pollCtx);
                if (null == wfe) {
                    pollCtx.getDBContext().cleanUp();
                    WorkflowEngine.postTimeouts();
                    WorkflowEngine.sleep();
                    continue;
                }
                // a new context for each event: WorkflowRunnable gives its connection back
                m_ctx = new AustinContext();
                m_ctx.setIsProcessingWorkflowEvent(true);
                try {
                    new WorkflowRunnable(wfe).run();
                }
                finally {
                    m_ctx.getLockMgr().releaseLocksForThread("WorkflowEventProcessorEventId" + wfe.getId());
                    m_ctx = null;
                    // an event that failed before its status could be written is marked ERROR
                    if (GenWflWfeWorkflowEventTable.updateEventStatusFrom(pollCtx, wfe.getId(),
                            WorkflowEventStatusEnum.RUNNING_ENUM.db, WorkflowEventStatusEnum.ERROR_ENUM.db)) {
                        logger.error("Workflow event " + wfe.getId() + " failed before its status was written");
                    }
                }
            }
            catch (Throwable t) {
                logger.error("Workflow processor " + getName() + " failed", t);
                pollCtx.getDBContext().cleanUp();
                pollCtx = new AustinContext();
                WorkflowEngine.sleep();
            }
        }
    }
}
