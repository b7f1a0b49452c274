package com.ibm.ccd.common.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

/**
 * The input control of an attribute value by its type, and the view of a value.
 */
public class HTMLWidget {

    /**
     * The view in which values can be changed; any other view shows them disabled.
     */
    public static final int EDIT_VIEW = 1;

    /**
     * A check box for a flag, a drop-down of the time zones for a time zone, a password box for
     * a password, else a text box of the length (the name of a document under the directory for
     * files and images). An input type "password" or "hidden" overrides the type's.
     */
    public static InputCtrl getInputWidget(AustinContext ctx, BasicTypeEnum type, String formName, String fieldName,
            String value, int length, String inputType, int viewType, DirectoriesEnum dir) {
        InputCtrl ctrl;
        if (null == inputType && type == BasicTypeEnum.FLAG_ENUM) {
            ctrl = new CheckboxInputCtrl(ctx, fieldName, "true", "true".equalsIgnoreCase(value));
        }
        else if (null == inputType && type == BasicTypeEnum.TIMEZONE_ENUM) {
            ctrl = TimezoneEnum.newDropDown(ctx, fieldName, value);
            ((com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl) ctrl).setNoneOptionIncluded(true);
        }
        else {
            TextInputCtrl text = new TextInputCtrl(ctx, fieldName, value, Math.min(Math.max(length, 1), 60));
            boolean bFile = type == BasicTypeEnum.BINARY_ENUM || type == BasicTypeEnum.IMAGE_ENUM
                    || type == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM;
            text.setProperty("type", (null != inputType) ? inputType : (type == BasicTypeEnum.PASSWORD_ENUM) ? "password" : "text");
            if (bFile && null != dir) {
                text.setProperty("title", "A document under " + dir.str);
            }
            text.setDisabled(type == BasicTypeEnum.GROUPING_ENUM || type == BasicTypeEnum.SEQUENCE_ENUM);
            ctrl = text;
        }
        if (viewType != EDIT_VIEW) {
            ctrl.setDisabled(true);
        }
        return ctrl;
    }

    /**
     * The HTML that shows a value (already written for the user: numbers and dates formatted) of
     * the type: a link for a URL, the picture of an image URL (of http, https, ftp, mailto or a path
     * of this server; any other is shown as text), a file of the directory (a
     * document store directory, or else the company's catalog files) as a link to it, or its
     * picture for an image (smaller for a thumbnail), asterisks for a password, a ticked or empty
     * box for a flag, a number aligned to the right, else the text. Links open in the window sTarget
     * (empty: the same). nPrecision is the count of fraction digits the caller wrote a number with;
     * the value comes written, so the view has no use for it. An empty value shows nothing.
     */
    public static String getViewWidget(AustinContext ctx, BasicTypeEnum type, String sValue, String sTarget,
            DirectoriesEnum dir, int nPrecision) {
        if (null == sValue || sValue.length() == 0) {
            return "";
        }
        String sHTML = StringUtils.escapeForHTML(sValue);
        String sTargetAttr = (null == sTarget || sTarget.length() == 0) ? "" : " target='" + StringUtils.escapeForHTML(sTarget) + "'";
        String sThumb = " style='max-width:80px;max-height:80px'";
        try {
            if ((type == BasicTypeEnum.URL_ENUM || type == BasicTypeEnum.IMAGE_URL_ENUM || type == BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM)
                    && !sValue.matches("(?i)(https?|ftp)://.*|mailto:.*|/.*")) {
                return sHTML;
            }
            if (type == BasicTypeEnum.URL_ENUM) {
                return "<a href='" + sHTML + "'" + sTargetAttr + ">" + sHTML + "</a>";
            }
            if (type == BasicTypeEnum.IMAGE_URL_ENUM || type == BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM) {
                return "<img src='" + sHTML + "' alt='" + sHTML + "'" + ((type == BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM) ? sThumb : "") + ">";
            }
            if (type == BasicTypeEnum.BINARY_ENUM || type == BasicTypeEnum.IMAGE_ENUM || type == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM) {
                String sHref = StringUtils.escapeForHTML((null != dir && dir.str.startsWith("/")) ? Tools.getDocURL(ctx, dir.str + sValue)
                        : Tools.getDownloadURL(ctx, sValue));
                if (type == BasicTypeEnum.BINARY_ENUM) {
                    return "<a href='" + sHref + "'" + sTargetAttr + ">" + sHTML + "</a>";
                }
                return "<img src='" + sHref + "' alt='" + sHTML + "'" + ((type == BasicTypeEnum.THUMBNAIL_IMAGE_ENUM) ? sThumb : "") + ">";
            }
        }
        catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
        if (type == BasicTypeEnum.PASSWORD_ENUM) {
            return sValue.replaceAll(".", "*");
        }
        if (type == BasicTypeEnum.FLAG_ENUM) {
            return "<input type=checkbox disabled" + ("true".equalsIgnoreCase(sValue) ? " checked" : "") + ">";
        }
        if (type == BasicTypeEnum.NUMBER_ENUM || type == BasicTypeEnum.CURRENCY_ENUM || type == BasicTypeEnum.INTEGER_ENUM
                || type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
            return "<span style='float:right'>" + sHTML + "</span>";
        }
        return sHTML;
    }
}
