/*
 * Reads every column of each row as an int, by position, into its own array, and returns the
 * arrays as an int[][] in row order; no rows give an empty outer array.
 */
package com.ibm.ccd.common.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Every row as an int[] of all its columns.
 */
public class Int2DProcessor implements IQueryProcessor {

    private static final Int2DProcessor m_instance = new Int2DProcessor();

    public static Int2DProcessor inst() {
        return m_instance;
    }

    public Object process(ResultSet rs) throws SQLException {
        int nCols = rs.getMetaData().getColumnCount();
        ArrayList al = new ArrayList();
        while (rs.next()) {
            int[] an = new int[nCols];
            for (int i = 0; i < nCols; i++) {
                // getInt gives 0 for a SQL NULL.
                an[i] = rs.getInt(i + 1);
            }
            al.add(an);
        }
        return (int[][]) al.toArray(new int[al.size()][]);
    }
}
