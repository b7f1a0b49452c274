package com.ibm.ccd.common.util;

/**
 * A progress held in memory, kept between 0 and 100; it may be read from another thread.
 */
public class Progress implements IProgress {

    protected volatile int m_nPercent = 0;

    public int getPercentCompleted() {
        return m_nPercent;
    }

    public void setPercentCompleted(int nPercent) {
        m_nPercent = Math.max(0, Math.min(100, nPercent));
    }

    public String toString() {
        return m_nPercent + "%";
    }
}
