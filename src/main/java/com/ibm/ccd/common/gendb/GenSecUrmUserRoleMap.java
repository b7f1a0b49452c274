/*
 * Holds one user-to-role mapping row as three ids with no setters. It is built directly, or from
 * the current result-set row by the package-private constructor through
 * GenSecUrmUserRoleMapTable's READER.
 */
package com.ibm.ccd.common.gendb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A row of TSEC_URM_USER_ROLE_MAP: a user holds a role.
 */
public class GenSecUrmUserRoleMap {

    protected int m_nCompanyId;
    protected int m_nUserId;
    protected int m_nRoleId;

    public GenSecUrmUserRoleMap(int nCompanyId, int nUserId, int nRoleId) {
        m_nCompanyId = nCompanyId;
        m_nUserId = nUserId;
        m_nRoleId = nRoleId;
    }

    /**
     * Delegates to the public constructor, so both ways of building fill the fields the same way.
     */
    GenSecUrmUserRoleMap(ResultSet rs) throws SQLException {
        this(rs.getInt("urm_company_id"), rs.getInt("urm_user_id"), rs.getInt("urm_role_id"));
    }

    public int getCompanyId() { return m_nCompanyId; }
    public int getUserId() { return m_nUserId; }
    public int getRoleId() { return m_nRoleId; }
}
