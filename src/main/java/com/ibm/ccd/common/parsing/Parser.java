package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads records from a text input one at a time and splits each into its fields. line holds the
 * text of the last record read (null at the end of the input); splitLine gives its fields, or
 * null once the input is used up.
 */
public abstract class Parser {

    /** The text of the record last read by splitLine; null at the end of the input. */
    public String line = null;

    protected BufferedReader m_in = null;

    protected Parser() {
    }

    protected Parser(BufferedReader in) {
        m_in = in;
    }

    /**
     * The fields of the next record, or null at the end of the input.
     */
    public abstract String[] splitLine() throws IOException;

    /**
     * Reads the next line of the input into line and returns it (null at the end).
     */
    protected String readLine() throws IOException {
        line = m_in.readLine();
        return line;
    }
}
