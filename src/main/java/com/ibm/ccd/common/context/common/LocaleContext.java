package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The locale a context shows things in, and the server's messages by name in a locale (the
 * bundle com/ibm/ccd/common/locale/messages*.properties; a locale without its own file gets the
 * base one).
 */
public class LocaleContext {

    protected AustinContext m_ctx;

    protected Locale m_locale;

    /**
     * The context's messages in the locale; null means the default locale.
     */
    public LocaleContext(AustinContext ctx, Locale locale) {
        m_ctx = ctx;
        m_locale = (null == locale) ? getDefaultLocale() : locale;
    }

    public Locale getLocale() {
        return m_locale;
    }

    /**
     * The number in this locale's way, with at most nPrecision decimals.
     */
    public String getFormatedValue(double d, int nPrecision) {
        NumberFormat nf = NumberFormat.getNumberInstance(m_locale);
        nf.setMaximumFractionDigits(Math.min(nPrecision, 340));
        return nf.format(d);
    }

    public String getFormatedValue(long n, int nPrecision) {
        return NumberFormat.getIntegerInstance(m_locale).format(n);
    }

    /**
     * The number written in this locale's way ("1.234,5" in German), as a plain number ("1234.5").
     * 
     * @throws NumberFormatException when the text is not a number of the locale
     */
    public String getLocalizedValue(String s) {
        return new java.math.BigDecimal(parse(s, NumberFormat.getNumberInstance(m_locale)).toString())
                .stripTrailingZeros().toPlainString();
    }

    /**
     * The whole number written in this locale's way, as plain digits.
     * 
     * @throws NumberFormatException when the text is not a whole number of the locale
     */
    public String getIntFromLocalizedValue(String s) {
        return "" + parse(s, NumberFormat.getIntegerInstance(m_locale)).longValue();
    }

    private static Number parse(String s, NumberFormat nf) {
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        String sTrim = (null == s) ? "" : s.trim();
        Number n = nf.parse(sTrim, pos);
        if ((null == n) || (pos.getIndex() != sTrim.length())) {
            throw new NumberFormatException("[" + s + "] is not a number");
        }
        return n;
    }

    /**
     * The text of the ResourceList key in this locale, with its arguments filled in.
     */
    public String getMessage(int nKey, Object[] aoArgs) {
        return getMessage(ResourceList.getKeyName(nKey), aoArgs, m_locale);
    }

    /**
     * The text of the message with the name in the locale (null: the default locale); null when
     * no message has the name.
     */
    public static String getMessage(String sName, Locale locale) {
        return getMessage(sName, null, locale);
    }

    public static String getMessage(String sName, Object[] aoArgs, Locale locale) {
        if (null == sName) {
            return null;
        }
        try {
            String sText = ResourceBundle.getBundle(ResourceList.BUNDLE_NAME,
                    (null == locale) ? getDefaultLocale() : locale,
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES))
                    .getString(sName);
            return (null == aoArgs) ? sText : MessageFormat.format(sText, aoArgs);
        }
        catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * The locale of the setting default_locale (e.g. en_US).
     */
    public static Locale getDefaultLocale() {
        String[] as = Configuration.getValue("default_locale", "en_US").split("_", 3);
        return (as.length == 1) ? new Locale(as[0]) : (as.length == 2) ? new Locale(as[0], as[1])
                : new Locale(as[0], as[1], as[2]);
    }
}
