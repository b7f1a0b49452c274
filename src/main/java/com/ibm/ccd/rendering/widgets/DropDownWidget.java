/*
 * Renders a select list whose options come from the "options" map and whose chosen value posts
 * back as "selectedValue"; a hidden list writes nothing. writeOptions is static and takes the map
 * and the selected text as arguments.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * A drop-down list of the options (value -> label), posting the selected value.
 */
public class DropDownWidget extends AbstractWidget implements IActionWidget {

    protected void _init() {
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_SELECTED_VALUE, "");
    }

    protected void _render(Writer out) throws Exception {
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        String sName = computeAbsolutePath(PROPERTY_SELECTED_VALUE);
        out.write("<select name='" + sName + "' id='" + sName + "'" + (getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " disabled") + ">");
        // Without an options map the list is written empty; the selection starts as "", which
        // marks no option unless one's value is the empty string.
        writeOptions(out, (Map) getProperty(PROPERTY_OPTIONS), getPropertyAsString(PROPERTY_SELECTED_VALUE));
        out.write("</select>");
    }

    /**
     * Writes the options of the map in its order, or by value for a map of no order.
     */
    static void writeOptions(Writer out, Map hmOptions, String sSelected) throws Exception {
        if (null == hmOptions) {
            return;
        }
        Iterator it = Renderer.orderedKeys(hmOptions).iterator();
        while (it.hasNext()) {
            Object oValue = it.next();
            // Keys are matched by their text, so an Integer key 3 is selected when the selected
            // value is "3"; a null key or label prints as "null".
            String sValue = String.valueOf(oValue);
            out.write("<option value='" + StringUtils.escapeForHTML(sValue) + "'" + (sValue.equals(sSelected) ? " selected" : "") + ">"
                    + StringUtils.escapeForHTML(String.valueOf(hmOptions.get(oValue))) + "</option>");
        }
    }
}
