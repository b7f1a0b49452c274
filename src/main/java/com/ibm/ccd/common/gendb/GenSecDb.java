package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The SQL under the tsec_* row and table classes: statements with bound parameters, run on the
 * connection of the context's DB context (so they join its transaction).
 */
public class GenSecDb {

    /**
     * Makes one object of a row of a result set.
     */
    public interface RowReader {
        Object read(ResultSet rs) throws SQLException;
    }

    /**
     * The rows of the query, each read by the reader.
     */
    public static ArrayList select(AustinContext ctx, String sQuery, Object[] aoParams, RowReader reader)
            throws AustinException {
        try {
            PreparedStatement ps = prepare(ctx, sQuery, aoParams);
            try {
                ResultSet rs = ps.executeQuery();
                ArrayList al = new ArrayList();
                while (rs.next()) {
                    al.add(reader.read(rs));
                }
                return al;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Query failed: " + e.getMessage() + "\n" + sQuery, e);
        }
    }

    /**
     * The first column of each row as a String.
     */
    public static ArrayList selectStrings(AustinContext ctx, String sQuery, Object[] aoParams)
            throws AustinException {
        return select(ctx, sQuery, aoParams, new RowReader() {
            public Object read(ResultSet rs) throws SQLException {
                return rs.getString(1);
            }
        });
    }

    /**
     * Runs an INSERT, UPDATE or DELETE; the number of rows it touched.
     */
    public static int update(AustinContext ctx, String sQuery, Object[] aoParams) throws AustinException {
        return ctx.getDBContext().executeUpdate(sQuery, aoParams);
    }

    /**
     * The next value of the sequence.
     */
    public static int nextId(AustinContext ctx, String sSequence) throws AustinException {
        return SpecSql.nextId(ctx, sSequence);
    }

    private static PreparedStatement prepare(AustinContext ctx, String sQuery, Object[] aoParams)
            throws AustinException, SQLException {
        Connection conn = ctx.getDBContext().getConnection();
        PreparedStatement ps = conn.prepareStatement(sQuery);
        for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
            ps.setObject(i + 1, aoParams[i]);
        }
        return ps;
    }
}
