/*
 * Renders a single-line input, or a textarea when PROPERTY_TEXTBOX_OR_TEXTAREA is positive, using
 * that many rows and PROPERTY_SIZE columns. Both share a name and id taken from the value path,
 * the extra attributes as given, and the optional key handlers. The value is escaped once and
 * written into the value attribute or into the textarea body.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;

/**
 * A text box (PROPERTY_TEXTBOX_OR_TEXTAREA -1) or a text area of that many rows, posting its
 * property "value".
 */
public class TextBoxWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_VALUE = new PropertyName("value");

    public static final IPropertyName PROPERTY_SIZE = new PropertyName("size");

    public static final IPropertyName PROPERTY_TEXTBOX_OR_TEXTAREA = new PropertyName("textboxOrTextarea");

    /**
     * Attributes written as they are into the element.
     */
    public static final IPropertyName PROPERTY_EXTRA = new PropertyName("extra");

    public static final IPropertyName PROPERTY_ONKEYDOWN = new PropertyName("onkeydown");

    public static final IPropertyName PROPERTY_ONKEYUP = new PropertyName("onkeyup");

    public static final IPropertyName PROPERTY_IS_PASSWORD = new PropertyName("isPassword");

    protected void _init() {
        setProperty(PROPERTY_VALUE, "");
        // The size is stored as a string and read back with getPropertyAsInt when rendering.
        setProperty(PROPERTY_SIZE, "20");
        setProperty(PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
        setProperty(PROPERTY_EXTRA, "");
    }

    protected void _render(Writer out) throws Exception {
        String sName = computeAbsolutePath(PROPERTY_VALUE);
        String sValue = StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE), false);
        String sAttributes = " name='" + sName + "' id='" + sName + "' " + getPropertyAsString(PROPERTY_EXTRA)
                + handler("onkeydown", PROPERTY_ONKEYDOWN) + handler("onkeyup", PROPERTY_ONKEYUP);
        int nRows = getPropertyAsInt(PROPERTY_TEXTBOX_OR_TEXTAREA);
        // Zero or negative rows, including the default -1, give the input; PROPERTY_IS_PASSWORD
        // applies only to the input, and a textarea ignores it.
        if (nRows > 0) {
            out.write("<textarea rows='" + nRows + "' cols='" + getPropertyAsInt(PROPERTY_SIZE) + "'" + sAttributes + ">" + sValue + "</textarea>");
        }
        else {
            out.write("<input type='" + (getPropertyAsBoolean(PROPERTY_IS_PASSWORD) ? "password" : "text") + "' size='"
                    + getPropertyAsInt(PROPERTY_SIZE) + "' value='" + sValue + "'" + sAttributes + ">");
        }
    }

    private String handler(String sEvent, IPropertyName pn) {
        String s = getPropertyAsString(pn);
        // An empty handler script adds no attribute; otherwise the escaped script is wrapped in
        // double quotes after the event name, as in onkeyup="...".
        return (s.length() == 0) ? "" : " " + sEvent + "=\"" + StringUtils.escapeForHTML(s, false) + "\"";
    }
}
