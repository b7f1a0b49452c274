/*
 * Holds one role row, made empty for a new role or built from the current result-set row by the
 * package-private constructor that GenSecRolRoleTable's READER calls. A role id of -1 means the
 * role is not stored yet, and GenSecRolRoleTable.insert then takes a new id from seq_rol_role_id.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TSEC_ROL_ROLE: a role of a company.
 */
public class GenSecRolRole {

    protected int m_nRoleId = -1;
    protected int m_nCompanyId = -1;
    protected String m_sRoleName;
    protected String m_sRoleDesc;

    public GenSecRolRole() {
    }

    /**
     * Columns are read by name, so both a plain SELECT * and the r.* of the join in getByUser fit.
     * The cursor must be on a row.
     */
    GenSecRolRole(ResultSet rs) throws SQLException {
        m_nRoleId = rs.getInt("rol_role_id");
        m_nCompanyId = rs.getInt("rol_company_id");
        m_sRoleName = rs.getString("rol_role_name");
        m_sRoleDesc = rs.getString("rol_role_desc");
    }

    public int getRoleId() { return m_nRoleId; }
    public void setRoleId(int n) { m_nRoleId = n; }
    public int getCompanyId() { return m_nCompanyId; }
    public void setCompanyId(int n) { m_nCompanyId = n; }
    public String getRoleName() { return m_sRoleName; }
    public void setRoleName(String s) { m_sRoleName = s; }
    public String getRoleDesc() { return m_sRoleDesc; }
    public void setRoleDesc(String s) { m_sRoleDesc = s; }

    public String toString() {
        return m_sRoleName;
    }
}
