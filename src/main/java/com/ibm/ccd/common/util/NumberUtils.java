package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Number formatting and parsing with DecimalFormat patterns.
 */
public class NumberUtils {

    /**
     * The number with at least nBefore digits before the decimal point and exactly nAfter after
     * it, rounded half-even: (3.14159, 3, 2) gives "003.14". A null count means 1 before and
     * none after; null number stays null.
     */
    public static String reformatDouble(Double d, Integer nBefore, Integer nAfter)
            throws AustinException {
        if (null == d) {
            return null;
        }
        int nMinBefore = (null == nBefore) ? 1 : nBefore.intValue();
        int nDigitsAfter = (null == nAfter) ? 0 : nAfter.intValue();
        if (nMinBefore < 0 || nDigitsAfter < 0) {
            throw new AustinException("Digit counts must not be negative: " + nBefore + ", " + nAfter);
        }
        DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
        df.setGroupingUsed(false);
        df.setMinimumIntegerDigits(nMinBefore);
        df.setMinimumFractionDigits(nDigitsAfter);
        df.setMaximumFractionDigits(nDigitsAfter);
        return df.format(d.doubleValue());
    }

    /**
     * The number written with the pattern (the locale's own when null) in the locale's symbols.
     */
    public static String formatNumber(Number n, String sPattern, Locale locale) {
        return format(sPattern, locale).format(n);
    }

    /**
     * The number written in s with the pattern (the locale's own when null) in the locale's
     * symbols; the whole text must be used.
     * @throws AustinException when s is not such a number
     */
    public static Number parseNumber(String s, String sPattern, Locale locale) throws AustinException {
        if (null == s) {
            throw new AustinException("No number given");
        }
        ParsePosition pos = new ParsePosition(0);
        Number n = format(sPattern, locale).parse(s.trim(), pos);
        if (null == n || pos.getIndex() < s.trim().length()) {
            throw new AustinException("Not a number in the pattern " + sPattern + ": [" + s + "]");
        }
        return n;
    }

    protected static DecimalFormat format(String sPattern, Locale locale) {
        Locale loc = (null == locale) ? Locale.getDefault() : locale;
        return (null == sPattern) ? (DecimalFormat) java.text.NumberFormat.getInstance(loc)
                : new DecimalFormat(sPattern, new DecimalFormatSymbols(loc));
    }
}
