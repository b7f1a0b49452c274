package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.util.StringUtils;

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

    // Buttons and lists of pages

    /**
     * A drop-down named sName of the values with their labels (by position), the selected one
     * chosen; sExtra is written into the element as it is.
     */
    public static String dropDown(AustinContext ctx, String sName, String[] asValues, String[] asLabels, String sSelected,
            String sExtra) {
        StringBuffer sb = new StringBuffer("<select name='" + StringUtils.escapeForHTML(sName) + "' " + StringUtils.checkString(sExtra) + ">");
        for (int i = 0; i < asValues.length; i++) {
            sb.append("<option value='").append(StringUtils.escapeForHTML(asValues[i])).append("'")
                    .append(asValues[i].equals(sSelected) ? " selected" : "").append(">")
                    .append(StringUtils.escapeForHTML((i < asLabels.length) ? asLabels[i] : asValues[i])).append("</option>");
        }
        return sb.append("</select>").toString();
    }

    /**
     * A button posting its form: an image button for an image, else a button labelled with the
     * message; sExtra (e.g. an onclick) is written into it as it is.
     */
    public static String getSubmitButtonJS(AustinContext ctx, Object oButton, String sExtra, boolean bEnabled) {
        return getSubmitButtonJS(ctx, oButton, sExtra, bEnabled, null);
    }

    public static String getSubmitButtonJS(AustinContext ctx, Object oButton, String sExtra, boolean bEnabled, String sName) {
        String sAttributes = ((null == sName) ? "" : " name='" + StringUtils.escapeForHTML(sName) + "'") + (bEnabled ? "" : " disabled")
                + " " + StringUtils.checkString(sExtra);
        if (oButton instanceof MessageBundle.Image) {
            MessageBundle.Image img = (MessageBundle.Image) oButton;
            return "<input type=image src='" + StringUtils.escapeForHTML(img.getSrc()) + "' alt='"
                    + StringUtils.escapeForHTML(img.getAlt()) + "' title='" + StringUtils.escapeForHTML(img.getAlt()) + "'" + sAttributes + ">";
        }
        return "<input type=submit value='" + StringUtils.escapeForHTML(String.valueOf(oButton)) + "'" + sAttributes + ">";
    }
}
