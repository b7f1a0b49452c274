/*
 * Pairs a spec id with a node id as a value that can key maps, equal and hashed by both ids.
 */
package com.ibm.ccd.element.common;

/**
 * A node of a spec named by the two ids.
 */
public class SpecNodeId {

    protected int m_nSpecId;

    protected int m_nNodeId;

    public SpecNodeId(int nSpecId, int nNodeId) {
        m_nSpecId = nSpecId;
        m_nNodeId = nNodeId;
    }

    public int getSpecId() {
        return m_nSpecId;
    }

    public int getNodeId() {
        return m_nNodeId;
    }

    public boolean equals(Object o) {
        return (o instanceof SpecNodeId) && (((SpecNodeId) o).m_nSpecId == m_nSpecId)
                && (((SpecNodeId) o).m_nNodeId == m_nNodeId);
    }

    public int hashCode() {
        // E.g. spec 2, node 5 hashes to 2 * 31 + 5 = 67.
        return m_nSpecId * 31 + m_nNodeId;
    }

    public String toString() {
        // E.g. spec 7, node 12 prints as 7/12.
        return m_nSpecId + "/" + m_nNodeId;
    }
}
