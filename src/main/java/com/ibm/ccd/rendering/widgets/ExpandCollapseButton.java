/*
 * Renders a one-character toggle link whose click posts the opposite of the current expanded flag
 * to that property's absolute path, followed by an empty hidden input carrying the same path as
 * its id.
 */
package com.ibm.ccd.rendering.widgets;

import java.io.Writer;

/**
 * A "+" or "-" button that posts its property "expanded" turned over.
 */
public class ExpandCollapseButton extends AbstractWidget {

    public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");

    protected void _init() {
        setProperty(PROPERTY_EXPANDED, false);
    }

    protected void _render(Writer out) throws Exception {
        boolean bExpanded = getPropertyAsBoolean(PROPERTY_EXPANDED);
        String sPath = computeAbsolutePath(PROPERTY_EXPANDED);
        out.write("<a href='#' style='text-decoration:none' onclick=\"return widgetPost('" + sPath + "', '" + !bExpanded + "')\">"
                + (bExpanded ? "-" : "+") + "</a><input type=hidden id='" + sPath + "'>");
    }
}
