package com.ibm.ccd.common.gendb;

/**
 * A row of TCTG_CTR_CATEGORY_TREE: a category tree's id, company, name, type (a
 * CategoryTreeTypeEnum db name) and access control group.
 */
public class GenCtgCtrCategoryTree {

    protected int m_nId;

    protected int m_nCompanyId;

    protected String m_sName;

    protected String m_sType;

    protected int m_nObjectGroupId;

    public GenCtgCtrCategoryTree(int nId, int nCompanyId, String sName, String sType, int nObjectGroupId) {
        m_nId = nId;
        m_nCompanyId = nCompanyId;
        m_sName = sName;
        m_sType = sType;
        m_nObjectGroupId = nObjectGroupId;
    }

    public String getName() {
        return m_sName;
    }
}
