package com.ibm.ccd.common.util;

/**
 * How far a job has got, in percent, as the job and its script report it.
 */
public interface IProgress {

    public int getPercentCompleted();

    public void setPercentCompleted(int nPercent);
}
