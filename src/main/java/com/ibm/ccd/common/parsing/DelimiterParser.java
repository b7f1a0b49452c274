package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;
import java.io.IOException;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Splits each line of the input at a delimiter (one or more characters): "a|b||c" with "|" gives
 * a, b, "", c. An empty or null delimiter gives the whole line as one field.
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
        return (String[]) StringUtils.deserialize(line, m_sDelim).toArray(new String[0]);
    }
}
