/*
 * Shows one entry of the work list for editing. The pair PROPERTY_WINDOW_HOLDERS and
 * PROPERTY_ACTIVE_INDEX picks a work entry holder in _setProperty; that holder goes to the common
 * attributes and root node widgets, and the entry read from it goes on to the root node widget as
 * PROPERTY_ENTRY. _init must run before any of these properties is set, because the _setProperty
 * chain calls methods on the child widgets it builds. _render writes a span holding the top bar
 * and a scrolling div with the common attributes, the tabs, the root node widget and a hook for
 * subclasses.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.IOException;
import java.io.Writer;

/**
 * Edits the active entry of the work list (its PROPERTY_ACTIVE_INDEX): a top bar, the common
 * attributes, the tabs of the view and the entry's attributes of the chosen tab; the values posted
 * go into the entry through its work entry holder.
 */
public class ItemSingleEdit extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

    protected static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex");

    protected static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders");

    public static final IWidgetName WIDGET_TABS = new WidgetName("wTabs", "TBS", "content/MultiEntryNodeTabsWidget");

    public static final IWidgetName WIDGET_WENTRYCOMMONATTRIBUTES = new WidgetName("wEntryCommonAttributes", "ECA", "content/EntryCommonAttributes");

    public static final IWidgetName WIDGET_WROOTNODEWIDGET = new WidgetName("wRootNodeWidget", "RNW", "content/EntryNodeWidget");

    protected MultiEntryNodeTabsWidget wTabs;

    protected EntryCommonAttributes wEntryCommonAttributes;

    protected EntryNodeWidget wRootNodeWidget;

    protected void _init() throws Exception {
        wTabs = (MultiEntryNodeTabsWidget) buildWidget(WIDGET_TABS);
        wEntryCommonAttributes = buildCommonAttributesWidget();
        wRootNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WROOTNODEWIDGET);
        // The root node widget gets the tabs widget built just above, so it must be built after
        // wTabs.
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);
        // A change of the selected tab reaches _onchange, which invalidates this widget so that
        // the attributes of the newly chosen tab are drawn.
        wTabs.addAsyncListenerForProperty(this, MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX);
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wTabs, MultiEntryNodeTabsWidget.PROPERTY_WORKLIST_HOLDER);
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEntryCommonAttributes, EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
        pullPropertyFromWidget(PROPERTY_WINDOW_HOLDERS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW_HOLDERS);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    }

    /**
     * Subclasses can override this to supply another kind of common attributes widget;
     * SearchEntryCommonAttributes, for example, extends EntryCommonAttributes.
     */
    protected EntryCommonAttributes buildCommonAttributesWidget() {
        return (EntryCommonAttributes) buildWidget(WIDGET_WENTRYCOMMONATTRIBUTES);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Both properties are read fresh each time, so whichever of the two changes, the holder is
        // recomputed from the current pair.
        if (pn.equals(PROPERTY_ACTIVE_INDEX) || pn.equals(PROPERTY_WINDOW_HOLDERS)) {
            WorkEntryHolder[] holders = (WorkEntryHolder[]) getProperty(PROPERTY_WINDOW_HOLDERS);
            int n = getPropertyAsInt(PROPERTY_ACTIVE_INDEX);
            // An index outside the array gives null rather than an exception: with 3 holders,
            // index 2 picks holders[2], while index 3 or -1, or no array at all, gives null.
            setProperty(PROPERTY_WORKENTRY_HOLDER, (null == holders || n < 0 || n >= holders.length) ? null : holders[n]);
        }
        else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            wEntryCommonAttributes.setProperty(EntryCommonAttributes.PROPERTY_WORKENTRY_HOLDER, oValue);
            wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, oValue);
            // A null or non-holder value yields a null entry, and that null is passed on to the
            // root node widget.
            setProperty(PROPERTY_ENTRY, (oValue instanceof WorkEntryHolder) ? ((WorkEntryHolder) oValue).getEntry() : null);
        }
        else if (pn.equals(PROPERTY_ENTRY)) {
            wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY, oValue);
        }
    }

    protected void _onchange(String sModifiedPath) {
        // Every watched change, such as a tab selection, just redraws the widget.
        invalidate();
    }

    /**
     * The pane of the data entry screen this widget is shown in (1: single edit).
     */
    protected int getPaneWhereShown() {
        return 1;
    }

    protected String getSpanId() {
        return computeAbsolutePath("span");
    }

    /**
     * The returned text is placed inside a CSS expression(...) for the height of the scrolling
     * div, so an override must return a script expression, not a plain length.
     */
    protected String getDivHeightExpression() {
        return "document.body.clientHeight-165";
    }

    /**
     * The primary key of the entry, its place in the list.
     */
    protected void renderTopBar(Writer out) {
        IEntry entry = (IEntry) getProperty(PROPERTY_ENTRY);
        WorkEntryHolder[] holders = (WorkEntryHolder[]) getProperty(PROPERTY_WINDOW_HOLDERS);
        try {
            // With no entry nothing is written. Otherwise the escaped primary key is followed by
            // the 1-based position; index 0 of 3 holders shows "(1/3)", and with no holders array
            // the count is 0.
            out.write((null == entry) ? "" : "<div class='topbar'><b>" + StringUtils.escapeForHTML(StringUtils.checkString(entry.getPrimaryKey(false)))
                    + "</b> (" + (getPropertyAsInt(PROPERTY_ACTIVE_INDEX) + 1) + "/" + ((null == holders) ? 0 : holders.length) + ")</div>");
        }
        catch (IOException e) {
            // The IOException is wrapped because this method declares no checked exceptions.
            throw new com.ibm.ccd.common.error.AustinException(e);
        }
    }

    protected void renderFixedAttributes(Writer out) throws Exception {
        wEntryCommonAttributes.render(out, this);
    }

    /**
     * An empty hook where subclasses add widgets inside the scrolling div, after the entry's
     * attributes.
     */
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception {
    }

    protected void _render(Writer out) throws Exception {
        out.write("<span id='" + getSpanId() + "'>");
        renderTopBar(out);
        // This div scrolls the common attributes, tabs and attributes together; it is closed, with
        // the span, at the end of _render.
        out.write("<div style='height:expression(" + getDivHeightExpression() + "); overflow:auto'>");
        renderFixedAttributes(out);
        wTabs.render(out, this);
        wRootNodeWidget.render(out, this);
        renderWidgetsAfterRootNodeWidget(out);
        out.write("</div></span>");
    }
}
