package com.ibm.ccd.common.db;

import java.math.BigDecimal;

/**
 * The functions the schema declares for the given SQL written for another database: CHAR and
 * INT of a number.
 */
public class SqlFunctions {

    /**
     * The number as plain text (12.34, 0.305); null stays null.
     */
    public static String toChar(BigDecimal d) {
        return (null == d) ? null : d.toPlainString();
    }

    /**
     * The integer part of the number (toward zero); null stays null.
     */
    public static BigDecimal toInt(BigDecimal d) {
        return (null == d) ? null : d.setScale(0, BigDecimal.ROUND_DOWN);
    }
}
