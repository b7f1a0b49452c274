package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;

import java.util.Locale;

/**
 * Helpers of the pages.
 */
public class UtilBean {

    /**
     * The locale entries' display values are shown in: the context's locale.
     */
    public static Locale getEntryDisplayLocale(AustinContext ctx) {
        return ctx.getLocaleContext().getLocale();
    }
}
