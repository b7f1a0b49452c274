/*
 * Immutable value for one saved version of a catalog or category tree. The constructor sets every
 * field and nothing changes them afterwards.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * A row of TCTG_VER_VERSION: a saved version of a catalog or category tree, by name, type
 * (CtgVersionEnum) and date.
 */
public class GenCtgVerVersion {

    protected int m_nId;

    protected int m_nCompanyId;

    protected int m_nContainerId;

    protected String m_sContainerType;

    protected String m_sName;

    /**
     * The version type, held as the stored string.
     */
    protected String m_sType;

    /**
     * Holds the Date reference given to the constructor, and getDate hands that same object back.
     */
    protected Date m_date;

    /**
     * Stores the values as given, with no checks.
     */
    public GenCtgVerVersion(int nId, int nCompanyId, int nContainerId, String sContainerType, String sName,
            String sType, Date date) {
        m_nId = nId;
        m_nCompanyId = nCompanyId;
        m_nContainerId = nContainerId;
        m_sContainerType = sContainerType;
        m_sName = sName;
        m_sType = sType;
        m_date = date;
    }

    public int getId() {
        return m_nId;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getContainerId() {
        return m_nContainerId;
    }

    public String getContainerType() {
        return m_sContainerType;
    }

    public String getName() {
        return m_sName;
    }

    public String getType() {
        return m_sType;
    }

    public Date getDate() {
        return m_date;
    }

    /**
     * Shows a version by its name only; a null name prints as "null".
     */
    public String toString() {
        return m_sName;
    }
}
