/*
 * Renders a bevelled span that acts as a button, with colours, font size and tooltip taken from
 * properties that _init fills with defaults. When enabled, the span also gets hover colours, an
 * optional access key, a click that posts to the PROPERTY_CLICKED path, and the renderer's click
 * field after it. When the options map is non-empty, a select named by the selected-value path
 * follows the span; DropDownWidget.writeOptions fills it, and it is disabled along with the
 * button.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;
import java.util.Map;

/**
 * A coloured button posting its click; with options, a drop-down beside it posts the selected
 * value with the click.
 */
public class ImageButtonWidget extends AbstractWidget implements IActionWidget {

    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

    public static final IPropertyName PROPERTY_FONTSIZE = new PropertyName("fontSize");

    public static final IPropertyName PROPERTY_BGCOLOR = new PropertyName("bgColor");

    public static final IPropertyName PROPERTY_BGCOLOR_OVER = new PropertyName("bgColorOver");

    public static final IPropertyName PROPERTY_HIGHLIGHTCOLOR = new PropertyName("highlightColor");

    public static final IPropertyName PROPERTY_SHADOWCOLOR = new PropertyName("shadowColor");

    protected void _init() {
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_FONTSIZE, "10pt");
        // Colours are hex digits without the leading '#', which _render prepends, so a value given
        // with '#' ends up as '##'.
        setProperty(PROPERTY_BGCOLOR, "d4d0c8");
        setProperty(PROPERTY_BGCOLOR_OVER, "e4e0d8");
        setProperty(PROPERTY_HIGHLIGHTCOLOR, "ffffff");
        setProperty(PROPERTY_SHADOWCOLOR, "808080");
    }

    protected void _render(Writer out) throws Exception {
        // An invisible button writes nothing at all, including the drop-down.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        boolean bEnabled = getPropertyAsBoolean(PROPERTY_ENABLED);
        String sBg = "#" + getPropertyAsString(PROPERTY_BGCOLOR);
        // The border takes the highlight colour on top and left and the shadow colour on right and
        // bottom, which gives a raised look; a disabled button greys its text and has no pointer
        // cursor.
        out.write("<span style=\"font-size:" + getPropertyAsString(PROPERTY_FONTSIZE) + "; background-color:" + sBg
                + "; padding:1px 4px; border:1px solid; border-color:#" + getPropertyAsString(PROPERTY_HIGHLIGHTCOLOR)
                + " #" + getPropertyAsString(PROPERTY_SHADOWCOLOR) + " #" + getPropertyAsString(PROPERTY_SHADOWCOLOR)
                + " #" + getPropertyAsString(PROPERTY_HIGHLIGHTCOLOR) + (bEnabled ? "; cursor:pointer" : "; color:gray") + "\""
                + " title='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_TOOLTIP)) + "'");
        if (bEnabled) {
            String sAccessKey = getPropertyAsString(PROPERTY_ACCESSKEY);
            // The mouse-out handler restores sBg, which already carries its '#', while the hover
            // colour gets one prepended here; an empty access key adds no attribute.
            out.write((sAccessKey.length() > 0 ? " accesskey='" + StringUtils.escapeForHTML(sAccessKey) + "'" : "")
                    + " onmouseover=\"this.style.backgroundColor='#" + getPropertyAsString(PROPERTY_BGCOLOR_OVER) + "'\""
                    + " onmouseout=\"this.style.backgroundColor='" + sBg + "'\""
                    + " onclick=\"return widgetPost('" + computeAbsolutePath(PROPERTY_CLICKED) + "')\"");
        }
        out.write(">" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + "</span>");
        if (bEnabled) {
            // The click field is written only when enabled, in step with the onclick that posts to
            // PROPERTY_CLICKED.
            out.write(Renderer.clickField(this));
        }
        Map hmOptions = (Map) getProperty(PROPERTY_OPTIONS);
        // A null or empty options map writes no drop-down; a disabled button still shows the
        // select, but disabled, so browsers leave its value out of the submitted form.
        if (null != hmOptions && !hmOptions.isEmpty()) {
            String sName = computeAbsolutePath(PROPERTY_SELECTED_VALUE);
            out.write(" <select name='" + sName + "' id='" + sName + "' style='font-size:" + getPropertyAsString(PROPERTY_FONTSIZE) + "'"
                    + (bEnabled ? "" : " disabled") + ">");
            DropDownWidget.writeOptions(out, hmOptions, getPropertyAsString(PROPERTY_SELECTED_VALUE));
            out.write("</select>");
        }
    }
}
