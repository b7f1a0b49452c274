package com.ibm.ccd.common.util;

import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Constants shared across the server.
 */
public class Const {

    public static final String[] JAVA_LANG_STRING_EMPTY_ARRAY = new String[0];

    /**
     * Where scripts run outside a job write their out and warnings.
     */
    public static final PrintWriter SYSTEM_ERR_PW = new PrintWriter(System.err, true);

    /**
     * The charset of the files the server reads and writes (setting charset_value).
     */
    public static final String CHARSET_VALUE = Configuration.getValue("charset_value", "UTF-8");

    /**
     * The charset of the files handed out for download when none is asked for.
     */
    public static final String FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE = Configuration.getValue(
            "file_download_default_charset_value", CHARSET_VALUE);

    /**
     * The install directory: the system property TOP, else the current directory.
     */
    public static final String TOP = System.getProperty("TOP", System.getProperty("user.dir"));

    /**
     * Writes a double without exponent and without trailing zeros, as 1234567.5 or 3.
     */
    public static final DecimalFormat NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC = new DecimalFormat(
            "0.###############", new DecimalFormatSymbols(Locale.US));
}
