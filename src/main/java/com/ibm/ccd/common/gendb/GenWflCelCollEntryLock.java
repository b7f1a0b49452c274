/*
 * Carries one entry-lock row: which entry of which container, at which step path, held by which
 * user, and since when. It is built empty, from explicit values, or from the current result-set
 * row. An empty one has id and user -1 until set. The table class assigns the id through setId
 * when inserting. getTimeAcquired returns the same date as getDate.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TWFL_CEL_COLL_ENTRY_LOCK: the reservation of an entry of a container (a collaboration
 * area) at a step path by a user. A new row holds no user (-1).
 */
public class GenWflCelCollEntryLock {

    /**
     * -1 marks a lock not yet inserted; GenWflCelCollEntryLockTable.insert overwrites it with a
     * sequence value.
     */
    protected int m_nId = -1;
    protected int m_nCmpId;
    protected int m_nContainerId;
    protected String m_sContainerType;
    protected int m_nEntryId;
    protected int m_nStepPathId;
    /**
     * -1 means no user holds the reservation.
     */
    protected int m_nUserId = -1;
    /**
     * Null in an object built with the no-argument constructor, and whenever cel_date is null in
     * the row read.
     */
    protected Date m_date;

    /**
     * setId is the only setter, so a lock built this way keeps zero container, entry and step ids,
     * no user (-1) and a null date.
     */
    public GenWflCelCollEntryLock() {
    }

    public GenWflCelCollEntryLock(int nId, int nCmpId, int nContainerId, String sContainerType, int nEntryId,
            int nStepPathId, int nUserId, Date date) {
        m_nId = nId;
        m_nCmpId = nCmpId;
        m_nContainerId = nContainerId;
        m_sContainerType = sContainerType;
        m_nEntryId = nEntryId;
        m_nStepPathId = nStepPathId;
        m_nUserId = nUserId;
        m_date = date;
    }

    /**
     * Reads the current row by cel_ column name; the timestamp becomes a Date through GenWflDb.d.
     */
    GenWflCelCollEntryLock(ResultSet rs) throws SQLException {
        this(rs.getInt("cel_id"), rs.getInt("cel_cmp_id"), rs.getInt("cel_container_id"),
                rs.getString("cel_container_type"), rs.getInt("cel_entry_id"), rs.getInt("cel_step_path_id"),
                rs.getInt("cel_user_id"), GenWflDb.d(rs.getTimestamp("cel_date")));
    }

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public int getCmpId() { return m_nCmpId; }
    public int getContainerId() { return m_nContainerId; }
    public String getContainerType() { return m_sContainerType; }
    public int getEntryId() { return m_nEntryId; }
    public int getStepPathId() { return m_nStepPathId; }
    public int getUserId() { return m_nUserId; }
    public Date getDate() { return m_date; }

    /**
     * As getDate: when the lock was taken.
     */
    public Date getTimeAcquired() {
        return getDate();
    }
}
