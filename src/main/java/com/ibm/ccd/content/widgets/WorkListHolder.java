package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds a work list, the entries of a container the widgets of a data entry screen work on, one
 * WorkEntryHolder per entry (PROPERTY_WINDOW_HOLDERS). It sorts them, brings those of a state to
 * the front, sets a value in a column and saves them. It draws nothing.
 */
public class WorkListHolder extends AbstractWidget {

    /**
     * Whether switching to another entry needs the changes of the current one saved first.
     */
    public static final boolean MUST_SAVE_BEFORE_SWITCHING = false;

    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

    public static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders");

    public static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");

    /**
     * 0 the search, 1 the single edit, 2 the multi edit.
     */
    public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

    public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex");

    public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize");

    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");

    public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");

    /**
     * Changes each time the list is read again.
     */
    public static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled");

    public static final IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName("htmlEltSingleEditState");

    public static final IWidgetName WIDGET_WORKENTRYHOLDER = new WidgetName("workEntryHolder", "WEH", "content/WorkEntryHolder");

    protected ArrayList m_alWorkEntries = new ArrayList();

    protected ArrayList m_alHolders = new ArrayList();

    protected int m_nRefreshes = 0;

    protected void _init() {
        setProperty(PROPERTY_ACTIVE_PANE, 2);
        setProperty(PROPERTY_ACTIVE_INDEX, 0);
        setProperty(PROPERTY_WORKLIST_SIZE, 0);
        setProperty(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE, computeAbsolutePath(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE));
    }

    /**
     * Makes the entries of the container the work list (in the container's default view of items
     * when no view is set).
     */
    public void setEntries(IContainer container, List alEntries) {
        m_alWorkEntries.clear();
        for (int i = 0; i < alEntries.size(); i++) {
            m_alWorkEntries.add(new WorkEntry((IEntry) alEntries.get(i)));
        }
        setProperty(PROPERTY_CONTAINER, container);
        if (null == getProperty(PROPERTY_MULTI_VIEW) && container instanceof com.ibm.ccd.content.interfaces.ICatalog) {
            setProperty(PROPERTY_MULTI_VIEW, m_ctx.getCtgViewMgr().getDefault(container,
                    com.ibm.ccd.common.enum_.gen.CatalogViewEnum.ITEM_EDIT_ENUM));
        }
        showWorkEntries();
    }

    /**
     * Gives each work entry its holder, in the list's order.
     */
    protected void showWorkEntries() {
        for (int i = m_alHolders.size(); i < m_alWorkEntries.size(); i++) {
            WorkEntryHolder holder = (WorkEntryHolder) buildWidget(new WidgetName(WIDGET_WORKENTRYHOLDER, "" + i));
            holder.setProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, this);
            m_alHolders.add(holder);
        }
        while (m_alHolders.size() > m_alWorkEntries.size()) {
            ((WorkEntryHolder) m_alHolders.remove(m_alHolders.size() - 1)).freeWidget();
        }
        for (int i = 0; i < m_alWorkEntries.size(); i++) {
            WorkEntryHolder holder = (WorkEntryHolder) m_alHolders.get(i);
            holder.setProperty(WorkEntryHolder.PROPERTY_WORKENTRY, m_alWorkEntries.get(i));
            holder.setProperty(WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX, i);
            holder.setProperty(WorkEntryHolder.PROPERTY_RELATIVE_INDEX, i);
        }
        setProperty(PROPERTY_WORKLIST_SIZE, m_alWorkEntries.size());
        setProperty(PROPERTY_WINDOW_HOLDERS, getWorkEntryHolders(), FORCE);
        setProperty(PROPERTY_REFRESH_CALLED, ++m_nRefreshes);
    }

    public IContainer getContainer() {
        return (IContainer) getProperty(PROPERTY_CONTAINER);
    }

    public WorkEntryHolder[] getWorkEntryHolders() {
        return (WorkEntryHolder[]) m_alHolders.toArray(new WorkEntryHolder[m_alHolders.size()]);
    }

    /**
     * Orders the work list by the values of the attribute (numbers by value, empty values last).
     */
    public void sort(final String sAttribPath, final boolean bAscending) {
        Comparator c = new Comparator() {
            public int compare(Object o1, Object o2) {
                AttrValue v1 = ((IWorkEntry) o1).getEntry().getAttributeValueUsingPath(sAttribPath);
                AttrValue v2 = ((IWorkEntry) o2).getEntry().getAttributeValueUsingPath(sAttribPath);
                boolean b1 = null == v1 || null == v1.getValue(), b2 = null == v2 || null == v2.getValue();
                if (b1 || b2) {
                    return (b1 && b2) ? 0 : b1 ? 1 : -1;
                }
                if (!bAscending) {
                    AttrValue t = v1;
                    v1 = v2;
                    v2 = t;
                }
                Object a = v1.getValue(), b = v2.getValue();
                return (a instanceof Comparable && a.getClass() == b.getClass()) ? ((Comparable) a).compareTo(b)
                        : v1.getValueString().compareToIgnoreCase(v2.getValueString());
            }
        };
        Collections.sort(m_alWorkEntries, c);
        showWorkEntries();
    }

    /**
     * Brings the work entries of the state (as WorkEntryHolder shows it, or SELECTED for the marked
     * ones) to the front, keeping the order of each part.
     */
    public void moveToFront(String sState) {
        ArrayList alFront = new ArrayList();
        ArrayList alRest = new ArrayList();
        for (int i = 0; i < m_alWorkEntries.size(); i++) {
            IWorkEntry we = (IWorkEntry) m_alWorkEntries.get(i);
            boolean bFront = "SELECTED".equals(sState) ? we.isMarked() : WorkEntryHolder.getState(we).equals(sState);
            (bFront ? alFront : alRest).add(we);
        }
        m_alWorkEntries.clear();
        m_alWorkEntries.addAll(alFront);
        m_alWorkEntries.addAll(alRest);
        showWorkEntries();
    }

    /**
     * Sets the value of the attribute in each marked entry, in each entry when none is marked.
     */
    public void setColumn(String sAttribPath, String sValue) {
        boolean bAnyMarked = false;
        for (int i = 0; i < m_alWorkEntries.size(); i++) {
            bAnyMarked |= ((IWorkEntry) m_alWorkEntries.get(i)).isMarked();
        }
        for (int i = 0; i < m_alHolders.size(); i++) {
            WorkEntryHolder holder = (WorkEntryHolder) m_alHolders.get(i);
            if (!bAnyMarked || holder.getWorkEntry().isMarked()) {
                holder.setMultiEdit(true);
                holder.setEntryNodeValue(sAttribPath, sValue);
            }
        }
    }

    /**
     * Saves the changed (and new) entries of the list; one that fails keeps its errors and the
     * state FAILED. Returns how many were saved.
     */
    public int save() throws AustinException {
        int nSaved = 0;
        for (int i = 0; i < m_alWorkEntries.size(); i++) {
            WorkEntry we = (WorkEntry) m_alWorkEntries.get(i);
            if (!(we.isDirty() || we.isMarkedNew()) || !(we.getEntry() instanceof IItem) || !we.getValidationErrs().isEmpty()) {
                continue;
            }
            ArrayList alErrs = new ArrayList();
            int nResult = ((IItem) we.getEntry()).toDB(2, alErrs, SaveEventTypeEnum.DATA_ENTRY_ENUM);
            boolean bSaved = alErrs.isEmpty() && (0 == nResult || 2 == nResult || 3 == nResult);
            we.setValidationErrs(alErrs);
            we.setState(bSaved ? WorkEntryStateEnum.SAVE_SUCCESSFUL_ENUM : WorkEntryStateEnum.SAVE_FAILED_ENUM);
            if (bSaved) {
                WorkEntry weSaved = new WorkEntry(we.getEntry());
                weSaved.setState(WorkEntryStateEnum.SAVE_SUCCESSFUL_ENUM);
                m_alWorkEntries.set(i, weSaved);
                nSaved++;
            }
        }
        showWorkEntries();
        return nSaved;
    }

    protected void _render(Writer out) {
    }
}
