/*
 * Value object for one entry of a user-defined log. The constructor sets every field. Only the id,
 * the date and the log text can change afterwards; the container and the entry it describes are
 * fixed.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * A row of TCTG_ULE_USER_LOG_ENTRY: an entry of a user-defined log, about an item or category
 * (its entry type and id) of the log's container.
 */
public class GenCtgUleUserLogEntry {

    protected int m_nLogEntryId;
    protected Date m_dDate;
    protected String m_sContainerType;
    protected int m_nContainerId;
    protected String m_sEntryType;
    protected int m_nEntryId;
    protected String m_sLog;

    /**
     * Keeps the Date reference as passed, so later changes to that Date show up here.
     */
    public GenCtgUleUserLogEntry(int nLogEntryId, Date dDate, String sContainerType, int nContainerId, String sEntryType,
            int nEntryId, String sLog) {
        m_nLogEntryId = nLogEntryId;
        m_dDate = dDate;
        m_sContainerType = sContainerType;
        m_nContainerId = nContainerId;
        m_sEntryType = sEntryType;
        m_nEntryId = nEntryId;
        m_sLog = sLog;
    }

    public int getLogEntryId() { return m_nLogEntryId; }
    /**
     * The id can be replaced after construction, unlike the container and entry fields.
     */
    public void setLogEntryId(int n) { m_nLogEntryId = n; }
    public Date getDate() { return m_dDate; }
    public void setDate(Date d) { m_dDate = d; }
    public String getContainerType() { return m_sContainerType; }
    public int getContainerId() { return m_nContainerId; }
    public String getEntryType() { return m_sEntryType; }
    public int getEntryId() { return m_nEntryId; }
    public String getLog() { return m_sLog; }
    public void setLog(String s) { m_sLog = s; }

    /**
     * With entry type t, entry id 42 and log "x", this gives Date.toString(), then " t 42: x". A
     * null date prints as "null".
     */
    public String toString() {
        return m_dDate + " " + m_sEntryType + " " + m_nEntryId + ": " + m_sLog;
    }
}
