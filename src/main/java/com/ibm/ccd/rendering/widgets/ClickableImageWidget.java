/*
 * Draws an image that, while enabled, posts its "clicked" property through widgetPost; a hidden
 * image writes nothing, and border and size attributes appear only when set. applyPostback sets
 * "clicked" with FORCE, so every click notifies listeners even when the posted value repeats.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

/**
 * An image whose click is posted back.
 */
public class ClickableImageWidget extends AbstractWidget implements IActionWidget {

    public static final IPropertyName PROPERTY_SRC = new PropertyName("src");

    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

    public static final IPropertyName PROPERTY_BORDER = new PropertyName("border");

    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");

    protected void _init() {
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_VISIBLE, true);
    }

    protected void _render(Writer out) throws Exception {
        // VISIBLE is true from _init; once false, the image and its click field are left out of
        // the page entirely.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        String sTip = StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_TOOLTIP));
        out.write("<img src='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_SRC)) + "' alt='" + sTip
                + "' title='" + sTip + "'" + attribute("border", PROPERTY_BORDER) + attribute("width", PROPERTY_WIDTH)
                + attribute("height", PROPERTY_HEIGHT));
        if (getPropertyAsBoolean(PROPERTY_ENABLED)) {
            out.write(" style='cursor:pointer' onclick=\"return widgetPost('" + computeAbsolutePath(PROPERTY_CLICKED) + "')\">");
            out.write(Renderer.clickField(this));
        }
        else {
            out.write(">");
        }
    }

    private String attribute(String sAttribute, IPropertyName pn) {
        String s = getPropertyAsString(pn);
        // An empty or unset property yields no attribute; for example width "40" gives "
        // width='40'", with the value escaped for HTML.
        return (s.length() == 0) ? "" : " " + sAttribute + "='" + StringUtils.escapeForHTML(s) + "'";
    }
}
