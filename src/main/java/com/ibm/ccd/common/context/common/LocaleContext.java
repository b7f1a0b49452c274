package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AustinHelpPage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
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

    // Pages and help: the pages are the ResourceList keys PAGE_OBJ_... and
    // HELP_PAGE_..., one instance of each per locale; help groups are the messages
    // help.relations.GROUP (keys of the group's pages, comma separated), the help page of a menu
    // the message help.submenu.N.

    protected static HashMap m_hmPagesByLocale = new HashMap();

    /**
     * The page of the ResourceList key (a help page for HELP_PAGE_...); null for a key of no page.
     */
    public AustinPage getPage(int nRef) {
        AustinPage[] aPages = getPages();
        return (nRef < 0 || nRef >= aPages.length) ? null : aPages[nRef];
    }

    protected synchronized AustinPage[] getPages() {
        synchronized (LocaleContext.class) {
        AustinPage[] aPages = (AustinPage[]) m_hmPagesByLocale.get(m_locale);
        if (null == aPages) {
            aPages = new AustinPage[ResourceList.LAST_PAGE];
            for (int i = 0; i < aPages.length; i++) {
                String sName = ResourceList.getKeyName(i);
                boolean bHelp = (null != sName) && sName.startsWith("HELP_PAGE_");
                if (bHelp || ((null != sName) && sName.startsWith("PAGE_OBJ_"))) {
                    String sURL = getMessage(sName, m_locale);
                    String sTitle = getMessage(sName + ".title", m_locale);
                    String sDesc = getMessage(sName + ".desc", m_locale);
                    sTitle = (null == sTitle) ? sName : sTitle;
                    aPages[i] = bHelp ? new AustinHelpPage(i, sURL, sTitle, sDesc) : new AustinPage(i, sURL, sTitle, sDesc);
                }
            }
            m_hmPagesByLocale.put(m_locale, aPages);
        }
        return aPages;
        }
    }

    /**
     * The help groups: group name -> ArrayList of its help pages.
     */
    public HashMap getHelpRelations() {
        HashMap hm = new HashMap();
        ResourceBundle rb = ResourceBundle.getBundle(ResourceList.BUNDLE_NAME, m_locale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        for (Enumeration e = rb.getKeys(); e.hasMoreElements();) {
            String sKey = (String) e.nextElement();
            if (sKey.startsWith("help.relations.")) {
                ArrayList al = new ArrayList();
                String[] asPages = rb.getString(sKey).split(",");
                for (int i = 0; i < asPages.length; i++) {
                    AustinPage page = getPage(ResourceList.getKey(asPages[i].trim()));
                    if (page instanceof AustinHelpPage) {
                        al.add(page);
                    }
                }
                hm.put(sKey.substring("help.relations.".length()), al);
            }
        }
        return hm;
    }

    /**
     * The ResourceList key of the help page of the menu; -1 when it has none.
     */
    public int getHelpPageReference(int nSubMenu) {
        String sName = getMessage("help.submenu." + nSubMenu, m_locale);
        return (null == sName) ? -1 : ResourceList.getKey(sName.trim());
    }

    /**
     * Compares texts as this locale orders them.
     */
    public java.text.Collator getCollator() {
        return java.text.Collator.getInstance(m_locale);
    }
}
