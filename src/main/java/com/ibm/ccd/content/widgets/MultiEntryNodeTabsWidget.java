/*
 * Turns the tabs of the work list holder's view into the titles of an inner tabbed pane and keeps
 * the selected tab index equal in both widgets: the pane's index is pulled into
 * PROPERTY_SELECTED_TAB_INDEX, and a value set here is passed back down. When the view is missing
 * or has no tabs, the title map is empty and nothing is rendered.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;

import java.io.Writer;
import java.util.ArrayList;

/**
 * The tabs of the view the work list's entries are edited in (the holder's PROPERTY_MULTI_VIEW);
 * shown when it has tabs, the one chosen being PROPERTY_SELECTED_TAB_INDEX.
 */
public class MultiEntryNodeTabsWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_SELECTED_TAB_INDEX = new PropertyName("selectedTabIndex");

    protected static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");

    public static final IWidgetName WIDGET_WTABS = new WidgetName("wTabs", "TBS", "rendering/TabbedPaneWidget");

    protected TabbedPaneWidget wTabs;

    protected void _init() {
        wTabs = (TabbedPaneWidget) buildWidget(WIDGET_WTABS);
        // Starts at -1, so no tab counts as chosen until the inner pane reports one.
        setProperty(PROPERTY_SELECTED_TAB_INDEX, -1);
        pullPropertyFromWidget(PROPERTY_SELECTED_TAB_INDEX, wTabs, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);
        pullPropertyFromWidget(PROPERTY_MULTI_VIEW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.equals(PROPERTY_MULTI_VIEW)) {
            ArrayList alTitles = new ArrayList();
            // A null view gives an empty list, hence an empty title map, which makes isVisible
            // false.
            ArrayList alTabs = (null == oValue) ? new ArrayList() : ((ICtgView) oValue).getTabs();
            for (int i = 0; i < alTabs.size(); i++) {
                // Tab names are HTML-escaped here because they are shown as pane titles.
                alTitles.add(StringUtils.escapeForHTML(((CtgTab) alTabs.get(i)).getTabName()));
            }
            // Titles are added in the order the view returns its tabs, so a pane index matches the
            // position of the tab in getTabs().
            wTabs.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(alTitles));
        }
        else if (pn.equals(PROPERTY_SELECTED_TAB_INDEX)) {
            // This is the reverse of the pull set up in _init: an index set on this widget is
            // copied down to the inner pane.
            wTabs.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, oValue, CANCEL);
        }
    }

    /**
     * The view whose tabs are shown.
     */
    public ICtgView getView() {
        return (ICtgView) getProperty(PROPERTY_MULTI_VIEW);
    }

    public boolean isVisible() {
        java.util.Map hm = (java.util.Map) wTabs.getProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES);
        // Visible only when the pane has at least one title; both a missing map and an empty map
        // hide the tabs.
        return null != hm && !hm.isEmpty();
    }

    protected void _render(Writer out) {
        if (isVisible()) {
            wTabs.render(out, this);
        }
    }
}
