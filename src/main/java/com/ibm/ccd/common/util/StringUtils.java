package com.ibm.ccd.common.util;

import java.util.HashMap;

/**
 * String helpers used across the server.
 */
public class StringUtils {

    /**
     * The object as a String, or the default when it is null.
     */
    public static String checkString(Object o, String sDefault) {
        return (null == o) ? sDefault : o.toString();
    }

    /**
     * The string as an int, or the default when it is null or not a number.
     */
    public static int checkInt(String s, int nDefault) {
        try {
            return (null == s) ? nDefault : Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e) {
            return nDefault;
        }
    }

    /**
     * Adds nIncrement to the Integer held under the key, counting a missing one as 0.
     */
    public static void forceIncrementInHm(HashMap hm, Object key, int nIncrement) {
        Object o = hm.get(key);
        int n = (o instanceof Number) ? ((Number) o).intValue() : 0;
        hm.put(key, new Integer(n + nIncrement));
    }
}
