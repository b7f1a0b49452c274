/*
 * Renders a check box that starts unchecked, enabled and without a tooltip, and reads its state
 * back from the posted "checked" property.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;

/**
 * A check box posting its property "checked" ("true" or "false").
 */
public class CheckBoxWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_CHECKED = new PropertyName("checked");

    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

    protected void _init() {
        // A stored Boolean and a posted "true" or "false" count as the same value when their text
        // matches, so reposting an unchanged state notifies nobody.
        setProperty(PROPERTY_CHECKED, false);
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_TOOLTIP, "");
    }

    protected void _render(Writer out) throws Exception {
        String sName = computeAbsolutePath(PROPERTY_CHECKED);
        boolean bEnabled = getPropertyAsBoolean(PROPERTY_ENABLED);
        // an unchecked box posts nothing: the hidden field posts "false" before the box's "true"
        if (bEnabled) {
            // applyPostback keeps the last value, so a checked box ends as "true"; a disabled box
            // gets no hidden field and posts nothing, keeping its value.
            out.write("<input type=hidden name='" + sName + "' value='false'>");
        }
        out.write("<input type=checkbox name='" + sName + "' id='" + sName + "' value='true'"
                + (getPropertyAsBoolean(PROPERTY_CHECKED) ? " checked" : "") + (bEnabled ? "" : " disabled")
                + " title='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_TOOLTIP)) + "'>");
    }
}
