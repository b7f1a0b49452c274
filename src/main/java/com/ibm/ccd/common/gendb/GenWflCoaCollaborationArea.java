/*
 * Holds one collaboration-area row as a mutable bean with a setter for every column. It can be
 * built three ways: with no arguments, leaving ids at -1 and flags at 'N'; from all fifteen
 * columns; or from the current result-set row. Callers fill a new object through the setters
 * before GenWflCoaCollaborationAreaTable.insertAll writes it. That method replaces an id below
 * zero with a sequence value. The two flags are kept as single characters and read back from their
 * string columns by GenWflDb.c.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A row of TWFL_COA_COLLABORATION_AREA: a collaboration area, its source and own containers, its
 * workflow, administrators (user and role ids, comma separated), deadline and flags.
 */
public class GenWflCoaCollaborationArea {

    protected int m_nCmpId;
    /**
     * -1 means no id assigned yet; insertAll treats any negative id as a cue to draw one from
     * seq_coa_id.
     */
    protected int m_nId = -1;
    protected String m_sName;
    protected String m_sDesc;
    protected String m_sContainerType;
    /**
     * -1 until a source container is set; getBySrcContainer selects areas by this id.
     */
    protected int m_nSrcContainerId = -1;
    /**
     * -1 until the area's own container is set; getByDstContainer looks an area up by this id.
     */
    protected int m_nDstContainerId = -1;
    /**
     * -1 until a workflow is set; getByWflId selects areas by this id.
     */
    protected int m_nWflId = -1;
    /**
     * Comma-separated user ids, kept and written as the raw string; nothing here splits or checks
     * it.
     */
    protected String m_sAdminUsers;
    protected String m_sAdminRoles;
    /**
     * Null when no deadline date is set; written as a timestamp, or SQL null.
     */
    protected Date m_deadlineDate;
    /**
     * Kept as a raw long and written unchanged, boxed as a Long.
     */
    protected long m_lDeadlineDuration;
    /**
     * 'N' by default. When read back, GenWflDb.c gives a space for a null or empty column, so a
     * space can appear besides the characters written.
     */
    protected char m_cIsLocked = 'N';
    /**
     * Same handling as m_cIsLocked: 'N' by default, and a space when read from a null or empty
     * column.
     */
    protected char m_cDeleteOnEmpty = 'N';
    /**
     * Defaults to 0, unlike the id fields, which default to -1.
     */
    protected int m_nObjectGroupId;

    public GenWflCoaCollaborationArea() {
    }

    public GenWflCoaCollaborationArea(int nCmpId, int nId, String sName, String sDesc, String sContainerType,
            int nSrcContainerId, int nDstContainerId, int nWflId, String sAdminUsers, String sAdminRoles,
            Date deadlineDate, long lDeadlineDuration, char cIsLocked, char cDeleteOnEmpty, int nObjectGroupId) {
        m_nCmpId = nCmpId;
        m_nId = nId;
        m_sName = sName;
        m_sDesc = sDesc;
        m_sContainerType = sContainerType;
        m_nSrcContainerId = nSrcContainerId;
        m_nDstContainerId = nDstContainerId;
        m_nWflId = nWflId;
        m_sAdminUsers = sAdminUsers;
        m_sAdminRoles = sAdminRoles;
        m_deadlineDate = deadlineDate;
        m_lDeadlineDuration = lDeadlineDuration;
        m_cIsLocked = cIsLocked;
        m_cDeleteOnEmpty = cDeleteOnEmpty;
        m_nObjectGroupId = nObjectGroupId;
    }

    /**
     * Reads every coa_ column of the current row; each flag keeps the first character of its
     * string and the deadline timestamp becomes a Date.
     */
    GenWflCoaCollaborationArea(ResultSet rs) throws SQLException {
        this(rs.getInt("coa_cmp_id"), rs.getInt("coa_id"), rs.getString("coa_name"), rs.getString("coa_desc"),
                rs.getString("coa_container_type"), rs.getInt("coa_src_container_id"),
                rs.getInt("coa_dst_container_id"), rs.getInt("coa_wfl_id"), rs.getString("coa_admin_users"),
                rs.getString("coa_admin_roles"), GenWflDb.d(rs.getTimestamp("coa_deadline_date")),
                rs.getLong("coa_deadline_duration"), GenWflDb.c(rs.getString("coa_is_locked")),
                GenWflDb.c(rs.getString("coa_delete_on_empty")), rs.getInt("coa_object_group_id"));
    }

    public int getCmpId() { return m_nCmpId; }
    public void setCmpId(int n) { m_nCmpId = n; }
    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public String getName() { return m_sName; }
    public void setName(String s) { m_sName = s; }
    public String getDesc() { return m_sDesc; }
    public void setDesc(String s) { m_sDesc = s; }
    public String getContainerType() { return m_sContainerType; }
    public void setContainerType(String s) { m_sContainerType = s; }
    public int getSrcContainerId() { return m_nSrcContainerId; }
    public void setSrcContainerId(int n) { m_nSrcContainerId = n; }
    public int getDstContainerId() { return m_nDstContainerId; }
    public void setDstContainerId(int n) { m_nDstContainerId = n; }
    public int getWflId() { return m_nWflId; }
    public void setWflId(int n) { m_nWflId = n; }
    public String getAdminUsers() { return m_sAdminUsers; }
    public void setAdminUsers(String s) { m_sAdminUsers = s; }
    public String getAdminRoles() { return m_sAdminRoles; }
    public void setAdminRoles(String s) { m_sAdminRoles = s; }
    public Date getDeadlineDate() { return m_deadlineDate; }
    public void setDeadlineDate(Date d) { m_deadlineDate = d; }
    public long getDeadlineDuration() { return m_lDeadlineDuration; }
    public void setDeadlineDuration(long l) { m_lDeadlineDuration = l; }
    public char getIsLocked() { return m_cIsLocked; }
    public void setIsLocked(char c) { m_cIsLocked = c; }
    public char getDeleteOnEmpty() { return m_cDeleteOnEmpty; }
    public void setDeleteOnEmpty(char c) { m_cDeleteOnEmpty = c; }
    public int getObjectGroupId() { return m_nObjectGroupId; }
    public void setObjectGroupId(int n) { m_nObjectGroupId = n; }

    /**
     * One-line summary for logs, e.g. an area with id 7, name Spring, workflow 3, type T,
     * containers 10 and 11 and flag N gives coa[7, Spring, wfl 3, T 10 -> 11, locked N].
     */
    public String toString() {
        return "coa[" + m_nId + ", " + m_sName + ", wfl " + m_nWflId + ", " + m_sContainerType + " "
                + m_nSrcContainerId + " -> " + m_nDstContainerId + ", locked " + m_cIsLocked + "]";
    }
}
