package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.nio.charset.Charset;

/**
 * Character range helpers for writing text to systems that accept only some characters.
 */
public class BitMapUtils {

    /**
     * s with each character whose code lies outside [nStart, nEnd] replaced by the qualifier and
     * its hex code: ("Grüße", 32, 126, "N", "!") gives "Gr!FC!DFe". With the encoding "Y" the
     * bytes of the character in the server's charset are written instead, each after the
     * qualifier ("Gr!C3!BC..." in UTF-8); any other charset name does the same in that charset;
     * "N", "" or null writes the character's code. null s stays null.
     * @throws AustinException for an unknown charset name
     */
    public static String replaceCharsNotInDecRangeWithHex(AustinContext ctx, String s, int nStart,
            int nEnd, String sEncoding, String sQualifier) throws AustinException {
        if (null == s) {
            return null;
        }
        String sQual = (null == sQualifier) ? "" : sQualifier;
        Charset charset = null;
        String sEnc = (null == sEncoding) ? "" : sEncoding.trim();
        if ("Y".equalsIgnoreCase(sEnc) || "YES".equalsIgnoreCase(sEnc)) {
            charset = Charset.forName(Const.CHARSET_VALUE);
        }
        else if (sEnc.length() > 0 && !"N".equalsIgnoreCase(sEnc) && !"NO".equalsIgnoreCase(sEnc)) {
            try {
                charset = Charset.forName(sEnc);
            }
            catch (Exception e) {
                throw new AustinException("Unknown encoding [" + sEncoding + "]");
            }
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
            int c = s.codePointAt(i);
            if (c >= nStart && c <= nEnd) {
                sb.appendCodePoint(c);
            }
            else if (null == charset) {
                sb.append(sQual).append(hex(c));
            }
            else {
                byte[] ab = new String(Character.toChars(c)).getBytes(charset);
                for (int j = 0; j < ab.length; j++) {
                    sb.append(sQual).append(hex(ab[j] & 0xFF));
                }
            }
        }
        return sb.toString();
    }

    protected static String hex(int n) {
        String s = Integer.toHexString(n).toUpperCase();
        return (s.length() % 2 == 1) ? "0" + s : s;
    }
}
