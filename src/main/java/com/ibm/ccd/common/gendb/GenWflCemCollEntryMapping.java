package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TWFL_CEM_COLL_ENTRY_MAPPING: an entry of a collaboration area and the entry of the
 * source container it was checked out from (-1 for an entry added in the area).
 */
public class GenWflCemCollEntryMapping {

    protected int m_nCmpId;
    protected int m_nCaId;
    protected int m_nCaEntryId;
    protected int m_nSrcContainerId;
    protected int m_nSrcEntryId;

    public GenWflCemCollEntryMapping(int nCmpId, int nCaId, int nCaEntryId, int nSrcContainerId, int nSrcEntryId) {
        m_nCmpId = nCmpId;
        m_nCaId = nCaId;
        m_nCaEntryId = nCaEntryId;
        m_nSrcContainerId = nSrcContainerId;
        m_nSrcEntryId = nSrcEntryId;
    }

    GenWflCemCollEntryMapping(ResultSet rs) throws SQLException {
        this(rs.getInt("cem_cmp_id"), rs.getInt("cem_ca_id"), rs.getInt("cem_ca_entry_id"),
                rs.getInt("cem_src_container_id"), rs.getInt("cem_src_entry_id"));
    }

    public int getCmpId() { return m_nCmpId; }
    public int getCaId() { return m_nCaId; }
    public int getCaEntryId() { return m_nCaEntryId; }
    public int getSrcContainerId() { return m_nSrcContainerId; }
    public int getSrcEntryId() { return m_nSrcEntryId; }
    public void setSrcEntryId(int n) { m_nSrcEntryId = n; }
}
