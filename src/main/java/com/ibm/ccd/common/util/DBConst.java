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
}
