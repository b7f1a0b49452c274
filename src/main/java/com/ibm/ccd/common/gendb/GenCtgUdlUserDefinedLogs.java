/*
 * Holds one row of the user-defined logs table. It is filled once from a result set and is
 * read-only afterwards.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TCTG_UDL_USER_DEFINED_LOGS: a user-defined log of a catalog or category tree
 * (udl_running_log T or F).
 */
public class GenCtgUdlUserDefinedLogs {

    protected int m_nId;
    protected int m_nCompanyId;
    protected String m_sName;
    protected String m_sDescription;
    protected String m_sContainerType;
    /**
     * Together with m_sContainerType, this identifies the catalog or category tree the log belongs
     * to.
     */
    protected int m_nContainerId;
    /**
     * Kept as the stored string (T or F); it is not turned into a boolean.
     */
    protected String m_sRunningLog;

    /**
     * Reads by column name, so it works with the SELECT * queries whatever the column order.
     * getInt yields 0 for a SQL NULL.
     */
    GenCtgUdlUserDefinedLogs(ResultSet rs) throws SQLException {
        m_nId = rs.getInt("udl_id");
        m_nCompanyId = rs.getInt("udl_company_id");
        m_sName = rs.getString("udl_name");
        m_sDescription = rs.getString("udl_description");
        m_sContainerType = rs.getString("udl_container_type");
        m_nContainerId = rs.getInt("udl_container_id");
        m_sRunningLog = rs.getString("udl_running_log");
    }

    public int getId() { return m_nId; }
    public int getCompanyId() { return m_nCompanyId; }
    public String getName() { return m_sName; }
    public String getDescription() { return m_sDescription; }
    public String getContainerType() { return m_sContainerType; }
    public int getContainerId() { return m_nContainerId; }
    public String getRunningLog() { return m_sRunningLog; }
}
