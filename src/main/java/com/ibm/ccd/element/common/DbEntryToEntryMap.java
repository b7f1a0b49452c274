package com.ibm.ccd.element.common;

/**
 * A map from one entry to another (type IIM: item to related item; UOM: user to organization),
 * a row of tcnt_eem_entry_entry_map, kept from a version to a next version.
 */
public class DbEntryToEntryMap {

    protected int m_nCompanyId;

    protected int m_nSrcEntryId;

    protected int m_nSrcContainerId;

    protected int m_nDstEntryId;

    protected int m_nDstContainerId;

    protected int m_nVersionId;

    protected int m_nNextVersionId;

    protected String m_sType;

    public DbEntryToEntryMap(int nCompanyId, int nSrcEntryId, int nSrcContainerId, int nDstEntryId,
            int nDstContainerId, int nVersionId, int nNextVersionId, String sType) {
        m_nCompanyId = nCompanyId;
        m_nSrcEntryId = nSrcEntryId;
        m_nSrcContainerId = nSrcContainerId;
        m_nDstEntryId = nDstEntryId;
        m_nDstContainerId = nDstContainerId;
        m_nVersionId = nVersionId;
        m_nNextVersionId = nNextVersionId;
        m_sType = sType;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getSrcEntryId() {
        return m_nSrcEntryId;
    }

    public int getSrcContainerId() {
        return m_nSrcContainerId;
    }

    public int getDstEntryId() {
        return m_nDstEntryId;
    }

    public int getDstContainerId() {
        return m_nDstContainerId;
    }

    public int getVersionId() {
        return m_nVersionId;
    }

    public int getNextVersionId() {
        return m_nNextVersionId;
    }

    public String getType() {
        return m_sType;
    }
}
