package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TWFL_CAE_COLL_AREA_ENTRY: an entry of a collaboration area at a step path, with its
 * deadline (and the step path whose deadline it is, and whether its timeout is still to come), the
 * step's data of the entry (a merge counter, or the approvals of an AND approval step) and the id
 * of its reservation (-1 for none).
 */
public class GenWflCaeCollAreaEntry {

    protected int m_nCmpId;
    protected int m_nCaId;
    protected int m_nEntryId;
    protected int m_nStepPathId;
    protected int m_nDeadlineStepPathId;
    protected Date m_deadline;
    protected String m_sData;
    protected char m_cDeadlinePending;
    protected int m_nLockId;

    public GenWflCaeCollAreaEntry(int nCmpId, int nCaId, int nEntryId, int nStepPathId, int nDeadlineStepPathId,
            Date deadline, String sData, char cDeadlinePending, int nLockId) {
        m_nCmpId = nCmpId;
        m_nCaId = nCaId;
        m_nEntryId = nEntryId;
        m_nStepPathId = nStepPathId;
        m_nDeadlineStepPathId = nDeadlineStepPathId;
        m_deadline = deadline;
        m_sData = sData;
        m_cDeadlinePending = cDeadlinePending;
        m_nLockId = nLockId;
    }

    GenWflCaeCollAreaEntry(ResultSet rs) throws SQLException {
        this(rs.getInt("cae_cmp_id"), rs.getInt("cae_ca_id"), rs.getInt("cae_entry_id"),
                rs.getInt("cae_step_path_id"), rs.getInt("cae_deadline_step_path_id"),
                GenWflDb.d(rs.getTimestamp("cae_deadline")), rs.getString("cae_data"),
                GenWflDb.c(rs.getString("cae_deadline_pending")), rs.getInt("cae_lock_id"));
    }

    public int getCmpId() { return m_nCmpId; }
    public int getCaId() { return m_nCaId; }
    public int getEntryId() { return m_nEntryId; }
    public int getStepPathId() { return m_nStepPathId; }
    public int getDeadlineStepPathId() { return m_nDeadlineStepPathId; }
    public Date getDeadline() { return m_deadline; }
    public String getData() { return m_sData; }
    public void setData(String s) { m_sData = s; }
    public char getDeadlinePending() { return m_cDeadlinePending; }
    public int getLockId() { return m_nLockId; }
    public void setLockId(int n) { m_nLockId = n; }

    public String toString() {
        return "cae[area " + m_nCaId + ", entry " + m_nEntryId + ", step path " + m_nStepPathId + ", deadline "
                + m_deadline + ", data " + m_sData + ", lock " + m_nLockId + "]";
    }

    /**
     * 'Y' when no reservation holds the entry at the step, else 'N'.
     */
    public char getAvailable() {
        return (m_nLockId < 0) ? 'Y' : 'N';
    }
}
