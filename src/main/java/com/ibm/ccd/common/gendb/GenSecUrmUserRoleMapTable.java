/*
 * Lists the mappings of one role, adds a mapping, and removes all mappings of a user in
 * tsec_urm_user_role_map, each through GenSecDb. To replace a user's roles, a caller can call
 * deleteByUser and then insert once per role.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_URM_USER_ROLE_MAP.
 */
public class GenSecUrmUserRoleMapTable {

    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSecUrmUserRoleMap(rs);
        }
    };

    /**
     * The maps of the users holding the role, by user id.
     */
    public static GenSecUrmUserRoleMap[] getByRole(AustinContext ctx, int nRoleId) throws AustinException {
        // Ordered by user id; a role that nobody holds gives an empty array.
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsec_urm_user_role_map WHERE urm_role_id = ? ORDER BY urm_user_id",
                new Object[] { new Integer(nRoleId) }, READER);
        return (GenSecUrmUserRoleMap[]) al.toArray(new GenSecUrmUserRoleMap[al.size()]);
    }

    public static void insert(AustinContext ctx, GenSecUrmUserRoleMap urm) throws AustinException {
        // There is no check for an existing identical row here; whether a duplicate is rejected
        // depends on the table's constraints.
        GenSecDb.update(ctx, "INSERT INTO tsec_urm_user_role_map (urm_company_id, urm_user_id, urm_role_id) VALUES (?, ?, ?)",
                new Object[] { new Integer(urm.getCompanyId()), new Integer(urm.getUserId()), new Integer(urm.getRoleId()) });
    }

    /**
     * Takes every role from the user.
     */
    public static void deleteByUser(AustinContext ctx, int nUserId) throws AustinException {
        // Removes the user's rows for every company and role. The count of deleted rows from
        // GenSecDb.update is dropped.
        GenSecDb.update(ctx, "DELETE FROM tsec_urm_user_role_map WHERE urm_user_id = ?", new Object[] { new Integer(nUserId) });
    }
}
