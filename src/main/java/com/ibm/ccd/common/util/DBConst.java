package com.ibm.ccd.common.util;

/**
 * SQL fragments of the database the server runs on (H2 in Oracle mode).
 */
public class DBConst {

    /**
     * The expression that draws the next value of the id sequence: "wbs_txn_id" gives
     * seq_wbs_txn_id.NEXTVAL.
     */
    public static String getSequenceNextvalStr(String sIdName) {
        return "seq_" + sIdName + ".NEXTVAL";
    }

    // Collaboration areas

    /**
     * The SQL timestamp of the text ("2004-05-31 12:00:00" ...).
     */
    public static String getTimestampBindStr(String sValue) {
        return "CAST(" + getTextExprStr(String.valueOf(sValue)) + " AS TIMESTAMP)";
    }

    /**
     * The SQL expression of the text built from its character codes ("ab" gives CHR(97) ||
     * CHR(98); '' for no text), for SQL that is run without parameters: no character of the text
     * is written into the SQL.
     */
    public static String getTextExprStr(String sValue) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sValue.length(); i++) {
            sb.append((i > 0) ? " || " : "").append("CHR(").append((int) sValue.charAt(i)).append(")");
        }
        return (sb.length() == 0) ? "''" : sb.toString();
    }
}
