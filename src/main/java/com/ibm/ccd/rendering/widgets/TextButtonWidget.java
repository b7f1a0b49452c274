/*
 * Renders an input button whose id comes from getButtonId and whose onclick runs the optional
 * script before posting to the PROPERTY_CLICKED path, with the renderer's click field written
 * after it. A disabled button gets the disabled attribute, and an invisible one writes nothing.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

/**
 * A button posting its click, after running the script PROPERTY_ONCLICK_JS_BEFORE_POST.
 */
public class TextButtonWidget extends AbstractWidget implements IActionWidget {

    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

    public static final IPropertyName PROPERTY_ONCLICK_JS_BEFORE_POST = new PropertyName("onclickJsBeforePost");

    protected void _init() {
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_LABEL, "");
    }

    /**
     * The element id of the button.
     */
    public String getButtonId() {
        // The id is the absolute path of the plain name "button", not of a declared property.
        return computeAbsolutePath("button");
    }

    protected void _render(Writer out) throws Exception {
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        String sJs = getPropertyAsString(PROPERTY_ONCLICK_JS_BEFORE_POST);
        String sAccessKey = getPropertyAsString(PROPERTY_ACCESSKEY);
        // The script gets "; " appended so it runs before the post, and that prefix is
        // HTML-escaped because it sits inside the double-quoted onclick; an empty script adds
        // nothing.
        out.write("<input type=button id='" + getButtonId() + "' value='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + "'"
                + (sAccessKey.length() > 0 ? " accesskey='" + StringUtils.escapeForHTML(sAccessKey) + "'" : "")
                + (getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " disabled")
                + " onclick=\"" + StringUtils.escapeForHTML(sJs.length() > 0 ? sJs + "; " : "") + "return widgetPost('"
                + computeAbsolutePath(PROPERTY_CLICKED) + "')\">" + Renderer.clickField(this));
    }
}
