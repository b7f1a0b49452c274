/*
 * Renders an info link that opens the page of the holder's entry in a new window. It renders
 * nothing when there is no holder, when the entry is not an IItem, or when the entry's id is
 * negative.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * A link to the page of the holder's entry, for an item of a catalog (/entry), its primary key and
 * container as tooltip.
 */
public class EntryDetailsWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    protected void _init() {
    }

    protected void _render(Writer out) throws Exception {
        WorkEntryHolder holder = (WorkEntryHolder) getProperty(PROPERTY_WORKENTRY_HOLDER);
        IEntry entry = (null == holder) ? null : holder.getEntry();
        if (!(entry instanceof IItem) || entry.getId() < 0) {
            return;
        }
        String sCatalog = entry.getContainer().getName();
        String sKey = entry.getPrimaryKey(false);
        // Catalog name and key are URL-encoded as UTF-8 for the query, the key after checkString.
        // The tooltip text is HTML-escaped separately.
        out.write("<a target='_blank' title='" + StringUtils.escapeForHTML(sKey + " (" + sCatalog + ")") + "' href='/entry?catalog="
                + java.net.URLEncoder.encode(sCatalog, "UTF-8") + "&amp;item=" + java.net.URLEncoder.encode(StringUtils.checkString(sKey), "UTF-8")
                + "' style='text-decoration:none'>&#x24d8;</a>");
    }
}
