package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;

/**
 * The progress of a job, read by the scheduler's thread while the job's thread sets it.
 */
public class SynchProgress extends Progress {

    public SynchProgress(AustinContext ctx) {
    }

    public synchronized int getPercentCompleted() {
        return super.getPercentCompleted();
    }

    public synchronized void setPercentCompleted(int nPercent) {
        super.setPercentCompleted(nPercent);
    }
}
