/*
 * Reads all of a user's default views within a company, and inserts one row. Both go through
 * GenSecDb, with the select mapping columns by position.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TSEC_CDU_DEFAULT_VIEW_USER.
 */
public class GenSecCduDefaultViewUserTable {

    /**
     * The default views of the user in the company.
     */
    public static GenSecCduDefaultViewUser[] getByUser(AustinContext ctx, int nCompanyId, int nUserId)
            throws AustinException {
        // Ordered by object type, then object id. The result is an empty array when the user has
        // none.
        ArrayList al = GenSecDb.select(ctx, "SELECT cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type,"
                + " cdu_view_id FROM tsec_cdu_default_view_user WHERE cdu_company_id = ? AND cdu_user_id = ?"
                + " ORDER BY cdu_object_type, cdu_object_id", new Object[] { new Integer(nCompanyId),
                new Integer(nUserId) }, new GenSecDb.RowReader() {
            // Positions 1 to 5 follow the SELECT list, so that list and this mapping change
            // together.
            public Object read(ResultSet rs) throws SQLException {
                return new GenSecCduDefaultViewUser(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4),
                        rs.getInt(5));
            }
        });
        return (GenSecCduDefaultViewUser[]) al.toArray(new GenSecCduDefaultViewUser[al.size()]);
    }

    /**
     * Writes exactly the row's fields. No id is drawn, and the company comes from the row, not the
     * context.
     */
    public static void insert(AustinContext ctx, GenSecCduDefaultViewUser row) throws AustinException {
        GenSecDb.update(ctx, "INSERT INTO tsec_cdu_default_view_user (cdu_company_id, cdu_user_id, cdu_object_id,"
                + " cdu_object_type, cdu_view_id) VALUES (?, ?, ?, ?, ?)", new Object[] {
                new Integer(row.getCompanyId()), new Integer(row.getUserId()), new Integer(row.getObjectId()),
                row.getObjectType(), new Integer(row.getViewId()) });
    }
}
