package com.ibm.ccd.common.gendb;

/**
 * An object type that access control groups govern (1 Catalog, 2 Hierarchy ... 14
 * CollaborationArea, as tsec_oac_object_action numbers them).
 */
public class GenSecObtObjectType {

    protected int m_nId = -1;

    protected String m_sName = "";

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public String getName() { return m_sName; }
    public void setName(String s) { m_sName = s; }
}
