package com.ibm.ccd.common.gendb;

/**
 * A row of TWFL_WEE_WORKFLOW_EVENT_ENTRY: an entry an event is posted for, with the entry's
 * outcome (a WorkEntryStateEnum) once the event got to it.
 */
public class GenWflWeeWorkflowEventEntry {

    protected int m_nCmpId;
    protected int m_nEventId;
    protected int m_nEntryId;
    protected String m_sEventEntryStatus;

    public GenWflWeeWorkflowEventEntry(int nCmpId, int nEventId, int nEntryId, String sEventEntryStatus) {
        m_nCmpId = nCmpId;
        m_nEventId = nEventId;
        m_nEntryId = nEntryId;
        m_sEventEntryStatus = sEventEntryStatus;
    }

    public int getCmpId() { return m_nCmpId; }
    public int getEventId() { return m_nEventId; }
    public void setEventId(int n) { m_nEventId = n; }
    public int getEntryId() { return m_nEntryId; }
    public String getEventEntryStatus() { return m_sEventEntryStatus; }
}
