/*
 * Writes a one-row table with one cell per entry of the titles map, in the order
 * Renderer.orderedKeys gives, then a filler cell that carries the bottom border and a hidden input
 * with the selected-index path. Each key is read as an int and compared with the selected index. A
 * cell that is not selected gets a darker background, a pointer cursor and an onclick that posts
 * its key; the selected cell is white and has no click.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.common.Renderer;

import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * A row of tabs, one per pane title (HTML, by index "0", "1" ...); a click on a tab posts its
 * index as the selected pane. The panes themselves are rendered by the owner.
 */
public class TabbedPaneWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    public static final IPropertyName PROPERTY_PANES_TITLES = new PropertyName("panesTitles");

    public static final IPropertyName PROPERTY_PANES_ACCESSKEYS = new PropertyName("panesAccessKeys");

    public static final IPropertyName PROPERTY_SELECTED_PANE_INDEX = new PropertyName("selectedPaneIndex");

    protected void _init() {
        setProperty(PROPERTY_WIDTH, "100%");
        setProperty(PROPERTY_SELECTED_PANE_INDEX, 0);
    }

    protected void _render(Writer out) throws Exception {
        Map hmTitles = (Map) getProperty(PROPERTY_PANES_TITLES);
        Map hmKeys = (Map) getProperty(PROPERTY_PANES_ACCESSKEYS);
        String sPath = computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX);
        int nSelected = getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
        out.write("<table cellspacing=0 cellpadding=3 style='border-collapse:collapse' width='"
                + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_WIDTH)) + "'><tr>");
        // A null titles map leaves the iterator null, so the loop stops at once and only the
        // filler cell is written.
        for (Iterator it = (null == hmTitles) ? null : Renderer.orderedKeys(hmTitles).iterator(); null != it && it.hasNext();) {
            Object oIndex = it.next();
            boolean bSelected = extractInt(oIndex) == nSelected;
            // Access keys are looked up with the same key object as the title, so both maps need
            // keys of the same type; a missing key adds no attribute.
            Object oKey = (null == hmKeys) ? null : hmKeys.get(oIndex);
            // Titles are written unescaped, as HTML.
            out.write("<td nowrap style='border:1px solid #848484; background-color:" + (bSelected ? "#ffffff" : "#b1bbcc")
                    + (bSelected ? "" : "; cursor:pointer") + "'"
                    + (null == oKey ? "" : " accesskey='" + StringUtils.escapeForHTML(oKey.toString()) + "'")
                    + (bSelected ? "" : " onclick=\"return widgetPost('" + sPath + "', '" + StringUtils.escapeForHTML(oIndex.toString()) + "')\"")
                    + ">" + hmTitles.get(oIndex) + "</td>");
        }
        out.write("<td width='100%' style='border-bottom:1px solid #848484'>&nbsp;<input type=hidden id='" + sPath + "'></td></tr></table>");
    }
}
