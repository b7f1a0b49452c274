package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * String helpers used across the server: defaults for missing values, paths, escaping for HTML,
 * JavaScript, CSV and SQL, padding and case tests.
 */
public class StringUtils {

    /** The characters a name may not hold (checkValidChars). */
    public static final String INVALID_NAME_CHARS = "[]{}:\\/\"'#@<>,*|";

    /**
     * The object as a String, or the default when it is null.
     */
    public static String checkString(Object o, String sDefault) {
        return (null == o) ? sDefault : o.toString();
    }

    /**
     * The object as a String, or "" when it is null.
     */
    public static String checkString(Object o) {
        return checkString(o, "");
    }

    /**
     * The object as a String, or the default when it is null or, with bBlankIsMissing, when its
     * text is empty, only white space, or "null" (what "" + null gives).
     */
    public static String checkString(Object o, String sDefault, boolean bBlankIsMissing) {
        String s = checkString(o, sDefault);
        return (bBlankIsMissing && null != s && (s.trim().length() == 0 || s.equals("null"))) ? sDefault : s;
    }

    /**
     * The value as an int, or the default when it is null or not a number.
     */
    public static int checkInt(Object o, int nDefault) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (null == o) ? nDefault : Integer.parseInt(o.toString().trim());
        }
        catch (NumberFormatException e) {
            return nDefault;
        }
    }

    /**
     * The string as a double, or the default when it is null or not a number.
     */
    public static double checkDouble(String s, double dDefault) {
        try {
            return (null == s) ? dDefault : Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e) {
            return dDefault;
        }
    }

    /**
     * true for "true", "yes", "y", "on" and "1", false for "false", "no", "n", "off" and "0"
     * (any case), else the default.
     */
    public static boolean checkBoolean(Object o, boolean bDefault) {
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        }
        String s = (null == o) ? "" : o.toString().trim().toLowerCase();
        if (Arrays.asList("true", "yes", "y", "on", "1").contains(s)) {
            return true;
        }
        if (Arrays.asList("false", "no", "n", "off", "0").contains(s)) {
            return false;
        }
        return bDefault;
    }

    /**
     * true when the string is null or has no characters.
     */
    public static boolean isEmpty(String s) {
        return (null == s) || (s.length() == 0);
    }

    /**
     * The string cut to at most nMax characters; null stays null.
     */
    public static String checkStringLength(String s, int nMax) {
        return (null == s || s.length() <= nMax) ? s : s.substring(0, nMax);
    }

    /**
     * false when the name holds one of the characters []{}:\/"'#@<>,*| ; a null name is valid.
     */
    public static boolean checkValidChars(String s) {
        if (null == s) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (INVALID_NAME_CHARS.indexOf(s.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds nIncrement to the Integer held under the key, counting a missing one as 0.
     */
    public static void forceIncrementInHm(HashMap hm, Object key, int nIncrement) {
        Object o = hm.get(key);
        int n = (o instanceof Number) ? ((Number) o).intValue() : 0;
        hm.put(key, new Integer(n + nIncrement));
    }

    /**
     * Replaces every occurrence of sMatch in s by sReplace (null counts as ""). A null s gives
     * null; a null or empty sMatch leaves s unchanged.
     */
    public static String replaceString(String s, String sMatch, String sReplace) {
        if (null == s || isEmpty(sMatch)) {
            return s;
        }
        String sWith = (null == sReplace) ? "" : sReplace;
        StringBuffer sb = new StringBuffer();
        int nFrom = 0;
        int nAt;
        while ((nAt = s.indexOf(sMatch, nFrom)) >= 0) {
            sb.append(s, nFrom, nAt).append(sWith);
            nFrom = nAt + sMatch.length();
        }
        return sb.append(s.substring(nFrom)).toString();
    }

    /**
     * Replaces every c in s by sReplace; null stays null.
     */
    public static String replaceCharWithStr(String s, char c, String sReplace) {
        return replaceString(s, String.valueOf(c), sReplace);
    }

    /**
     * How often sPart occurs in s, not overlapping; 0 for a null or empty one.
     */
    public static int countOccurences(String s, String sPart) {
        if (null == s || isEmpty(sPart)) {
            return 0;
        }
        int n = 0;
        for (int i = s.indexOf(sPart); i >= 0; i = s.indexOf(sPart, i + sPart.length())) {
            n++;
        }
        return n;
    }

    /**
     * The fields of s between the delimiters, kept in order; an empty field is null. A null s
     * gives no fields.
     */
    public static String[] getFields(String s, String sDelim) {
        if (null == s) {
            return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        }
        ArrayList al = deserialize(s, sDelim);
        String[] as = new String[al.size()];
        for (int i = 0; i < as.length; i++) {
            String sField = (String) al.get(i);
            as[i] = (sField.length() == 0) ? null : sField;
        }
        return as;
    }

    /**
     * The fields of s between the delimiters as an ArrayList of Strings; a null or empty s gives
     * an empty list.
     */
    public static ArrayList deserialize(String s, String sDelim) {
        ArrayList al = new ArrayList();
        if (isEmpty(s)) {
            return al;
        }
        int nFrom = 0;
        int nAt;
        while ((nAt = s.indexOf(sDelim, nFrom)) >= 0) {
            al.add(s.substring(nFrom, nAt));
            nFrom = nAt + sDelim.length();
        }
        al.add(s.substring(nFrom));
        return al;
    }

    /**
     * The ids joined with commas, as "3,5,8".
     */
    public static String getCommaSeperatedEntryIds(int[] an) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < an.length; i++) {
            sb.append(i > 0 ? "," : "").append(an[i]);
        }
        return sb.toString();
    }

    /**
     * The values joined with commas, as "a,b,c".
     */
    public static String getCommaSeperatedEntryIds(Object[] ao) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ao.length; i++) {
            sb.append(i > 0 ? "," : "").append(ao[i]);
        }
        return sb.toString();
    }

    /**
     * The list of errors as text, one per line.
     */
    public static String formatErrors(List lErrors) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lErrors.size(); i++) {
            sb.append(lErrors.get(i)).append('\n');
        }
        return sb.toString();
    }

    /**
     * The list as a script map: element i under the key "i".
     */
    public static HashMap convertArrayListToHashMap(ArrayList al) {
        HashMap hm = new HashMap();
        for (int i = 0; null != al && i < al.size(); i++) {
            hm.put(String.valueOf(i), al.get(i));
        }
        return hm;
    }

    // ---------------------------------------------------------------- paths

    /**
     * The last part of a path separated by / or \ ("a/b/c.txt" gives "c.txt"); null stays null.
     */
    public static String getNameFromPath(String s) {
        if (null == s) {
            return null;
        }
        return s.substring(Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\')) + 1);
    }

    /**
     * The path less its last part and the / before it ("a/b/c" gives "a/b"); "" when there is no
     * upper level; null stays null.
     */
    public static String getParentPath(String s) {
        return getParentFromDelimitedPath(s, "/");
    }

    /**
     * The last part of a path separated by sDelim; the whole path when it has no delimiter.
     */
    public static String getNameFromDelimitedPath(String s, String sDelim) {
        if (null == s || isEmpty(sDelim)) {
            return s;
        }
        int n = s.lastIndexOf(sDelim);
        return (n < 0) ? s : s.substring(n + sDelim.length());
    }

    /**
     * The path less its last part and the delimiter before it; "" when it has no delimiter.
     */
    public static String getParentFromDelimitedPath(String s, String sDelim) {
        if (null == s) {
            return null;
        }
        int n = s.lastIndexOf(sDelim);
        return (n < 0) ? "" : s.substring(0, n);
    }

    /**
     * The first part of a path ("Spec/a/b" gives "Spec"), a leading delimiter aside; "" when the
     * path has no delimiter; null stays null.
     */
    public static String getRootNameFromPath(String s, String sDelim) {
        if (null == s) {
            return null;
        }
        String sPath = s.startsWith(sDelim) ? s.substring(sDelim.length()) : s;
        int n = sPath.indexOf(sDelim);
        return (n < 0) ? "" : sPath.substring(0, n);
    }

    /**
     * The path less its first part ("Spec/a/b" gives "a/b"); "" when the path has no
     * delimiter; null stays null.
     */
    public static String getRidOfRootNameInPath(String s, String sDelim) {
        if (null == s) {
            return null;
        }
        String sPath = s.startsWith(sDelim) ? s.substring(sDelim.length()) : s;
        int n = sPath.indexOf(sDelim);
        return (n < 0) ? "" : sPath.substring(n + sDelim.length());
    }

    /**
     * The path without occurrence markers: "A#2/B#3/C#0" gives "A/B/C".
     */
    public static String getNodePathFromPathWithOccurences(String s) {
        return (null == s) ? null : s.replaceAll("#[0-9]+(?=/|$)", "");
    }

    /**
     * The two paths joined by exactly one /.
     */
    public static String concatPath(String sParent, String sChild) {
        if (isEmpty(sParent)) {
            return sChild;
        }
        if (isEmpty(sChild)) {
            return sParent;
        }
        boolean bParentSlash = sParent.endsWith("/");
        boolean bChildSlash = sChild.startsWith("/");
        if (bParentSlash && bChildSlash) {
            return sParent + sChild.substring(1);
        }
        return (bParentSlash || bChildSlash) ? sParent + sChild : sParent + "/" + sChild;
    }

    /**
     * The locale named by a code like "en_US" or "fr", or null when the language or country is
     * not an ISO code.
     */
    public static Locale getLocaleFromLocaleString(String s) {
        if (isEmpty(s)) {
            return null;
        }
        String[] as = s.split("_", 3);
        if (!Arrays.asList(Locale.getISOLanguages()).contains(as[0])) {
            return null;
        }
        if (as.length == 1) {
            return new Locale(as[0]);
        }
        if (!Arrays.asList(Locale.getISOCountries()).contains(as[1])) {
            return null;
        }
        return (as.length == 2) ? new Locale(as[0], as[1]) : new Locale(as[0], as[1], as[2]);
    }

    // ---------------------------------------------------------------- case and padding

    /**
     * true when s is not null and has no lower case letter.
     */
    public static boolean isUpperCase(String s) {
        return (null != s) && s.equals(s.toUpperCase());
    }

    /**
     * true when s is not null and has no upper case letter.
     */
    public static boolean isLowerCase(String s) {
        return (null != s) && s.equals(s.toLowerCase());
    }

    /**
     * Each word with its first letter in upper case and the others in lower case: "hELLO world"
     * gives "Hello World"; null stays null.
     */
    public static String toTitleCase(String s) {
        if (null == s) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        boolean bWordStart = true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(bWordStart ? Character.toTitleCase(c) : Character.toLowerCase(c));
            bWordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /**
     * s padded on the right with c up to nWidth characters; a longer s is kept whole.
     */
    public static String padRight(String s, int nWidth, char c) {
        StringBuffer sb = new StringBuffer(s);
        while (sb.length() < nWidth) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * s brought to nLength characters: padded with c on the right (bRight) or the left, or cut
     * to its first nLength characters. A null length leaves s as it is; null s counts as "".
     */
    public static String padString(String s, Integer nLength, char c, Boolean bRight) {
        String sOrig = (null == s) ? "" : s;
        if (null == nLength) {
            return sOrig;
        }
        int n = nLength.intValue();
        if (sOrig.length() >= n) {
            return sOrig.substring(0, Math.max(n, 0));
        }
        StringBuffer sbPad = new StringBuffer();
        while (sbPad.length() + sOrig.length() < n) {
            sbPad.append(c);
        }
        return (null == bRight || bRight.booleanValue()) ? sOrig + sbPad : sbPad + sOrig;
    }

    /**
     * s without its characters above 127; null stays null.
     */
    public static String stripOutNonAscii(String s) {
        return (null == s) ? null : s.replaceAll("[^\\x00-\\x7F]", "");
    }

    // ---------------------------------------------------------------- escaping

    /**
     * s without its '<' characters, so it can't open a tag; null stays null.
     */
    public static String getRidOfLessThan(String s) {
        return replaceString(s, "<", "");
    }

    /**
     * s with &amp; &lt; &gt; &quot; and &#39; for the characters HTML reserves, and the
     * characters above 127 as numeric entities.
     */
    public static String escapeForHTML(String s) {
        return escapeForHTML(s, true);
    }

    /**
     * s with &amp; &lt; &gt; &quot; and &#39; for the characters HTML reserves; with bAscii the
     * characters above 127 are written as numeric entities too, so the result is plain ASCII.
     * null stays null.
     */
    public static String escapeForHTML(String s, boolean bAscii) {
        if (null == s) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default:
                if (bAscii && c > 127) {
                    int nCode = s.codePointAt(i);
                    sb.append("&#").append(nCode).append(';');
                    i += Character.charCount(nCode) - 1;
                }
                else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The characters above 127 of s as numeric entities (&#233;); null stays null.
     */
    public static String escapeWithEntities(String s) {
        return escapeWithHTMLEntities(s, null, null);
    }

    /**
     * The characters of s whose code lies between nBeg and nEnd (both included) as numeric
     * entities; nBeg defaults to 128 and nEnd to 65535. null stays null.
     */
    public static String escapeWithHTMLEntities(String s, Integer nBeg, Integer nEnd) {
        if (null == s) {
            return null;
        }
        int nFrom = (null == nBeg) ? 128 : nBeg.intValue();
        int nTo = (null == nEnd) ? 0xFFFF : nEnd.intValue();
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= nFrom && c <= nTo) {
                int nCode = s.codePointAt(i);
                sb.append("&#").append(nCode).append(';');
                i += Character.charCount(nCode) - 1;
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * s with the named entities &amp; &lt; &gt; &quot; &apos; &nbsp; and the numeric ones
     * (&#233; &#xE9;) turned back into characters; an unknown entity is kept. null stays null.
     */
    public static String unescapeEntities(String s) {
        if (null == s) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int nEnd = (c == '&') ? s.indexOf(';', i) : -1;
            String sChar = (nEnd > i) ? entityChar(s.substring(i + 1, nEnd)) : null;
            if (null == sChar) {
                sb.append(c);
                i++;
            }
            else {
                sb.append(sChar);
                i = nEnd + 1;
            }
        }
        return sb.toString();
    }

    private static String entityChar(String sName) {
        try {
            if (sName.startsWith("#x") || sName.startsWith("#X")) {
                return String.valueOf((char) Integer.parseInt(sName.substring(2), 16));
            }
            if (sName.startsWith("#")) {
                return String.valueOf((char) Integer.parseInt(sName.substring(1)));
            }
        }
        catch (NumberFormatException e) {
            return null;
        }
        int n = Arrays.asList("amp", "lt", "gt", "quot", "apos", "nbsp").indexOf(sName);
        return (n < 0) ? null : String.valueOf("&<>\"'\u00a0".charAt(n));
    }

    /**
     * s without its HTML tags and comments: "<b>bold</b> text" gives "bold text".
     */
    public static String removeHTML(String s) {
        return (null == s) ? null : s.replaceAll("(?s)<!--.*?-->", "").replaceAll("<[^>]*>", "");
    }

    /**
     * s made safe inside a JavaScript string literal in single or double quotes: \ ' " and line
     * breaks are escaped, and "</" is written "<\/". null gives "".
     */
    public static String escapeForJS(String s) {
        if (null == s) {
            return "";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '/': sb.append((i > 0 && s.charAt(i - 1) == '<') ? "\\/" : "/"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * s as a CSV field: a value with a comma, a quote or a line break is put in quotes with its
     * quotes doubled (a"b,c gives "a""b,c"); others stay as they are. null gives "".
     */
    public static String escapeForCSV(String s) {
        if (null == s) {
            return "";
        }
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0
                && s.indexOf('\r') < 0) {
            return s;
        }
        return "\"" + replaceString(s, "\"", "\"\"") + "\"";
    }

    /**
     * s as the pattern of a MessageFormat that shows it as written: quotes are doubled, so
     * placeholders such as {0} still work.
     */
    public static String escapeForMessage(String s) {
        return replaceString(s, "'", "''");
    }

    /**
     * s as the text of a link: escaped for HTML, with its line breaks as spaces.
     */
    public static String escapeForLinkAnchor(String s) {
        return escapeForHTML(replaceString(replaceString(s, "\r", ""), "\n", " "), false);
    }

    /**
     * s inside a quoted SQL literal compared with =: quotes are doubled.
     */
    public static String escapeSqlExact(String s) {
        return replaceString(s, "'", "''");
    }

    /**
     * s inside a quoted SQL literal compared with LIKE: quotes are doubled, and \ % _ are
     * preceded by \ (the LIKE escape character) so they match themselves.
     */
    public static String escapeSqlLike(String s) {
        String sOut = replaceString(escapeSqlExact(s), "\\", "\\\\");
        return replaceString(replaceString(sOut, "%", "\\%"), "_", "\\_");
    }
}
