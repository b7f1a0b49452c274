/*
 * Immutable row of one user's default view for one object, except for the user id, which has a
 * setter.
 */
package com.ibm.ccd.common.gendb;

/**
 * A row of TSEC_CDU_DEFAULT_VIEW_USER: the view a user sees first of a catalog or category tree
 * (cdu_object_type as cvi_object_type).
 */
public class GenSecCduDefaultViewUser {

    protected int m_nCompanyId;

    protected int m_nUserId;

    protected int m_nObjectId;

    protected String m_sObjectType;

    protected int m_nViewId;

    /**
     * Stores the values as given, with no checks.
     */
    public GenSecCduDefaultViewUser(int nCompanyId, int nUserId, int nObjectId, String sObjectType, int nViewId) {
        m_nCompanyId = nCompanyId;
        m_nUserId = nUserId;
        m_nObjectId = nObjectId;
        m_sObjectType = sObjectType;
        m_nViewId = nViewId;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getUserId() {
        return m_nUserId;
    }

    /**
     * The only field that can change after construction.
     */
    public void setUserId(int nUserId) {
        m_nUserId = nUserId;
    }

    public int getObjectId() {
        return m_nObjectId;
    }

    public String getObjectType() {
        return m_sObjectType;
    }

    public int getViewId() {
        return m_nViewId;
    }
}
