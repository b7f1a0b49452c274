package com.ibm.ccd.common.gendb;

/**
 * A row of TSEC_CVI_CTG_VIEW: a named view of a catalog or category tree (cvi_object_type is
 * the SessionBeanEnum db name of the container's kind).
 */
public class GenSecCviCtgView {

    protected int m_nViewId;

    protected int m_nCompanyId;

    protected int m_nObjectId;

    protected String m_sObjectType;

    protected String m_sViewName;

    public GenSecCviCtgView(int nViewId, int nCompanyId, int nObjectId, String sObjectType, String sViewName) {
        m_nViewId = nViewId;
        m_nCompanyId = nCompanyId;
        m_nObjectId = nObjectId;
        m_sObjectType = sObjectType;
        m_sViewName = sViewName;
    }

    public int getViewId() {
        return m_nViewId;
    }

    public int getCompanyId() {
        return m_nCompanyId;
    }

    public int getObjectId() {
        return m_nObjectId;
    }

    public String getObjectType() {
        return m_sObjectType;
    }

    public String getViewName() {
        return m_sViewName;
    }
}
