package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TWFL_SPT_STEP_PATH: a step of a root workflow reached through the nested workflow steps
 * on its path, by the ids of the steps on the path ("/12/40") and by their names ("Review/Check").
 * The leaf step belongs to the workflow spt_wfl_id.
 */
public class GenWflSptStepPath {

    protected int m_nId = -1;
    protected int m_nCmpId;
    protected int m_nRootWflId;
    protected int m_nWflId;
    protected int m_nStepId;
    protected String m_sIdPath;
    protected String m_sTextPath;

    public GenWflSptStepPath(int nId, int nCmpId, int nRootWflId, int nWflId, int nStepId, String sIdPath,
            String sTextPath) {
        m_nId = nId;
        m_nCmpId = nCmpId;
        m_nRootWflId = nRootWflId;
        m_nWflId = nWflId;
        m_nStepId = nStepId;
        m_sIdPath = sIdPath;
        m_sTextPath = sTextPath;
    }

    GenWflSptStepPath(ResultSet rs) throws SQLException {
        this(rs.getInt("spt_id"), rs.getInt("spt_cmp_id"), rs.getInt("spt_root_wfl_id"), rs.getInt("spt_wfl_id"),
                rs.getInt("spt_step_id"), rs.getString("spt_id_path"), rs.getString("spt_text_path"));
    }

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public int getCmpId() { return m_nCmpId; }
    public int getRootWflId() { return m_nRootWflId; }
    public int getWflId() { return m_nWflId; }
    public int getStepId() { return m_nStepId; }
    public String getIdPath() { return m_sIdPath; }
    public String getTextPath() { return m_sTextPath; }

    public String toString() {
        return "spt[" + m_nId + " " + m_sTextPath + " (" + m_sIdPath + ") of wfl " + m_nRootWflId + "]";
    }
}
