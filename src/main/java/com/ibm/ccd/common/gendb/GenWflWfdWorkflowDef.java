package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TWFL_WFD_WORKFLOW_DEF: a workflow by name, with its description, the type of container
 * it runs on, its access control group and the layout of its steps for a drawing (gui string).
 */
public class GenWflWfdWorkflowDef {

    protected int m_nId = -1;
    protected int m_nCmpId;
    protected String m_sName;
    protected String m_sDesc;
    protected String m_sContainerType;
    protected int m_nObjectGroupId;
    protected String m_sGuiString;

    public GenWflWfdWorkflowDef(int nId, int nCmpId, String sName, String sDesc, String sContainerType,
            int nObjectGroupId, String sGuiString) {
        m_nId = nId;
        m_nCmpId = nCmpId;
        m_sName = sName;
        m_sDesc = sDesc;
        m_sContainerType = sContainerType;
        m_nObjectGroupId = nObjectGroupId;
        m_sGuiString = sGuiString;
    }

    GenWflWfdWorkflowDef(ResultSet rs) throws SQLException {
        this(rs.getInt("wfd_id"), rs.getInt("wfd_cmp_id"), rs.getString("wfd_name"), rs.getString("wfd_desc"),
                rs.getString("wfd_container_type"), rs.getInt("wfd_object_group_id"),
                GenWflCehCollEntryHistory.clob(rs.getClob("wfd_gui_string")));
    }

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public int getCmpId() { return m_nCmpId; }
    public String getName() { return m_sName; }
    public String getDesc() { return m_sDesc; }
    public String getContainerType() { return m_sContainerType; }
    public int getObjectGroupId() { return m_nObjectGroupId; }
    public String getGuiString() { return m_sGuiString; }
}
