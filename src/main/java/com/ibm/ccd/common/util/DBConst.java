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

    // Collaboration areas (issue 8, workflows)

    /**
     * The SQL timestamp of the text ("2004-05-31 12:00:00" ...).
     */
    public static String getTimestampBindStr(String sValue) {
        return "CAST('" + String.valueOf(sValue).replace("'", "''") + "' AS TIMESTAMP)";
    }
}
