/*
 * Holds one company row, built either empty for code to fill through setters or from a result set
 * by column name.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TSEC_CMP_COMPANY: a company, with its locales and currencies as comma-separated codes.
 */
public class GenSecCmpCompany {

    /**
     * -1 until a real id is set, either by setCompanyId or from a row.
     */
    protected int m_nCompanyId = -1;
    protected String m_sCompanyCode;
    protected String m_sCompanyName;
    /**
     * The comma-separated codes are kept as one string and are not split here.
     */
    protected String m_sLocales;
    protected String m_sCurrencies;

    /**
     * Leaves every field at its default: id -1 and null strings.
     */
    public GenSecCmpCompany() {
    }

    /**
     * Reads by column name, so the query's column order does not matter.
     */
    GenSecCmpCompany(ResultSet rs) throws SQLException {
        m_nCompanyId = rs.getInt("cmp_company_id");
        m_sCompanyCode = rs.getString("cmp_company_code");
        m_sCompanyName = rs.getString("cmp_company_name");
        m_sLocales = rs.getString("cmp_locales");
        m_sCurrencies = rs.getString("cmp_currencies");
    }

    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int n) { m_nCompanyId = n; }
    public String getCompanyCode() { return m_sCompanyCode; }
    public void setCompanyCode(String s) { m_sCompanyCode = s; }
    public String getCompanyName() { return m_sCompanyName; }
    public void setCompanyName(String s) { m_sCompanyName = s; }
    public String getLocales() { return m_sLocales; }
    public void setLocales(String s) { m_sLocales = s; }
    public String getCurrencies() { return m_sCurrencies; }
    public void setCurrencies(String s) { m_sCurrencies = s; }
}
