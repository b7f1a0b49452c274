/*
 * Renders, when enabled, a link whose click posts to the PROPERTY_CLICKED path, followed by the
 * renderer's click field; when disabled it writes a plain span with the same tooltip, and when
 * invisible it writes nothing.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

/**
 * A link posting its click; the label is HTML, the link's element id its path followed by "link".
 */
public class PostbackWidget extends AbstractWidget implements IActionWidget {

    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

    public static final IPropertyName PROPERTY_LINK = new PropertyName("link");

    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

    protected void _init() {
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_LABEL, "");
    }

    protected void _render(Writer out) throws Exception {
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        // Only the tooltip is escaped; the label goes out as markup in both branches, so plain
        // text containing '<' or '&' has to be escaped before it is set.
        String sTip = " title='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_TOOLTIP)) + "'";
        if (getPropertyAsBoolean(PROPERTY_ENABLED)) {
            // The element id comes from the LINK property's path, which differs from the CLICKED
            // path the click posts to.
            out.write("<a id='" + computeAbsolutePath(PROPERTY_LINK) + "' href='#'" + sTip + " onclick=\"return widgetPost('"
                    + computeAbsolutePath(PROPERTY_CLICKED) + "')\">" + getPropertyAsString(PROPERTY_LABEL) + "</a>"
                    + Renderer.clickField(this));
        }
        else {
            out.write("<span" + sTip + ">" + getPropertyAsString(PROPERTY_LABEL) + "</span>");
        }
    }
}
