/*
 * Holds one scheduled-job row for an entry at a collaboration-area step; it is built from all nine
 * values at once and read only through getters. GenWflCsjCollAreaStepJobTable creates it both
 * before an insert and from each row of a query.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * A row of TWFL_CSJ_COLL_AREA_STEP_JOB: a job scheduled for an entry of a collaboration area
 * step.
 */
public class GenWflCsjCollAreaStepJob {

    /**
     * getByEntry only returns rows whose company id equals the context's.
     */
    protected int m_nCompanyId;
    protected int m_nCollAreaId;
    protected int m_nEntryId;
    protected int m_nStepPathId;
    protected int m_nJobId;
    protected String m_sJobName;
    protected String m_sJobType;
    /**
     * May be null; the insert then binds SQL null for csj_job_date.
     */
    protected Date m_dJobDate;
    /**
     * getByEntry orders an entry's jobs by this id, highest first.
     */
    protected int m_nScheduleId;

    public GenWflCsjCollAreaStepJob(int nCompanyId, int nCollAreaId, int nEntryId, int nStepPathId, int nJobId,
            String sJobName, String sJobType, Date dJobDate, int nScheduleId) {
        m_nCompanyId = nCompanyId;
        m_nCollAreaId = nCollAreaId;
        m_nEntryId = nEntryId;
        m_nStepPathId = nStepPathId;
        m_nJobId = nJobId;
        m_sJobName = sJobName;
        m_sJobType = sJobType;
        m_dJobDate = dJobDate;
        m_nScheduleId = nScheduleId;
    }

    public int getCompanyId() { return m_nCompanyId; }
    public int getCollAreaId() { return m_nCollAreaId; }
    public int getEntryId() { return m_nEntryId; }
    public int getStepPathId() { return m_nStepPathId; }
    public int getJobId() { return m_nJobId; }
    public String getJobName() { return m_sJobName; }
    public String getJobType() { return m_sJobType; }
    public Date getJobDate() { return m_dJobDate; }
    public int getScheduleId() { return m_nScheduleId; }
}
