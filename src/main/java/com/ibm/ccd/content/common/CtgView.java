/*
 * Holds one sub view of a named view of a catalog or category tree, and loads and saves it. load
 * reads the view name and that sub view's attribute groups; getTabs reads the tabs lazily, with
 * their groups and any explicit rows. toDB with action 1 deletes the view through the view
 * manager. Otherwise it checks the name is unique in the container, inserts or renames the shared
 * view row, and rewrites only this sub view's group rows. tabsToDB needs the id toDB assigns; it
 * deletes all stored tabs of the sub view and re-inserts them under fresh ids.
 * entryAccessPrivileges separately works out selection-based privileges on an entry.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A view of a container for one kind of screen (its sub view, a CatalogViewEnum). The view is a
 * row of tsec_cvi_ctg_view (cvi_view_id, cvi_company_id, cvi_object_id, cvi_object_type,
 * cvi_view_name) that each of its sub views shares; a sub view's attribute groups are rows of
 * tctg_cvg_view_attr_group and its tabs of tctg_ctb_ctg_tab (with tctg_ctt_tab_attr_group,
 * tctg_ctw_tab_row).
 */
public class CtgView implements ICtgView {

    protected AustinContext m_ctx;

    protected int m_nViewId;

    protected String m_sName;

    protected IContainer m_container;

    protected CatalogViewEnum m_subview;

    /**
     * Keyed by attribute group id string; the iteration order becomes cvg_order when saved.
     */
    protected LinkedHashMap m_hmAttrGroupHolder;

    /**
     * Null until getTabs reads the stored tabs; once set, the list is reused and edited in memory.
     */
    protected ArrayList m_alTabs;

    public CtgView(AustinContext ctx, String sName, IContainer container, CatalogViewEnum subview,
            ArrayList alTabs, HashMap hmAttrGroupHolder) throws AustinException {
        // View id -1 marks an unsaved view; toDB assigns a real id from seq_cvi_id.
        this(ctx, -1, sName, container, subview, alTabs, hmAttrGroupHolder);
    }

    public CtgView(AustinContext ctx, int nViewId, String sName, IContainer container, CatalogViewEnum subview,
            ArrayList alTabs, HashMap hmAttrGroupHolder) throws AustinException {
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A view needs a name");
        }
        if (null == container) {
            throw new AustinException("View " + sName + " needs a catalog or category tree");
        }
        m_ctx = ctx;
        m_nViewId = nViewId;
        m_sName = sName;
        m_container = container;
        m_subview = subview;
        // The given map is copied into a LinkedHashMap, keeping the order in which it iterates.
        m_hmAttrGroupHolder = new LinkedHashMap((null == hmAttrGroupHolder) ? new HashMap() : hmAttrGroupHolder);
        // The tab list is held as given, not copied; null makes getTabs load from the database.
        m_alTabs = alTabs;
    }

    /**
     * The sub view of the saved view of the id, or null.
     */
    static CtgView load(AustinContext ctx, IContainer container, int nViewId, CatalogViewEnum subview)
            throws AustinException {
        // The view row is matched by view id and container id, not object type.
        ArrayList al = SpecSql.select(ctx, "SELECT cvi_view_name FROM tsec_cvi_ctg_view WHERE cvi_view_id = ?"
                + " AND cvi_object_id = ?", new Object[] { new Integer(nViewId), new Integer(container.getId()) });
        if (al.isEmpty()) {
            return null;
        }
        LinkedHashMap hm = new LinkedHashMap();
        // Groups are read in cvg_order for this sub view only, and keyed by the id string as toDB
        // expects.
        ArrayList alGroups = SpecSql.select(ctx, "SELECT cvg_attr_group_id, cvg_viewable FROM tctg_cvg_view_attr_group"
                + " WHERE cvg_view_id = ? AND cvg_subview = ? ORDER BY cvg_order", new Object[] { new Integer(nViewId),
                subview.db });
        for (int i = 0; i < alGroups.size(); i++) {
            Object[] row = (Object[]) alGroups.get(i);
            AttrGroupHolder holder = new AttrGroupHolder(((Number) row[0]).intValue());
            holder.setViewable(((String) row[1]).charAt(0));
            hm.put(row[0].toString(), holder);
        }
        // Tabs are passed as null, so they are read on first use.
        return new CtgView(ctx, nViewId, (String) ((Object[]) al.get(0))[0], container, subview, null, hm);
    }

    public int getViewId() {
        return m_nViewId;
    }

    public String getName() {
        return m_sName;
    }

    public IContainer getContainer() {
        return m_container;
    }

    public CatalogViewEnum getSubView() {
        return m_subview;
    }

    /**
     * Returns the live map, so changes made through it are what toDB saves.
     */
    public HashMap getHmAttrGroupHolder() {
        return m_hmAttrGroupHolder;
    }

    public int[] getListofAttrGroupIds() {
        // Ids come out in the map's iteration order, that is, the saved cvg_order.
        int[] an = new int[m_hmAttrGroupHolder.size()];
        int i = 0;
        for (Iterator it = m_hmAttrGroupHolder.values().iterator(); it.hasNext();) {
            an[i++] = ((AttrGroupHolder) it.next()).getAttrGroupId();
        }
        return an;
    }

    /**
     * With no groups, this returns every attribute path of the container's spec, or an empty list
     * if there is no spec. Otherwise it returns the paths of each group's spec nodes at the
     * current version, without duplicates, in first-seen order. Nodes whose spec or node cannot be
     * found are skipped.
     */
    public ArrayList getAttribPaths() throws AustinException {
        ArrayList al = new ArrayList();
        int[] anGroups = getListofAttrGroupIds();
        if (anGroups.length == 0) {
            return (null == m_container.getSpec()) ? al : m_container.getSpec().getOrderedAttributePathList();
        }
        for (int g = 0; g < anGroups.length; g++) {
            for (Iterator it = AttrGroup.getSpecNodeIdSet(m_ctx, anGroups[g], AbstractContainer.CURRENT_VERSION)
                    .iterator(); it.hasNext();) {
                SpecNodeId sn = (SpecNodeId) it.next();
                ISpec spec = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId());
                INode node = (null == spec) ? null : spec.getINode(sn.getNodeId());
                if ((null != node) && !al.contains(node.getPath())) {
                    al.add(node.getPath());
                }
            }
        }
        return al;
    }

    // Tabs

    public ArrayList getTabs() throws AustinException {
        // Loads once. Later edits stay in memory until tabsToDB writes them.
        if (null == m_alTabs) {
            m_alTabs = new ArrayList();
            ArrayList al = SpecSql.select(m_ctx, "SELECT ctb_tab_id, ctb_name FROM tctg_ctb_ctg_tab WHERE ctb_view_id = ?"
                    + " AND ctb_subview = ? ORDER BY ctb_order", new Object[] { new Integer(m_nViewId), m_subview.db });
            for (int i = 0; i < al.size(); i++) {
                Object[] row = (Object[]) al.get(i);
                // The same one-value parameter array serves both queries of this tab.
                Object[] ao = new Object[] { row[0] };
                ArrayList alGroups = new ArrayList();
                ArrayList alRows = SpecSql.select(m_ctx, "SELECT ctt_attr_group_id FROM tctg_ctt_tab_attr_group"
                        + " WHERE ctt_tab_id = ? ORDER BY ctt_order", ao);
                for (int r = 0; r < alRows.size(); r++) {
                    alGroups.add(((Object[]) alRows.get(r))[0].toString());
                }
                alRows = SpecSql.select(m_ctx, "SELECT ctw_spec_id, ctw_node_id, ctw_tabular FROM tctg_ctw_tab_row"
                        + " WHERE ctw_tab_id = ? ORDER BY ctw_order", ao);
                // Stays null when the tab has no stored rows, so the CtgTab derives its rows from
                // its groups instead of holding its own.
                ArrayList alTabRows = null;
                for (int r = 0; r < alRows.size(); r++) {
                    Object[] w = (Object[]) alRows.get(r);
                    alTabRows = (null == alTabRows) ? new ArrayList() : alTabRows;
                    // Only "Y" marks a tabular row; any other value reads as false.
                    alTabRows.add(new CtgTabRow(((Number) w[0]).intValue(), ((Number) w[1]).intValue(), "Y"
                            .equals(w[2])));
                }
                // A tab's order is its position i in the sorted result, not the stored ctb_order
                // value.
                m_alTabs.add(new CtgTab(m_ctx, ((Number) row[0]).intValue(), i, (String) row[1], this, alGroups,
                        alTabRows));
            }
        }
        return m_alTabs;
    }

    /**
     * Exact, case-sensitive match; the first tab of that name is returned, or null.
     */
    public CtgTab getTabByName(String sName) throws AustinException {
        ArrayList al = getTabs();
        for (int i = 0; i < al.size(); i++) {
            if (((CtgTab) al.get(i)).getTabName().equals(sName)) {
                return (CtgTab) al.get(i);
            }
        }
        return null;
    }

    public void addCtgTab(CtgTab tab) throws AustinException {
        // The current size as the index means "append", though a tab of the same name is replaced,
        // not duplicated.
        insertCtgTabAt(tab, new Integer(getTabs().size()));
    }

    /**
     * Puts the tab at the place (from 0; past the end: last); a tab of the same name is replaced.
     */
    public void insertCtgTabAt(CtgTab tab, Integer nIndex) throws AustinException {
        ArrayList al = getTabs();
        // Example: tabs A, B, C; inserting a new B at 0 removes the old B, giving A, C, then B, A,
        // C with orders 0, 1, 2.
        CtgTab same = getTabByName(tab.getTabName());
        if (null != same) {
            al.remove(same);
        }
        // Null means the end. Other indexes are clamped to 0..size, so 9 with two tabs becomes 2
        // and -3 becomes 0.
        int n = (null == nIndex) ? al.size() : Math.max(0, Math.min(al.size(), nIndex.intValue()));
        al.add(n, tab);
        renumberTabs();
    }

    public void removeCtgTabAt(Integer nIndex) throws AustinException {
        ArrayList al = getTabs();
        // The index must name an existing tab, from 0 to size - 1.
        if ((null == nIndex) || (nIndex.intValue() < 0) || (nIndex.intValue() >= al.size())) {
            throw new AustinException("View " + m_sName + " has no tab " + nIndex);
        }
        al.remove(nIndex.intValue());
        renumberTabs();
    }

    /**
     * Keeps each tab's order equal to its position. Callers run getTabs first, so m_alTabs is not
     * null here.
     */
    private void renumberTabs() {
        for (int i = 0; i < m_alTabs.size(); i++) {
            ((CtgTab) m_alTabs.get(i)).setTabOrder(i);
        }
    }

    // Saving

    public boolean toDB(int nAction) throws AustinException {
        // Action 1 deletes. An unsaved view has nothing to delete, yet the call still returns
        // true.
        if (1 == nAction) {
            if (m_nViewId > 0) {
                m_ctx.getCtgViewMgr().delById(m_nViewId);
                m_nViewId = -1;
            }
            return true;
        }
        // A name must be unique among the views of the same container, matched by object id and
        // object type.
        ArrayList al = SpecSql.select(m_ctx, "SELECT cvi_view_id FROM tsec_cvi_ctg_view WHERE cvi_object_id = ?"
                + " AND cvi_object_type = ? AND cvi_view_name = ?", new Object[] { new Integer(m_container.getId()),
                CtgViewMgr.getObjectType(m_container), m_sName });
        int nOther = al.isEmpty() ? -1 : ((Number) ((Object[]) al.get(0))[0]).intValue();
        // A match is allowed only when it is this view itself, as when re-saving under the same
        // name.
        if ((-1 != nOther) && (nOther != m_nViewId)) {
            throw new AustinException(m_container.getName() + " has a view named " + m_sName + " already");
        }
        if (m_nViewId < 0) {
            // The id is drawn before the insert so the row and the sub view's group rows share it.
            m_nViewId = SpecSql.nextId(m_ctx, "seq_cvi_id");
            SpecSql.update(m_ctx, "INSERT INTO tsec_cvi_ctg_view (cvi_view_id, cvi_company_id, cvi_object_id,"
                    + " cvi_object_type, cvi_view_name) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(m_nViewId),
                    new Integer(m_ctx.getCompanyId()), new Integer(m_container.getId()),
                    CtgViewMgr.getObjectType(m_container), m_sName });
        }
        else {
            // For a saved view only the name changes; the company, object id and object type stay
            // as first written.
            SpecSql.update(m_ctx, "UPDATE tsec_cvi_ctg_view SET cvi_view_name = ? WHERE cvi_view_id = ?",
                    new Object[] { m_sName, new Integer(m_nViewId) });
        }
        // The key includes the sub view, so other sub views of the same view keep their group
        // rows.
        Object[] aoKey = new Object[] { new Integer(m_nViewId), m_subview.db };
        SpecSql.update(m_ctx, "DELETE FROM tctg_cvg_view_attr_group WHERE cvg_view_id = ? AND cvg_subview = ?", aoKey);
        int n = 0;
        for (Iterator it = m_hmAttrGroupHolder.values().iterator(); it.hasNext(); n++) {
            AttrGroupHolder holder = (AttrGroupHolder) it.next();
            SpecSql.update(m_ctx, "INSERT INTO tctg_cvg_view_attr_group (cvg_view_id, cvg_subview, cvg_attr_group_id,"
                    + " cvg_viewable, cvg_order) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(m_nViewId),
                    m_subview.db, new Integer(holder.getAttrGroupId()), "" + holder.getViewable(), new Integer(n) });
        }
        // Runs after all writes, so the view manager drops what it holds for this id only once the
        // rows are final.
        m_ctx.getCtgViewMgr().forget(m_nViewId);
        return true;
    }

    public void tabsToDB() throws AustinException {
        // Tab rows reference the view id, so the view must be saved first.
        if (m_nViewId < 0) {
            throw new AustinException("View " + m_sName + " must be saved before its tabs");
        }
        // Tabs are read before the old rows are deleted; otherwise a view whose tabs were never
        // loaded would lose them all.
        ArrayList alTabs = getTabs();
        ArrayList alOld = SpecSql.select(m_ctx, "SELECT ctb_tab_id FROM tctg_ctb_ctg_tab WHERE ctb_view_id = ?"
                + " AND ctb_subview = ?", new Object[] { new Integer(m_nViewId), m_subview.db });
        for (int i = 0; i < alOld.size(); i++) {
            CtgViewMgr.deleteTab(m_ctx, ((Number) ((Object[]) alOld.get(i))[0]).intValue());
        }
        for (int i = 0; i < alTabs.size(); i++) {
            CtgTab tab = (CtgTab) alTabs.get(i);
            // Every tab gets a new id, replacing the loaded one, so tab ids change on each save.
            tab.m_nTabId = SpecSql.nextId(m_ctx, "seq_ctb_id");
            SpecSql.update(m_ctx, "INSERT INTO tctg_ctb_ctg_tab (ctb_tab_id, ctb_view_id, ctb_subview, ctb_name,"
                    + " ctb_order) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(tab.m_nTabId),
                    new Integer(m_nViewId), m_subview.db, tab.getTabName(), new Integer(i) });
            ArrayList alGroups = tab.getOrderedAttrGroupList();
            for (int g = 0; g < alGroups.size(); g++) {
                // Group ids are kept as strings and parsed here; a non-numeric one throws
                // NumberFormatException.
                SpecSql.update(m_ctx, "INSERT INTO tctg_ctt_tab_attr_group (ctt_tab_id, ctt_attr_group_id, ctt_order)"
                        + " VALUES (?, ?, ?)", new Object[] { new Integer(tab.m_nTabId),
                        new Integer((String) alGroups.get(g)), new Integer(g) });
            }
            // Only tabs holding their own rows write tctg_ctw_tab_row; the others store none and
            // derive their rows from their groups again on reload.
            ArrayList alRows = tab.hasOwnRows() ? tab.getOrderedTabRow() : new ArrayList();
            for (int r = 0; r < alRows.size(); r++) {
                CtgTabRow row = (CtgTabRow) alRows.get(r);
                SpecSql.update(m_ctx, "INSERT INTO tctg_ctw_tab_row (ctw_tab_id, ctw_order, ctw_spec_id, ctw_node_id,"
                        + " ctw_tabular) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(tab.m_nTabId),
                        new Integer(r), new Integer(row.getSpecId()), new Integer(row.getNodeId()),
                        row.isDisplayTabular() ? "Y" : "N" });
            }
        }
    }

    /**
     * For each selection member privilege (ObjectActionInfo.SelectionMembers__*), whether the user
     * has it on the entry through the access control group of a saved static selection that holds
     * the entry: an item of the catalog (bCatalog; held itself or through one of its categories) or
     * a category of the tree.
     */
    public static HashMap entryAccessPrivileges(AustinContext ctx, int nCatalogId, int nCategoryTreeId,
            boolean bCatalog, int nEntryId, int nVersionId) throws AustinException {
        // For an item, selections of the catalog that hold it directly ('I') or hold a category it
        // is mapped to at nVersionId. For a category, selections holding that category ('C') in
        // any catalog. DISTINCT yields each access control group once.
        ArrayList al = bCatalog ? SpecSql.select(ctx, "SELECT DISTINCT sel_object_group_id FROM tctg_sel_selection,"
                + " tctg_sli_selection_item WHERE sli_selection_id = sel_id AND sel_catalog_id = ? AND ((sli_kind = 'I'"
                + " AND sli_entry_id = ?) OR (sli_kind = 'C' AND sli_entry_id IN (SELECT icm_category_id"
                + " FROM tctg_icm_item_category_map WHERE icm_item_id = ? AND icm_version_id <= ?"
                + " AND icm_next_version_id >= ?)))", new Object[] { new Integer(nCatalogId), new Integer(nEntryId),
                new Integer(nEntryId), new Integer(nVersionId), new Integer(nVersionId) }) : SpecSql.select(ctx,
                "SELECT DISTINCT sel_object_group_id FROM tctg_sel_selection, tctg_sli_selection_item"
                        + " WHERE sli_selection_id = sel_id AND sli_kind = 'C' AND sli_entry_id = ?",
                new Object[] { new Integer(nEntryId) });
        // Eleven privileges: five on items and six on hierarchy nodes, each checked against every
        // group found.
        int[] anActions = new int[] { ObjectActionInfo.SelectionMembers__view_items,
                ObjectActionInfo.SelectionMembers__add_items, ObjectActionInfo.SelectionMembers__modify_items,
                ObjectActionInfo.SelectionMembers__delete_items, ObjectActionInfo.SelectionMembers__recategorize_items,
                ObjectActionInfo.SelectionMembers__view_hierarchy_nodes,
                ObjectActionInfo.SelectionMembers__add_hierarchy_nodes,
                ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes,
                ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes,
                ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes,
                ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes };
        HashMap hm = new HashMap();
        for (int a = 0; a < anActions.length; a++) {
            boolean b = false;
            // A privilege is true as soon as one group grants it; with no selection found, every
            // privilege is false.
            for (int g = 0; !b && (g < al.size()); g++) {
                b = ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getUserId(), ctx.getCompanyId(),
                        anActions[a], ((Number) ((Object[]) al.get(g))[0]).intValue());
            }
            // Keys are the privilege numbers as Integer and values are Boolean, one entry per
            // privilege.
            hm.put(new Integer(anActions[a]), Boolean.valueOf(b));
        }
        return hm;
    }

    public String toString() {
        return m_sName;
    }

    // Collaboration areas: an area's views are copies of its source's

    /**
     * As the seven argument constructor; the holders of entry access privileges and the default
     * flag a copied view has are those of a new view, so they are not taken.
     */
    public CtgView(AustinContext ctx, int nViewId, String sName, IContainer container, CatalogViewEnum subview,
            ArrayList alTabs, HashMap hmAttrGroupHolder, HashMap hmEntryAccessHolder, boolean bDefault)
            throws AustinException {
        // The entry access holders and the default flag are accepted and dropped.
        this(ctx, nViewId, sName, container, subview, alTabs, hmAttrGroupHolder);
    }

    /**
     * An index outside the tabs, such as -1, returns the paths of the whole view. Otherwise it
     * returns the paths of that tab's rows in row order, without duplicates, skipping rows whose
     * spec or node cannot be found.
     */
    public String[] getAttribPathsForTab(int nTab) throws AustinException {
        ArrayList alTabs = getTabs();
        if (nTab < 0 || nTab >= alTabs.size()) {
            return (String[]) getAttribPaths().toArray(new String[0]);
        }
        ArrayList al = new ArrayList();
        ArrayList alRows = ((CtgTab) alTabs.get(nTab)).getOrderedTabRow();
        for (int i = 0; i < alRows.size(); i++) {
            CtgTabRow row = (CtgTabRow) alRows.get(i);
            ISpec spec = m_ctx.getCatalogMgr().getSpecById(row.getSpecId());
            INode node = (null == spec) ? null : spec.getINode(row.getNodeId());
            if (null != node && !al.contains(node.getPath())) {
                al.add(node.getPath());
            }
        }
        return (String[]) al.toArray(new String[0]);
    }
}
