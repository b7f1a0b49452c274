/*
 * Holds one access control group row. A new group is built empty and filled with setters; a stored
 * one comes from the package-private constructor, which reads the current result-set row and is
 * used by GenSecObgObjectGroupTable's READER. That table's insert takes an id below 0 as a request
 * for a new sequence id, so -1 here means not yet stored.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TSEC_OBG_OBJECT_GROUP: an access control group of a company.
 */
public class GenSecObgObjectGroup {

    protected int m_nId = -1;
    protected int m_nCompanyId = -1;
    protected String m_sName;
    protected String m_sDescription;

    public GenSecObgObjectGroup() {
    }

    /**
     * Columns are read by name, so SELECT * works whatever the column order; the result set must
     * already be positioned on a row.
     */
    GenSecObgObjectGroup(ResultSet rs) throws SQLException {
        m_nId = rs.getInt("obg_id");
        m_nCompanyId = rs.getInt("obg_company_id");
        m_sName = rs.getString("obg_name");
        m_sDescription = rs.getString("obg_description");
    }

    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int n) { m_nCompanyId = n; }
    public String getName() { return m_sName; }
    public void setName(String s) { m_sName = s; }
    public String getDescription() { return m_sDescription; }
    public void setDescription(String s) { m_sDescription = s; }

    public String toString() {
        return m_sName;
    }
}
