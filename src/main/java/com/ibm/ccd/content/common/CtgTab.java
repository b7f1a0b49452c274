package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A tab of a view: its name, its place among the view's tabs, the attribute groups it shows and
 * its rows (CtgTabRow: a node each); saved with its view's tabs (tctg_ctb_ctg_tab,
 * tctg_ctt_tab_attr_group, tctg_ctw_tab_row).
 */
public class CtgTab {

    protected AustinContext m_ctx;

    protected int m_nTabId;

    protected int m_nOrder;

    protected String m_sName;

    protected ICtgView m_view;

    /**
     * attribute group ids, as strings
     */
    protected ArrayList m_alAttrGroupIds = new ArrayList();

    /**
     * rows set explicitly (CtgTabRow), or null to take the nodes of the attribute groups
     */
    protected ArrayList m_alRows = null;

    public CtgTab(AustinContext ctx, String sName, ICtgView view) throws AustinException {
        this(ctx, -1, -1, sName, view, null, null);
    }

    public CtgTab(AustinContext ctx, int nTabId, int nOrder, String sName, ICtgView view, ArrayList alAttrGroupIds,
            ArrayList alRows) throws AustinException {
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A tab needs a name");
        }
        m_ctx = ctx;
        m_nTabId = nTabId;
        m_nOrder = nOrder;
        m_sName = sName;
        m_view = view;
        if (null != alAttrGroupIds) {
            m_alAttrGroupIds.addAll(alAttrGroupIds);
        }
        m_alRows = (null == alRows) ? null : new ArrayList(alRows);
    }

    public String getTabName() {
        return m_sName;
    }

    public int getTabOrder() {
        return m_nOrder;
    }

    void setTabOrder(int nOrder) {
        m_nOrder = nOrder;
    }

    public ArrayList getOrderedAttrGroupList() {
        return new ArrayList(m_alAttrGroupIds);
    }

    /**
     * The attribute groups (ids as strings) the tab shows, in order; its rows become theirs.
     */
    public void setOrderedAttrGroupList(ArrayList alAttrGroupIds) {
        m_alAttrGroupIds = new ArrayList(alAttrGroupIds);
        m_alRows = null;
    }

    /**
     * The rows: those set, else one for each node of the tab's attribute groups (by spec, node).
     */
    public ArrayList getOrderedTabRow() throws AustinException {
        if (null != m_alRows) {
            return new ArrayList(m_alRows);
        }
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alAttrGroupIds.size(); i++) {
            TreeSet ts = new TreeSet(new java.util.Comparator() {
                public int compare(Object o1, Object o2) {
                    SpecNodeId s1 = (SpecNodeId) o1;
                    SpecNodeId s2 = (SpecNodeId) o2;
                    return (s1.getSpecId() != s2.getSpecId()) ? s1.getSpecId() - s2.getSpecId() : s1.getNodeId()
                            - s2.getNodeId();
                }
            });
            ts.addAll(AttrGroup.getSpecNodeIdSet(m_ctx, Integer.parseInt((String) m_alAttrGroupIds.get(i)),
                    AbstractContainer.CURRENT_VERSION));
            for (Iterator it = ts.iterator(); it.hasNext();) {
                SpecNodeId sn = (SpecNodeId) it.next();
                al.add(new CtgTabRow(sn.getSpecId(), sn.getNodeId(), false));
            }
        }
        return al;
    }

    boolean hasOwnRows() {
        return null != m_alRows;
    }

    public String toString() {
        return m_sName;
    }

    // Collaboration areas: a tab copied into another view

    /**
     * Makes the tab a new one, saved under a new id.
     */
    public void flagForSave() {
        m_nTabId = -1;
    }

    /**
     * Makes the rows the tab shows its own, saved with it.
     */
    public void flagRowsForSave() throws AustinException {
        if (null == m_alRows) {
            m_alRows = getOrderedTabRow();
        }
    }
}
