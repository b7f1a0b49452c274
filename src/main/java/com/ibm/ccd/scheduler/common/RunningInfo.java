package com.ibm.ccd.scheduler.common;

/**
 * A run going on: the schedule, the scheduler service and its worker thread running it, and how
 * far it has got.
 */
public class RunningInfo {

    protected int m_nScheduleId;
    protected String m_sSvcShortName;
    protected int m_nThreadIndex;
    protected int m_nPercentDone;

    public RunningInfo(int nScheduleId, String sSvcShortName, int nThreadIndex, int nPercentDone) {
        m_nScheduleId = nScheduleId;
        m_sSvcShortName = sSvcShortName;
        m_nThreadIndex = nThreadIndex;
        m_nPercentDone = nPercentDone;
    }

    public int getScheduleId() { return m_nScheduleId; }
    public String getSvcShortName() { return m_sSvcShortName; }
    public int getThreadIndex() { return m_nThreadIndex; }
    public int getPercentDone() { return m_nPercentDone; }
}
