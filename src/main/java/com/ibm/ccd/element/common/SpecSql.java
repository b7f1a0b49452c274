package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The SQL of specs, attribute groups and spec maps: statements with bound parameters, run on the
 * connection (and so in the transaction) of the context's DB context.
 */
public class SpecSql {

    /**
     * The "next version" of rows that hold the current state.
     */
    public static final int CURRENT_VERSION = 999999999;

    public static int update(AustinContext ctx, String sSql, Object[] aoParams)
            throws AustinException {
        return ctx.getDBContext().executeUpdate(sSql, aoParams);
    }

    /**
     * The rows of the query, each an Object[] of its columns.
     */
    public static ArrayList select(AustinContext ctx, String sSql, Object[] aoParams)
            throws AustinException {
        try {
            PreparedStatement ps = ctx.getDBContext().getConnection().prepareStatement(sSql);
            try {
                bind(ps, aoParams);
                ResultSet rs = ps.executeQuery();
                ArrayList alRows = new ArrayList();
                int nCols = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] aoRow = new Object[nCols];
                    for (int i = 0; i < nCols; i++) {
                        aoRow[i] = rs.getObject(i + 1);
                    }
                    alRows.add(aoRow);
                }
                rs.close();
                return alRows;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Database query failed: " + e.getMessage() + "\n" + sSql, e);
        }
    }

    /**
     * The first column of the first row as an int, or nDefault when there is no row.
     */
    public static int selectInt(AustinContext ctx, String sSql, Object[] aoParams, int nDefault)
            throws AustinException {
        ArrayList al = select(ctx, sSql, aoParams);
        return al.isEmpty() ? nDefault : ((Number) ((Object[]) al.get(0))[0]).intValue();
    }

    /**
     * The parameter values of a statement made of two parts: those of the first, then those of
     * the second.
     */
    public static Object[] params(Object[] aoFirst, Object[] aoThen) {
        Object[] ao = new Object[aoFirst.length + aoThen.length];
        System.arraycopy(aoFirst, 0, ao, 0, aoFirst.length);
        System.arraycopy(aoThen, 0, ao, aoFirst.length, aoThen.length);
        return ao;
    }

    public static int nextId(AustinContext ctx, String sSequence) throws AustinException {
        return selectInt(ctx, "SELECT " + sSequence + ".NEXTVAL FROM DUAL", null, -1);
    }

    private static void bind(PreparedStatement ps, Object[] aoParams) throws SQLException {
        for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
            ps.setObject(i + 1, aoParams[i]);
        }
    }
}
