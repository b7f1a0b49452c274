/*
 * Renders a toggle link that posts the opposite of PROPERTY_SHOWN. While PROPERTY_SHOWN is true,
 * it renders the hierarchy mappings widget after the link. Nothing is drawn when no work entry
 * holder is set.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * A sign that shows or hides the hierarchy nodes the holder's entry is mapped to (the widget of
 * PROPERTY_HIERARCHY_MAPPINGS_WIDGET).
 */
public class EntryShowMappedNodesIcon extends AbstractWidget {

    public static final IPropertyName PROPERTY_HIERARCHY_MAPPINGS_WIDGET = new PropertyName("hierarchyMappingsWidget");

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    protected static final IPropertyName PROPERTY_SHOWN = new PropertyName("shown");

    protected void _init() {
        // Starts hidden, so the mappings widget renders only after the first click.
        setProperty(PROPERTY_SHOWN, false);
    }

    protected void _render(Writer out) throws Exception {
        if (null == getProperty(PROPERTY_WORKENTRY_HOLDER)) {
            return;
        }
        boolean bShown = getPropertyAsBoolean(PROPERTY_SHOWN);
        String sField = computeAbsolutePath(PROPERTY_SHOWN);
        // Posts the opposite of the current value into the hidden field named by the property's
        // absolute path; for example, when the value is false the link posts "true", and the next
        // render shows the mappings.
        out.write("<a href='#' title='Hierarchy mappings' style='text-decoration:none' onclick=\"return widgetPost('" + sField + "', '"
                + !bShown + "')\">&#x2637;</a><input type=hidden id='" + sField + "'>");
        IWidget w = (IWidget) getProperty(PROPERTY_HIERARCHY_MAPPINGS_WIDGET);
        // Without a mappings widget, only the toggle renders, whatever the state.
        if (bShown && null != w) {
            w.render(out, this);
        }
    }
}
