package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.workflow.common.WorkflowEngine;

import org.apache.tools.ant.Task;

/**
 * Ant task that runs, in the Ant process, the jobs whose schedules are due (those the script run
 * before it has scheduled, once its transaction is committed); the last of the Ant start, it then
 * stops the workflow engine, which finishes the event it has in hand before the process ends.
 */
public class SchedulerTask extends Task {

    public void execute() {
        int n = Scheduler.runDue();
        if (n > 0) {
            log(n + " job(s) run");
        }
        WorkflowEngine.stop();
    }
}
