/*
 * Reads the first column of each row as the key and the second as the value into one map; the
 * single instance from inst() holds no state, so every query can share it.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The rows (int key, string value) as a FastIntObjectHashMap, in their order.
 */
public class HmIntStrProcessor implements IQueryProcessor {

    private static final HmIntStrProcessor m_instance = new HmIntStrProcessor();

    public static HmIntStrProcessor inst() {
        return m_instance;
    }

    public Object process(ResultSet rs) throws SQLException {
        FastIntObjectHashMap hm = new FastIntObjectHashMap();
        while (rs.next()) {
            // A SQL NULL key is read by getInt as 0, and a NULL value is stored as null.
            hm.put(rs.getInt(1), rs.getString(2));
        }
        return hm;
    }
}
