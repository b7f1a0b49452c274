package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Joins values with a delimiter, and writes SQL IN conditions for any number of values.
 */
public class DelimitedStringTools {

    /**
     * The most values one IN list holds; longer lists are split into IN lists joined by OR.
     */
    public static final int MAX_IN_EXPRESSIONS = 1000;

    /**
     * The values joined by the delimiter; null for a null or empty collection.
     */
    public static String arrayListToDelim(Collection c, String sDelim) {
        if ((null == c) || c.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = c.iterator(); it.hasNext();) {
            if (sb.length() > 0) {
                sb.append(sDelim);
            }
            sb.append(it.next());
        }
        return sb.toString();
    }

    public static String fixInStatementMaxExpression(String sInExpr, int[] anValues, boolean bQuote) {
        ArrayList al = new ArrayList();
        for (int i = 0; (null != anValues) && (i < anValues.length); i++) {
            al.add(new Integer(anValues[i]));
        }
        return fixInStatementMaxExpression(sInExpr, al, bQuote, false);
    }

    public static String fixInStatementMaxExpression(String sInExpr, Collection cValues, boolean bQuote) {
        return fixInStatementMaxExpression(sInExpr, cValues, bQuote, false);
    }

    /**
     * "(expr (v1, v2, ...) OR expr (...))" for sInExpr such as "itm_id IN"; values are quoted
     * (quotes doubled) when bQuote, else written as the integers they are (ids: never as text).
     * With bNot the whole condition is negated. No values gives a condition that is false (true
     * with bNot).
     */
    public static String fixInStatementMaxExpression(String sInExpr, Collection cValues, boolean bQuote,
            boolean bNot) {
        ArrayList al = new ArrayList();
        if (null != cValues) {
            for (Iterator it = cValues.iterator(); it.hasNext();) {
                String sValue = String.valueOf(it.next());
                al.add(bQuote ? "'" + StringUtils.replaceString(sValue, "'", "''") + "'"
                        : String.valueOf(Integer.parseInt(sValue.trim())));
            }
        }
        return inLists(sInExpr, al, bNot);
    }

    /**
     * As fixInStatementMaxExpression, with a parameter marker (?) for each value; the values are
     * added to alParams, in order.
     */
    public static String fixInStatementMaxExpression(String sInExpr, int[] anValues, List alParams) {
        ArrayList al = new ArrayList();
        for (int i = 0; (null != anValues) && (i < anValues.length); i++) {
            al.add("?");
            alParams.add(new Integer(anValues[i]));
        }
        return inLists(sInExpr, al, false);
    }

    private static String inLists(String sInExpr, ArrayList alValues, boolean bNot) {
        if (alValues.isEmpty()) {
            return bNot ? "1 = 1" : "1 = 0";
        }
        StringBuffer sb = new StringBuffer(bNot ? "NOT (" : "(");
        for (int n = 0; n < alValues.size(); n++) {
            if (n % MAX_IN_EXPRESSIONS == 0) {
                sb.append((n == 0) ? "" : ") OR ").append(sInExpr).append(" (");
            }
            else {
                sb.append(", ");
            }
            sb.append(alValues.get(n));
        }
        return sb.append("))").toString();
    }
}
