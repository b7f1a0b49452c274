/*
 * Value object for one schedule row. The constructor sets every field, and only the schedule id
 * and job id can change afterwards.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * A row of TSCH_SCH_SCHEDULE: when a job runs (sch_enabled E waiting, R taken by a scheduler, D
 * done).
 */
public class GenSchSchSchedule {

    protected int m_nScheduleId;
    protected Date m_dStartTime;
    protected String m_sDescription;
    protected String m_sType;
    protected int m_nJobId;
    /**
     * Held as given; the scheduler's due query compares the stored sch_next_run against a date.
     */
    protected Date m_dNextRun;
    protected int m_nCompanyId;
    protected int m_nUserId;
    /**
     * One character: E, R or D, as described above.
     */
    protected char m_cEnabled;

    /**
     * Stores the values as given, with no checks. The two Date references are kept, not copied.
     */
    public GenSchSchSchedule(int nScheduleId, Date dStartTime, String sDescription, String sType, int nJobId,
            Date dNextRun, int nCompanyId, int nUserId, char cEnabled) {
        m_nScheduleId = nScheduleId;
        m_dStartTime = dStartTime;
        m_sDescription = sDescription;
        m_sType = sType;
        m_nJobId = nJobId;
        m_dNextRun = dNextRun;
        m_nCompanyId = nCompanyId;
        m_nUserId = nUserId;
        m_cEnabled = cEnabled;
    }

    public int getScheduleId() { return m_nScheduleId; }
    public void setScheduleId(int n) { m_nScheduleId = n; }
    public Date getStartTime() { return m_dStartTime; }
    public String getDescription() { return m_sDescription; }
    public String getType() { return m_sType; }
    public int getJobId() { return m_nJobId; }
    public void setJobId(int n) { m_nJobId = n; }
    public Date getNextRun() { return m_dNextRun; }
    public int getCompanyId() { return m_nCompanyId; }
    public int getUserId() { return m_nUserId; }
    public char getEnabled() { return m_cEnabled; }
}
