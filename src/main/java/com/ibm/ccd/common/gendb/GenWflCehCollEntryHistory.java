/*
 * Holds one history row, exposed through getters and never changed after construction. The public
 * constructor takes every column. The package-level constructor reads the same ten columns from
 * the current result-set row. It turns the timestamp into a plain Date through GenWflDb.d and
 * reads the data CLOB into a String through clob. The table class builds these objects from query
 * results, and also from the values it is about to insert.
 */
package com.ibm.ccd.common.gendb;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TWFL_CEH_COLL_ENTRY_HISTORY: what happened (the event) to an entry (by primary key) of a
 * collaboration area at a step path of its workflow, when, by whom, with the event's attributes
 * (flattened).
 */
public class GenWflCehCollEntryHistory {

    /**
     * Row id; when a row is written through GenWflCehCollEntryHistoryTable.insert it comes from
     * the seq_ceh_id sequence.
     */
    protected int m_nId;
    protected int m_nCmpId;
    protected String m_sCaName;
    protected String m_sWflName;
    protected String m_sStepPath;
    protected String m_sEntryKey;
    protected String m_sEvent;
    /**
     * Event time; null when the ceh_date column is null, since GenWflDb.d passes null through.
     */
    protected Date m_date;
    protected String m_sUserName;
    /**
     * The event attributes flattened into one string, read from a CLOB column; null when that
     * column is null.
     */
    protected String m_sData;

    public GenWflCehCollEntryHistory(int nId, int nCmpId, String sCaName, String sWflName, String sStepPath,
            String sEntryKey, String sEvent, Date date, String sUserName, String sData) {
        m_nId = nId;
        m_nCmpId = nCmpId;
        m_sCaName = sCaName;
        m_sWflName = sWflName;
        m_sStepPath = sStepPath;
        m_sEntryKey = sEntryKey;
        m_sEvent = sEvent;
        m_date = date;
        m_sUserName = sUserName;
        m_sData = sData;
    }

    /**
     * Maps the current row by column name; the caller must have positioned rs on a row whose query
     * selected every ceh_ column used here.
     */
    GenWflCehCollEntryHistory(ResultSet rs) throws SQLException {
        this(rs.getInt("ceh_id"), rs.getInt("ceh_cmp_id"), rs.getString("ceh_ca_name"), rs.getString("ceh_wfl_name"),
                rs.getString("ceh_step_path"), rs.getString("ceh_entry_key"), rs.getString("ceh_event"),
                GenWflDb.d(rs.getTimestamp("ceh_date")), rs.getString("ceh_user_name"), clob(rs.getClob("ceh_data")));
    }

    /**
     * Reads the whole CLOB as a String: JDBC CLOB positions start at 1, so getSubString(1, length)
     * covers every character; a null CLOB gives null.
     */
    static String clob(Clob clob) throws SQLException {
        return (null == clob) ? null : clob.getSubString(1, (int) clob.length());
    }

    public int getId() { return m_nId; }
    public int getCmpId() { return m_nCmpId; }
    public String getCaName() { return m_sCaName; }
    public String getWflName() { return m_sWflName; }
    public String getStepPath() { return m_sStepPath; }
    public String getEntryKey() { return m_sEntryKey; }
    public String getEvent() { return m_sEvent; }
    public Date getDate() { return m_date; }
    public String getUserName() { return m_sUserName; }
    public String getData() { return m_sData; }

    /**
     * Fields are concatenated as they are, so a null one appears as the word null.
     */
    public String toString() {
        return m_sEvent + " of [" + m_sEntryKey + "] in " + m_sCaName + " at " + m_sStepPath + " by " + m_sUserName
                + " on " + m_date;
    }
}
