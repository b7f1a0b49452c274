package com.ibm.ccd.common.interpreter.util;

/**
 * Counts kept while a job's script runs (script_stats): input lines processed, items deleted,
 * errors and warnings written through ScriptLog.
 */
public class ScriptStats {

    protected int m_nLinesProcessedCnt = 0;

    protected int m_nItemsDeletedCnt = 0;

    protected int m_nErrorCnt = 0;

    protected int m_nWarningCnt = 0;

    public synchronized void incrLinesProcessedCnt() {
        m_nLinesProcessedCnt++;
    }

    public synchronized void setItemsDeletedCnt(int n) {
        m_nItemsDeletedCnt = n;
    }

    public synchronized void incrErrorCnt() {
        m_nErrorCnt++;
    }

    public synchronized void incrWarningCnt() {
        m_nWarningCnt++;
    }

    public synchronized String toString() {
        return "lines processed: " + m_nLinesProcessedCnt + ", items deleted: " + m_nItemsDeletedCnt
                + ", errors: " + m_nErrorCnt + ", warnings: " + m_nWarningCnt;
    }
}
