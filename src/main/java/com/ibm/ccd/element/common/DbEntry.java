package com.ibm.ccd.element.common;

/**
 * An entry's row as stored (of tctg_itm_item for an item): id, container, primary key, status,
 * collaboration information and the version the row was written for.
 */
public class DbEntry {

    protected int m_nId;

    protected int m_nContainerId;

    protected String m_sPrimaryKey;

    protected String m_sStatus;

    protected String m_sCollabInfo;

    protected int m_nVersionId;

    public DbEntry(int nId, int nContainerId, String sPrimaryKey, String sStatus, String sCollabInfo, int nVersionId) {
        m_nId = nId;
        m_nContainerId = nContainerId;
        m_sPrimaryKey = sPrimaryKey;
        m_sStatus = sStatus;
        m_sCollabInfo = sCollabInfo;
        m_nVersionId = nVersionId;
    }

    public int getId() {
        return m_nId;
    }

    public int getContainerId() {
        return m_nContainerId;
    }

    public String getPrimaryKey() {
        return m_sPrimaryKey;
    }

    public String getStatus() {
        return m_sStatus;
    }

    public String getCollabInfo() {
        return m_sCollabInfo;
    }

    public int getVersionId() {
        return m_nVersionId;
    }
}
