/*
 * Renders a single HTML input element of type text, password or hidden. It carries the value, a
 * width in characters, an optional maximum length, disabled state, tooltip, style and mapped
 * script event handlers. Type and title come through the generic property interface, width and
 * maximum length through setters. Both toString forms build their markup in one private render
 * method. The locale form adds a lang attribute, right-to-left direction for some languages, and a
 * class derived from the node type.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.util.Set;

/**
 * A text box: its width in characters (length), the most characters it takes (max length, -1
 * for no limit) and whether it is disabled; properties "type" (text, password or hidden) and
 * "title" (its tooltip).
 */
public class TextInputCtrl extends InputCtrl {

    private static final Set PROPERTY_SET = initPropertySet(new String[] { "type", "title" });

    private String _type = "text";

    private String _title = "";

    /**
     * Written as the size attribute.
     */
    private int _length;

    /**
     * Written as maxlength only when above 0, so 0 and -1 both mean no limit.
     */
    private int _maxLength = -1;

    public TextInputCtrl(AustinContext ctx, String name, String value) {
        // A width of 20 characters is the default.
        this(ctx, name, value, 20);
    }

    public TextInputCtrl(AustinContext ctx, String name, String value, int length) {
        super(ctx, name);
        setValue(value);
        _length = length;
    }

    public String getJSName() {
        return "text_input_ctrl";
    }

    public void setLength(int length) {
        _length = length;
    }

    public void setMaxLength(int maxLength) {
        _maxLength = maxLength;
    }

    public void setProperty(String prop, Object val) {
        if ("type".equals(prop)) {
            String s = String.valueOf(val);
            // The whole string must match and case counts, so "Text" is rejected, and so is a
            // null, which String.valueOf makes "null".
            if (!s.matches("text|password|hidden")) {
                throw new com.ibm.ccd.common.error.AustinException("A text box cannot be of type [" + s + "]");
            }
            _type = s;
        }
        else if ("title".equals(prop)) {
            _title = StringUtils.checkString(val, "");
        }
        else {
            super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop) {
        return "type".equals(prop) ? _type : "title".equals(prop) ? _title : super.getProperty(prop);
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    /**
     * Appends the text box showing the value.
     */
    public void render(StringBuffer buf, String value) {
        // Takes any value, so the same settings can draw a text box for a value other than the
        // control's own.
        render(buf, value, "");
    }

    private void render(StringBuffer buf, String value, String sExtra) {
        // A null value renders as an empty value; the extra attributes come after the style and
        // before the event handlers and the closing bracket.
        buf.append("<input type='").append(_type).append("' name='").append(StringUtils.escapeForHTML(getName(), false)).append("' value='")
                .append(StringUtils.escapeForHTML(StringUtils.checkString(value, ""), false)).append("' size='").append(_length).append("'")
                .append((_maxLength > 0) ? " maxlength='" + _maxLength + "'" : "").append(_disabled ? " disabled" : "")
                .append(_title.length() > 0 ? " title='" + StringUtils.escapeForHTML(_title) + "'" : "").append(styleToString()).append(sExtra);
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        buf.append(">");
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        render(buf, getValue());
        return buf.toString();
    }

    /**
     * The text box for a value of the locale (e.g. "ar_SA": written right to left) and of the
     * node type (the CSS class "type_TYPE").
     */
    public String toString(String locale, String nodeType) {
        // "ar_SA" gives "ar"; a null or empty locale gives "", so no lang attribute is written.
        String sLanguage = StringUtils.checkString(locale, "").split("_")[0];
        // Only these four language codes switch the box to right-to-left.
        boolean bRtl = "ar".equals(sLanguage) || "he".equals(sLanguage) || "iw".equals(sLanguage) || "fa".equals(sLanguage);
        StringBuffer buf = new StringBuffer();
        // A null node type writes no class attribute.
        render(buf, getValue(), (sLanguage.length() > 0 ? " lang='" + StringUtils.escapeForHTML(sLanguage) + "'" : "")
                + (bRtl ? " dir='rtl'" : "") + (null == nodeType ? "" : " class='type_" + StringUtils.escapeForHTML(nodeType) + "'"));
        return buf.toString();
    }
}
