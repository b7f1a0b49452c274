package com.ibm.ccd.common.globalization;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as a locale writes them.
 */
public class DateGlobalizationHelper {

    /**
     * The locale's pattern of a short date ("M/d/yy" in en_US).
     */
    public static String getDateInputPattern(Locale locale) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, (null == locale) ? Locale.getDefault() : locale);
        return (df instanceof SimpleDateFormat) ? ((SimpleDateFormat) df).toPattern() : "yyyy-MM-dd";
    }
}
