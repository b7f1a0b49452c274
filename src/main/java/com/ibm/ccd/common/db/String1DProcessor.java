/*
 * Collects the first column of each row of a ResultSet into a String array, using one shared
 * stateless instance from inst(); a result with no rows gives an empty array.
 */
package com.ibm.ccd.common.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The first column of every row, as a String[].
 */
public class String1DProcessor implements IQueryProcessor {

    private static final String1DProcessor m_instance = new String1DProcessor();

    public static String1DProcessor inst() {
        return m_instance;
    }

    public Object process(ResultSet rs) throws SQLException {
        ArrayList al = new ArrayList();
        while (rs.next()) {
            al.add(rs.getString(1));
        }
        return (String[]) al.toArray(new String[al.size()]);
    }
}
