/*
 * Reads roles of tsec_rol_role by id, by company and name, by company, or by user through
 * tsec_urm_user_role_map, and inserts new roles. Every read passes a full SQL statement to select.
 * select runs it through GenSecDb with READER and copies the list into a typed array, which is
 * empty when nothing matches. The single-row lookups take the first element or return null.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_ROL_ROLE.
 */
public class GenSecRolRoleTable {

    /**
     * GenSecDb.select calls this once per row; each row must carry the rol_ columns that
     * GenSecRolRole reads by name.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSecRolRole(rs);
        }
    };

    /**
     * sQuery is a whole statement, not just a WHERE clause, which lets getByUser select r.* from a
     * join.
     */
    static GenSecRolRole[] select(AustinContext ctx, String sQuery, Object[] aoParams) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, sQuery, aoParams, READER);
        return (GenSecRolRole[]) al.toArray(new GenSecRolRole[al.size()]);
    }

    public static GenSecRolRole getById(AustinContext ctx, int nRoleId) throws AustinException {
        GenSecRolRole[] a = select(ctx, "SELECT * FROM tsec_rol_role WHERE rol_role_id = ?",
                new Object[] { new Integer(nRoleId) });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The role of the company with the name, or null.
     */
    public static GenSecRolRole getByRoleName(AustinContext ctx, String sRoleName, int nCompanyId)
            throws AustinException {
        // If several roles of the company share the name, only the first row returned is used.
        GenSecRolRole[] a = select(ctx, "SELECT * FROM tsec_rol_role WHERE rol_role_name = ? AND rol_company_id = ?",
                new Object[] { sRoleName, new Integer(nCompanyId) });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The roles of the company, by name.
     */
    public static GenSecRolRole[] getByCompany(AustinContext ctx, int nCompanyId) throws AustinException {
        return select(ctx, "SELECT * FROM tsec_rol_role WHERE rol_company_id = ? ORDER BY rol_role_name",
                new Object[] { new Integer(nCompanyId) });
    }

    /**
     * The roles the user is mapped to, by name.
     */
    public static GenSecRolRole[] getByUser(AustinContext ctx, int nUserId) throws AustinException {
        // The join keeps only roles that have a map row for the user, so a user without roles
        // gives an empty array. A role mapped twice to the same user would appear twice.
        return select(ctx, "SELECT r.* FROM tsec_rol_role r, tsec_urm_user_role_map m"
                + " WHERE m.urm_role_id = r.rol_role_id AND m.urm_user_id = ? ORDER BY r.rol_role_name",
                new Object[] { new Integer(nUserId) });
    }

    /**
     * Inserts the role (a new id when its id is -1) and returns its id.
     */
    public static int insert(AustinContext ctx, GenSecRolRole role) throws AustinException {
        // An id below 0, such as the default -1, draws a new id from seq_rol_role_id and writes it
        // back into the role, so the caller's object holds the stored id afterwards. A
        // non-negative id is inserted as given.
        if (role.getRoleId() < 0) {
            role.setRoleId(GenSecDb.nextId(ctx, "seq_rol_role_id"));
        }
        GenSecDb.update(ctx, "INSERT INTO tsec_rol_role (rol_role_id, rol_company_id, rol_role_name, rol_role_desc)"
                + " VALUES (?, ?, ?, ?)", new Object[] { new Integer(role.getRoleId()),
                new Integer(role.getCompanyId()), role.getRoleName(), role.getRoleDesc() });
        return role.getRoleId();
    }
}
