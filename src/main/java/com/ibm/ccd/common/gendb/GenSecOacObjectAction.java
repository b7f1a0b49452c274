/*
 * Holds one privilege row as plain fields with getters and setters, and nothing here reads or
 * writes the database. toString gives the name, so a list or log shows the privilege by its name.
 */
package com.ibm.ccd.common.gendb;

/**
 * A row of TSEC_OAC_OBJECT_ACTION: a privilege (an action on a type of object).
 */
public class GenSecOacObjectAction {

    /**
     * Both ids start at -1 until a caller sets them, so -1 means not yet assigned.
     */
    protected int m_nId = -1;
    protected String m_sName;
    protected String m_sDesc;
    protected int m_nObjectTypeId = -1;
    protected String m_sCompanyType;
    protected String m_sDefaultObg;

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public String getName() { return m_sName; }
    public void setName(String s) { m_sName = s; }
    public String getDesc() { return m_sDesc; }
    public void setDesc(String s) { m_sDesc = s; }
    public int getObjectTypeId() { return m_nObjectTypeId; }
    public void setObjectTypeId(int n) { m_nObjectTypeId = n; }
    public String getCompanyType() { return m_sCompanyType; }
    public void setCompanyType(String s) { m_sCompanyType = s; }
    public String getDefaultObg() { return m_sDefaultObg; }
    public void setDefaultObg(String s) { m_sDefaultObg = s; }

    public String toString() {
        return m_sName;
    }
}
