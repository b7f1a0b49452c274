/*
 * Splits text at each occurrence of one delimiter character and returns the pieces in order.
 * m_nPos is the start of the next token, and -1 means no tokens remain. "a,,b" with ',' gives "a",
 * "", "b".
 */
package com.ibm.ccd.common.util;

/**
 * Splits a string at a delimiter character; two delimiters in a row give an empty token.
 */
public class AustinTokenizer {

    protected String m_s;

    protected char m_cDelim;

    protected int m_nPos = 0;

    public AustinTokenizer(String s, char cDelim) {
        m_s = (null == s) ? "" : s;
        m_cDelim = cDelim;
        if (m_s.length() == 0) {
            // Null or empty input gives no tokens at all, not one empty token.
            m_nPos = -1;
        }
    }

    public boolean hasMoreTokens() {
        return m_nPos >= 0;
    }

    public String nextToken() {
        if (m_nPos < 0) {
            return null;
        }
        int nEnd = m_s.indexOf(m_cDelim, m_nPos);
        String sToken;
        if (nEnd < 0) {
            sToken = m_s.substring(m_nPos);
            m_nPos = -1;
        }
        else {
            sToken = m_s.substring(m_nPos, nEnd);
            // Steps past the delimiter. If the delimiter was the last character, the next call
            // returns "" and ends, so "a," gives "a" and "".
            m_nPos = nEnd + 1;
        }
        return sToken;
    }
}
