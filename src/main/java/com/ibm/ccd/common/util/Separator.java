package com.ibm.ccd.common.util;

import java.util.ArrayList;

/**
 * Splits text at a separator.
 */
public class Separator {

    /**
     * The pieces of the text between the separators, trimmed, empty ones left out ("1, 2,,3" at ","
     * gives 1, 2, 3); none for null.
     */
    public static ArrayList split(String s, String sSeparator) {
        ArrayList al = new ArrayList();
        if (null == s) {
            return al;
        }
        int nFrom = 0;
        while (nFrom <= s.length()) {
            int nAt = s.indexOf(sSeparator, nFrom);
            String sPiece = s.substring(nFrom, (nAt < 0) ? s.length() : nAt).trim();
            if (sPiece.length() > 0) {
                al.add(sPiece);
            }
            if (nAt < 0) {
                break;
            }
            nFrom = nAt + sSeparator.length();
        }
        return al;
    }
}
