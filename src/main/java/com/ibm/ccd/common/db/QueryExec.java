package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Named queries of the server; each returns its rows as String[][] (one String[] per row, a
 * column per cell, null for SQL NULL).
 */
public class QueryExec {

    /**
     * One row for the company with the code: user id, user name, company id and encrypted
     * password of its user with the name whose active flag is sActive; the user columns are null
     * when it has no such user. No row when no company has the code.
     */
    public static String[][] checkUserLogin(AustinContext ctx, String sActive, String sUserName, String sCmpCode)
            throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(),
                "SELECT u.scu_user_id, u.scu_username, c.cmp_company_id, u.scu_password"
                        + " FROM tsec_cmp_company c LEFT OUTER JOIN tsec_scu_user u"
                        + " ON u.scu_company_id = c.cmp_company_id AND u.scu_username = ? AND u.scu_active = ?"
                        + " WHERE c.cmp_company_code = ?", new Object[] { sUserName, sActive, sCmpCode });
    }

    /**
     * The privileges the server knows: id, name, description, object type id, company type and
     * default access control group. Read on a connection of its own, outside any transaction.
     */
    public static String[][] getObjectActions(AustinContext ctx) throws AustinException {
        Connection conn = ctx.getDBContext().getNewConnection();
        try {
            return rows(ctx, conn, "SELECT oac_id, oac_name, oac_desc, oac_object_type_id, oac_company_type,"
                    + " oac_default_obg FROM tsec_oac_object_action ORDER BY oac_id", null);
        }
        finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    protected static String[][] rows(AustinContext ctx, Connection conn, String sQuery, Object[] aoParams)
            throws AustinException {
        try {
            PreparedStatement ps = conn.prepareStatement(sQuery);
            try {
                for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                ResultSet rs = ps.executeQuery();
                int nCols = rs.getMetaData().getColumnCount();
                ArrayList al = new ArrayList();
                while (rs.next()) {
                    String[] as = new String[nCols];
                    for (int i = 0; i < nCols; i++) {
                        as[i] = rs.getString(i + 1);
                    }
                    al.add(as);
                }
                return (String[][]) al.toArray(new String[al.size()][]);
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Query failed: " + sQuery, e);
        }
    }
}
