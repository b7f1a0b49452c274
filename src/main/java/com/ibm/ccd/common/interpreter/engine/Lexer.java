/*
 * Turns the text of a script into a stream of tokens that the parser pulls one at a time through
 * nextToken. The whole script is read into a string up front. m_nPos and m_nLine then advance
 * together through advance(), so each token knows its line and offsets. In jsp-like mode the flags
 * m_bInText and m_bInExpression switch between text and code. nextText runs while in text; seeing
 * <% switches to code, and %> switches back. setMode must be called before the first token.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.io.Reader;

/**
 * Cuts a script into tokens: names, numbers, strings in double or single quotes, operators and
 * punctuation, and the comments (// to the end of the line, or between slash-star and star-slash),
 * which the parser keeps as comment nodes.
 * <p>
 * In jsp-like mode (setMode(true)) the script starts as text: text outside &lt;% and %&gt; is one
 * TEXT token, &lt;%= opens an expression that %&gt; closes, and %&gt; after a plain code block
 * ends its last statement.
 */
public class Lexer {

    public static final int EOF = 0;

    public static final int NAME = 1;

    public static final int NUMBER = 2;

    public static final int STRING = 3;

    public static final int SYMBOL = 4;

    public static final int COMMENT = 5;

    public static final int TEXT = 6;

    /**
     * Operators and punctuation of two characters, matched before the single ones.
     */
    private static final String[] TWO_CHAR_SYMBOLS = { "==", "!=", "<=", ">=", "&&", "||", "++",
            "--", "<%", "%>" };

    /**
     * Checked only after the two-character symbols, so "<=" is never split into "<" and "=".
     */
    private static final String SINGLE_CHAR_SYMBOLS = "+-*/=<>!(){}[],;.:%";

    /**
     * One token: its type, its text (a string's value without quotes and escapes), the line it
     * starts on and its character offsets in the script.
     */
    public static class Token {
        public int m_nType;

        public String m_sText;

        public int m_nLine;

        public int m_nBeginOffset;

        public int m_nEndOffset;

        public Token(int nType, String sText, int nLine, int nBeginOffset, int nEndOffset) {
            m_nType = nType;
            m_sText = sText;
            m_nLine = nLine;
            m_nBeginOffset = nBeginOffset;
            m_nEndOffset = nEndOffset;
        }

        /**
         * Keywords such as "var" are NAME tokens, so they are matched here by their text. A STRING
         * token never matches, even when its text is "var".
         */
        public boolean is(String sSymbol) {
            return ((SYMBOL == m_nType) || (NAME == m_nType)) && m_sText.equals(sSymbol);
        }

        public String toString() {
            return (EOF == m_nType) ? "end of script" : "'" + m_sText + "'";
        }
    }

    protected String m_sScript;

    protected int m_nPos = 0;

    protected int m_nLine = 1;

    protected boolean m_bJspLike = false;

    /**
     * In jsp-like mode: true while reading text outside the code blocks.
     */
    protected boolean m_bInText = false;

    /**
     * In jsp-like mode: true inside a &lt;%= expression.
     */
    protected boolean m_bInExpression = false;

    /**
     * Reads the reader to its end; the lexer does not close it.
     */
    public Lexer(Reader in) throws AustinException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not read the script", e);
        }
        m_sScript = sb.toString();
    }

    /**
     * Also starts the lexer in text mode, because a jsp-like script begins with text.
     */
    public void setMode(boolean bJspLike) {
        m_bJspLike = bJspLike;
        m_bInText = bJspLike;
    }

    public int getLine() {
        return m_nLine;
    }

    private char charAt(int nPos) {
        // Past the end this gives '\0', so a look one or two characters ahead needs no bounds
        // check.
        return (nPos < m_sScript.length()) ? m_sScript.charAt(nPos) : '\0';
    }

    private void advance(int n) {
        for (int i = 0; (i < n) && (m_nPos < m_sScript.length()); i++) {
            // Newlines are counted as they are passed, which keeps m_nLine right for every token
            // and error.
            if ('\n' == m_sScript.charAt(m_nPos++)) {
                m_nLine++;
            }
        }
    }

    public Token nextToken() throws AustinException {
        if (m_bInText) {
            return nextText();
        }
        while ((m_nPos < m_sScript.length()) && Character.isWhitespace(charAt(m_nPos))) {
            advance(1);
        }
        int nBegin = m_nPos;
        int nLine = m_nLine;
        if (m_nPos >= m_sScript.length()) {
            return new Token(EOF, "", nLine, nBegin, nBegin);
        }
        char c = charAt(m_nPos);
        // In jsp-like mode a // comment also stops at "%>", so the block still closes. For "<% x =
        // 1 // note %>" the comment is " note " and "%>" comes out as the next token.
        if (('/' == c) && ('/' == charAt(m_nPos + 1))) {
            int nEnd = m_sScript.indexOf('\n', m_nPos);
            if (m_bJspLike) {
                int nClose = m_sScript.indexOf("%>", m_nPos);
                if ((nClose >= 0) && ((nEnd < 0) || (nClose < nEnd))) {
                    nEnd = nClose;
                }
            }
            // With no newline left, the comment runs to the end of the script.
            nEnd = (nEnd < 0) ? m_sScript.length() : nEnd;
            advance(nEnd - m_nPos);
            return new Token(COMMENT, m_sScript.substring(nBegin + 2, nEnd), nLine, nBegin, nEnd);
        }
        if (('/' == c) && ('*' == charAt(m_nPos + 1))) {
            int nEnd = m_sScript.indexOf("*/", m_nPos + 2);
            if (nEnd < 0) {
                throw new AustinException("Line " + nLine + ": comment is not closed");
            }
            advance(nEnd + 2 - m_nPos);
            return new Token(COMMENT, m_sScript.substring(nBegin + 2, nEnd), nLine, nBegin, m_nPos);
        }
        // A name cannot start with '$', which then fails as an unexpected character. It may
        // contain '$', as in "a$b".
        if (Character.isJavaIdentifierStart(c) && ('$' != c)) {
            // The explicit '\0' check is needed because Character.isJavaIdentifierPart('\0') is
            // true, and '\0' is what charAt gives past the end.
            while (Character.isJavaIdentifierPart(charAt(m_nPos)) && ('\0' != charAt(m_nPos))) {
                advance(1);
            }
            return new Token(NAME, m_sScript.substring(nBegin, m_nPos), nLine, nBegin, m_nPos);
        }
        if (Character.isDigit(c) || (('.' == c) && Character.isDigit(charAt(m_nPos + 1)))) {
            while (Character.isDigit(charAt(m_nPos))) {
                advance(1);
            }
            // A dot is part of the number only when a digit follows it. "3.x" gives 3, ".", x, and
            // "1.2.3" gives 1.2 then .3. No sign or exponent is read.
            if (('.' == charAt(m_nPos)) && Character.isDigit(charAt(m_nPos + 1))) {
                advance(1);
                while (Character.isDigit(charAt(m_nPos))) {
                    advance(1);
                }
            }
            return new Token(NUMBER, m_sScript.substring(nBegin, m_nPos), nLine, nBegin, m_nPos);
        }
        if (('"' == c) || ('\'' == c)) {
            return nextString(c, nBegin, nLine);
        }
        for (int i = 0; i < TWO_CHAR_SYMBOLS.length; i++) {
            if (m_sScript.startsWith(TWO_CHAR_SYMBOLS[i], m_nPos)) {
                advance(2);
                // The text ";" closes the last statement of a plain block, so "<% x = 1 %>" needs
                // no semicolon. After <%= the "%>" itself is returned for the parser to expect.
                if (m_bJspLike && "%>".equals(TWO_CHAR_SYMBOLS[i])) {
                    m_bInText = true;
                    boolean bExpression = m_bInExpression;
                    m_bInExpression = false;
                    // the end of a plain code block ends its last statement
                    return new Token(SYMBOL, bExpression ? "%>" : ";", nLine, nBegin, m_nPos);
                }
                // Outside jsp-like mode "<%" and "%>" are ordinary symbols.
                return new Token(SYMBOL, TWO_CHAR_SYMBOLS[i], nLine, nBegin, m_nPos);
            }
        }
        if (SINGLE_CHAR_SYMBOLS.indexOf(c) >= 0) {
            advance(1);
            return new Token(SYMBOL, String.valueOf(c), nLine, nBegin, m_nPos);
        }
        throw new AustinException("Line " + nLine + ": unexpected character '" + c + "'");
    }

    private Token nextString(char cQuote, int nBegin, int nLine) throws AustinException {
        StringBuffer sb = new StringBuffer();
        advance(1);
        while (true) {
            if (m_nPos >= m_sScript.length()) {
                throw new AustinException("Line " + nLine + ": string is not closed");
            }
            char c = charAt(m_nPos);
            advance(1);
            if (c == cQuote) {
                break;
            }
            // \n, \t and \r become control characters; any other escaped character stands for
            // itself, so \" gives " and \\ gives \. A backslash at the very end reads '\0' and
            // then fails as an unclosed string.
            if ('\\' == c) {
                char e = charAt(m_nPos);
                advance(1);
                switch (e) {
                case 'n':
                    sb.append('\n');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                default:
                    sb.append(e);
                }
            }
            else {
                sb.append(c);
            }
        }
        return new Token(STRING, sb.toString(), nLine, nBegin, m_nPos);
    }

    /**
     * Text up to the next &lt;%; once none is left, the end of the script.
     */
    private Token nextText() throws AustinException {
        int nBegin = m_nPos;
        int nLine = m_nLine;
        if (m_nPos >= m_sScript.length()) {
            return new Token(EOF, "", nLine, nBegin, nBegin);
        }
        int nOpen = m_sScript.indexOf("<%", m_nPos);
        // Text runs up to the next "<%", or to the end when none is left. The next call then
        // returns EOF.
        if (nOpen != m_nPos) {
            int nEnd = (nOpen < 0) ? m_sScript.length() : nOpen;
            advance(nEnd - m_nPos);
            return new Token(TEXT, m_sScript.substring(nBegin, nEnd), nLine, nBegin, nEnd);
        }
        advance(2);
        m_bInText = false;
        // The '=' is consumed here so that the code after it starts a plain expression.
        if ('=' == charAt(m_nPos)) {
            advance(1);
            m_bInExpression = true;
            return new Token(SYMBOL, "<%=", nLine, nBegin, m_nPos);
        }
        // Code starts right after "<%", so the first code token is read at once and no empty TEXT
        // token is returned.
        return nextToken();
    }
}
