/*
 * Runs the parameterised statements of the twfl_ table classes on the context's JDBC connection.
 * select and update both go through prepare, which binds parameters starting at index 1. Before
 * binding it turns a Date that is not a Timestamp into a Timestamp, and a Character into a
 * one-character String. Each statement is closed in a finally block whether or not it succeeds,
 * and an SQLException is rethrown as AustinException with the SQL text. Small helpers box ints and
 * convert column values while rows are read.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * The statements of the workflow tables (twfl_*), run on the context's connection with their
 * values bound as parameters; a Date is bound as a timestamp.
 */
class GenWflDb {

    /**
     * Makes the row object of the current row of a result set.
     */
    interface RowReader {
        /**
         * Called once per row while the cursor sits on it; select advances the cursor itself, so a
         * reader must not call next.
         */
        Object read(ResultSet rs) throws SQLException;
    }

    static ArrayList select(AustinContext ctx, String sSql, Object[] aoParams, RowReader reader)
            throws AustinException {
        try {
            PreparedStatement ps = prepare(ctx, sSql, aoParams);
            try {
                // The result set is not closed on its own; closing the statement in the finally
                // block closes it too, as JDBC requires.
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
            // The message carries the SQL text and the driver's message, but not the parameter
            // values.
            throw new AustinException("Query failed: " + sSql + ": " + e.getMessage(), e);
        }
    }

    static int update(AustinContext ctx, String sSql, Object[] aoParams) throws AustinException {
        try {
            PreparedStatement ps = prepare(ctx, sSql, aoParams);
            try {
                // Returns the row count reported for the insert, update or delete.
                return ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Update failed: " + sSql + ": " + e.getMessage(), e);
        }
    }

    /**
     * Delegates to SpecSql for the next value of the named sequence.
     */
    static int nextId(AustinContext ctx, String sSequence) throws AustinException {
        return SpecSql.nextId(ctx, sSequence);
    }

    private static PreparedStatement prepare(AustinContext ctx, String sSql, Object[] aoParams)
            throws SQLException {
        PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement(sSql);
        // A null parameter array binds nothing, so SQL without placeholders may pass null.
        for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
            Object o = aoParams[i];
            // Timestamp is itself a Date, so it is excluded here and passed through unchanged; a
            // java.sql.Date is not a Timestamp and is converted.
            if (o instanceof Date && !(o instanceof Timestamp)) {
                o = new Timestamp(((Date) o).getTime());
            }
            else if (o instanceof Character) {
                o = o.toString();
            }
            // JDBC parameter indexes start at 1, so array element 0 fills the first placeholder.
            ps.setObject(i + 1, o);
        }
        return ps;
    }

    static Integer i(int n) {
        return new Integer(n);
    }

    /**
     * First character of a string column, or a space when it is null or empty; e.g. "N" gives 'N'
     * and "" gives ' '.
     */
    static char c(String s) {
        return (null == s || s.length() == 0) ? ' ' : s.charAt(0);
    }

    /**
     * Converts a Timestamp to a Date and keeps null as null; only millisecond precision survives,
     * through getTime.
     */
    static Date d(Timestamp ts) {
        return (null == ts) ? null : new Date(ts.getTime());
    }
}
