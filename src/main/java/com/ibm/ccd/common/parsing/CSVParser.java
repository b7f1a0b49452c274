package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Splits comma-separated records: a field in double quotes may hold commas, line breaks and
 * doubled quotes (a""b is a"b), so one record may span several lines of the input; blanks around
 * a quoted field are dropped.
 */
public class CSVParser extends DelimiterParser {

    public CSVParser(BufferedReader in) {
        super(in, ",");
    }

    public String[] splitLine() throws IOException {
        if (null == readLine()) {
            return null;
        }
        ArrayList alFields = new ArrayList();
        StringBuffer sbRecord = new StringBuffer(line);
        StringBuffer sbField = new StringBuffer();
        String s = line;
        int i = 0;
        while (true) {
            // at the start of a field: a quoted one runs to its closing quote
            int nStart = i;
            while (i < s.length() && s.charAt(i) == ' ') {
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
                // anything between the closing quote and the comma is kept
                int nComma = s.indexOf(',', i);
                sbField.append(s.substring(i, (nComma < 0) ? s.length() : nComma).trim());
                i = (nComma < 0) ? s.length() : nComma;
            }
            else {
                int nComma = s.indexOf(',', nStart);
                i = (nComma < 0) ? s.length() : nComma;
                sbField.append(s, nStart, i);
            }
            alFields.add(sbField.toString());
            sbField.setLength(0);
            if (i >= s.length()) {
                break;
            }
            i++; // the comma
        }
        line = sbRecord.toString();
        return (String[]) alFields.toArray(new String[alFields.size()]);
    }
}
