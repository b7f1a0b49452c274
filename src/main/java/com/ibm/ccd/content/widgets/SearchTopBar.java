/*
 * Two buttons whose clicks reach _onchange through async listeners. Search calls the holder's
 * search, which fills the work list and switches it to pane 2; Clear calls the holder's clear.
 * After either, the bar redraws. The found count comes from the holder's PROPERTY_RESULT_COUNT,
 * and a negative count hides it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;

/**
 * The buttons of a search (Search, Clear search) and how many entries it found.
 */
public class SearchTopBar extends AbstractWidget {

    public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");

    public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");

    public static final IWidgetName WIDGET_WCLEAR = new WidgetName("wClear", "CLR", "rendering/TextButtonWidget");

    protected TextButtonWidget wSearch;

    protected TextButtonWidget wClear;

    protected void _init() {
        wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
        wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString());
        wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wClear = (TextButtonWidget) buildWidget(WIDGET_WCLEAR);
        wClear.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR_SEARCH).toString());
        wClear.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    }

    protected void _onchange(String sModifiedPath) {
        SearchEntryHolder holder = (SearchEntryHolder) getProperty(PROPERTY_SEARCHENTRY_HOLDER);
        // With no holder set, clicks do nothing and the bar is not invalidated.
        if (null == holder) {
            return;
        }
        // Each button resolves the modified path relative to itself, which tells which button was
        // clicked.
        if (wSearch.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
            holder.search();
        }
        else if (wClear.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
            holder.clear();
        }
        // Redraws after any change it hears, so the count written by search or reset by clear
        // appears.
        invalidate();
    }

    protected void _render(Writer out) {
        SearchEntryHolder holder = (SearchEntryHolder) getProperty(PROPERTY_SEARCHENTRY_HOLDER);
        wSearch.render(out, this);
        wClear.render(out, this);
        // -1 covers both no holder and no search yet, including right after clear, which sets the
        // count back to -1. A search that finds nothing gives 0, and the message is shown with
        // "0".
        int nFound = (null == holder) ? -1 : holder.getPropertyAsInt(SearchEntryHolder.PROPERTY_RESULT_COUNT);
        try {
            out.write((nFound < 0) ? "" : " <span class='results'>" + m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULT_MATCHES,
                    new Object[] { "" + nFound }) + "</span>");
        }
        catch (java.io.IOException e) {
            // The IOException is wrapped because _render here declares no checked exceptions.
            throw new com.ibm.ccd.common.error.AustinException(e);
        }
    }
}
