package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Splits records at a delimiter (one or more characters): "a|b||c" with "|" gives a, b, "", c. A
 * field starting with a double quote runs to its closing quote and may hold the delimiter, line
 * breaks and doubled quotes (a""b is a"b), so one record may span several lines of the input;
 * blanks around a quoted field are dropped. An empty or null delimiter gives each line whole.
 */
public class DelimiterParser extends Parser {

    protected String m_sDelim;

    public DelimiterParser(BufferedReader in, String sDelim) {
        super(in);
        m_sDelim = sDelim;
    }

    public String[] splitLine() throws IOException {
        if (null == readLine()) {
            return null;
        }
        if (StringUtils.isEmpty(m_sDelim)) {
            return new String[] { line };
        }
        ArrayList alFields = new ArrayList();
        StringBuffer sbRecord = new StringBuffer(line);
        StringBuffer sbField = new StringBuffer();
        String s = line;
        int i = 0;
        while (true) {
            // at the start of a field: a quoted one runs to its closing quote
            int nStart = i;
            while (i < s.length() && s.charAt(i) == ' ' && !m_sDelim.startsWith(" ")) {
                i++;
            }
            if (i < s.length() && s.charAt(i) == '"') {
                i++;
                while (true) {
                    if (i >= s.length()) {
                        // the quoted field goes on in the next line
                        String sNext = m_in.readLine();
                        if (null == sNext) {
                            break;
                        }
                        sbField.append('\n');
                        sbRecord.append('\n').append(sNext);
                        s = sNext;
                        i = 0;
                        continue;
                    }
                    char c = s.charAt(i++);
                    if (c == '"' && i < s.length() && s.charAt(i) == '"') {
                        sbField.append('"');
                        i++;
                    }
                    else if (c == '"') {
                        break;
                    }
                    else {
                        sbField.append(c);
                    }
                }
                // anything between the closing quote and the delimiter is kept
                int nComma = s.indexOf(m_sDelim, i);
                sbField.append(s.substring(i, (nComma < 0) ? s.length() : nComma).trim());
                i = (nComma < 0) ? s.length() : nComma;
            }
            else {
                int nComma = s.indexOf(m_sDelim, nStart);
                i = (nComma < 0) ? s.length() : nComma;
                sbField.append(s, nStart, i);
            }
            alFields.add(sbField.toString());
            sbField.setLength(0);
            if (i >= s.length()) {
                break;
            }
            i += m_sDelim.length(); // the delimiter
        }
        line = sbRecord.toString();
        return (String[]) alFields.toArray(new String[alFields.size()]);
    }
}
