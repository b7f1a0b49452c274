package com.ibm.ccd.scheduler.common;

import org.apache.tools.ant.Task;

/**
 * Ant task that runs, in the Ant process, the jobs whose schedules are due (those the script run
 * before it has scheduled, once its transaction is committed).
 */
public class SchedulerTask extends Task {

    public void execute() {
        int n = Scheduler.runDue();
        if (n > 0) {
            log(n + " job(s) run");
        }
    }
}
