package com.ibm.ccd.common.parsing;

import java.io.BufferedReader;

/**
 * Splits comma-separated records (as DelimiterParser does with ","): a field in double quotes may
 * hold commas, line breaks and doubled quotes.
 */
public class CSVParser extends DelimiterParser {

    public CSVParser(BufferedReader in) {
        super(in, ",");
    }
}
