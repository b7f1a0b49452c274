package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;

/**
 * The base of the data entry screens on a work list: a tabbed pane choosing the pane shown (the
 * work list's PROPERTY_ACTIVE_PANE: 0 search, 1 single edit, 2 multi edit), the single edit and the
 * multi-edit grid.
 */
public abstract class ItemDataEntryWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

    public static final IWidgetName WIDGET_WTABBEDPANE = new WidgetName("wTabbedPane", "TPN", "rendering/TabbedPaneWidget");

    public static final IWidgetName WIDGET_WSINGLEEDIT = new WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");

    public static final IWidgetName WIDGET_WMULTIEDIT = new WidgetName("wMultiEdit", "MED", "content/ItemMultiEditGrid");

    protected TabbedPaneWidget wTabbedPane;

    protected ItemSingleEdit wSingleEdit;

    protected ItemMultiEditGrid wMultiEdit;

    protected WorkListHolder m_wWorkListHolder;

    protected SearchEntryHolder m_wSearchEntryHolder;

    protected void initSingleEdit() {
        wSingleEdit = (ItemSingleEdit) buildWidget(WIDGET_WSINGLEEDIT);
    }

    protected void initMultiEdit() {
        wMultiEdit = (ItemMultiEditGrid) buildWidget(WIDGET_WMULTIEDIT);
        wMultiEdit.setProperty(ItemMultiEditGrid.PROPERTY_GRID_HEIGHT, getHeightBelowTopBarForMultiEdit());
    }

    protected String getHeightBelowTopBarForMultiEdit() {
        return "300";
    }

    /**
     * The pane (of the work list) of the tab of the index, and the other way.
     */
    protected int getPaneFromIndex(int index) {
        return index;
    }

    protected int getIndexFromPane(int pane) {
        return pane;
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_ACTIVE_PANE) && null != wTabbedPane) {
            wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, getIndexFromPane(extractInt(oValue)), CANCEL);
            invalidate();
        }
    }

    /**
     * A tab chosen shows its pane.
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        if (null != wTabbedPane && null != m_wWorkListHolder
                && wTabbedPane.computeRelativePath(sModifiedPath).equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)) {
            m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,
                    getPaneFromIndex(wTabbedPane.getPropertyAsInt(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)));
        }
    }

    /**
     * Whether going to another entry of the work list (asked from the widget) must wait: while an
     * entry of it has changes not saved.
     */
    public static boolean isSwitchForbiddenOrNotYetOkayed(WorkListHolder wlh, IWidget wFrom, AustinContext ctx) {
        WorkEntryHolder[] holders = wlh.getWorkEntryHolders();
        for (int i = 0; i < holders.length; i++) {
            IWorkEntry we = holders[i].getWorkEntry();
            if (null != we && we.isDirty()) {
                return true;
            }
        }
        return false;
    }
}
