package com.ibm.ccd.content.common;

/**
 * A row of a catalog view's tab: one spec node, shown as a table when it is a grouping node and
 * displayTabular is set.
 */
public class CtgTabRow {

    protected int m_nSpecId;

    protected int m_nNodeId;

    protected boolean m_bDisplayTabular;

    public CtgTabRow(int nSpecId, int nNodeId, boolean bDisplayTabular) {
        m_nSpecId = nSpecId;
        m_nNodeId = nNodeId;
        m_bDisplayTabular = bDisplayTabular;
    }

    public int getSpecId() {
        return m_nSpecId;
    }

    public int getNodeId() {
        return m_nNodeId;
    }

    public boolean isDisplayTabular() {
        return m_bDisplayTabular;
    }

    public void setDisplayTabular(boolean bDisplayTabular) {
        m_bDisplayTabular = bDisplayTabular;
    }

    public String toString() {
        return m_nSpecId + "/" + m_nNodeId + (m_bDisplayTabular ? " (tabular)" : "");
    }
}
