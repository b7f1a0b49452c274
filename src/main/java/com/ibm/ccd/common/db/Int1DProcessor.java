/*
 * Collects the first column of each row into an int array. The boxed values are gathered first in
 * a list, or in an insertion-ordered set for the distinct instance, because the row count is only
 * known after the result set has been read.
 */
package com.ibm.ccd.common.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Iterator;

/**
 * The first column of every row, as an int[]; with inst(true) each value is kept once, in the
 * order of its first row.
 */
public class Int1DProcessor implements IQueryProcessor {

    private static final Int1DProcessor m_all = new Int1DProcessor(false);

    private static final Int1DProcessor m_distinct = new Int1DProcessor(true);

    protected boolean m_bDistinct;

    protected Int1DProcessor(boolean bDistinct) {
        m_bDistinct = bDistinct;
    }

    public static Int1DProcessor inst() {
        return m_all;
    }

    public static Int1DProcessor inst(boolean bDistinct) {
        return bDistinct ? m_distinct : m_all;
    }

    public Object process(ResultSet rs) throws SQLException {
        // A LinkedHashSet drops repeated values: rows 3, 1, 3 give {3, 1}, while the list keeps
        // {3, 1, 3}.
        java.util.Collection c = m_bDistinct ? new LinkedHashSet() : (java.util.Collection) new java.util.ArrayList();
        while (rs.next()) {
            c.add(new Integer(rs.getInt(1)));
        }
        int[] an = new int[c.size()];
        Iterator it = c.iterator();
        for (int i = 0; it.hasNext(); i++) {
            an[i] = ((Integer) it.next()).intValue();
        }
        return an;
    }
}
