package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Cuts each line of the input into fields of the given widths, in order: widths {3, 2} make
 * "abcde" into "abc" and "de". A field past the end of a short line is "", one partly past it is
 * cut short; characters after the last width are not returned.
 */
public class FixedWidthParser extends Parser {

    protected int[] m_anSizes;

    public FixedWidthParser(BufferedReader in, int[] anSizes) {
        super(in);
        m_anSizes = anSizes;
    }

    public String[] splitLine() throws IOException {
        if (null == readLine()) {
            return null;
        }
        String[] as = new String[m_anSizes.length];
        int nBegin = 0;
        for (int i = 0; i < m_anSizes.length; i++) {
            int nEnd = Math.min(nBegin + Math.max(m_anSizes[i], 0), line.length());
            as[i] = (nBegin < nEnd) ? line.substring(nBegin, nEnd) : "";
            nBegin = nEnd;
        }
        return as;
    }
}
