/*
 * Keeps the ids of the items and of the categories put into a static selection, turns them into an
 * SQL condition on itm_id and writes them to tctg_sli_selection_item, one row each with kind 'I'
 * or 'C'. load fills both lists from those rows and resolves the category tree, the add methods
 * put each id in at most once, getCondition selects the items listed or mapped to a listed
 * category, and saveMembers replaces the stored rows with the current lists.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * A selection of the items put in it (tctg_sli_selection_item rows of kind 'I') and of the items
 * in the categories put in it (kind 'C').
 */
public class StaticItemSelection extends ItemSelection implements IStaticSelection {

    protected MultiTypeList m_alItemIds = new MultiTypeList();

    protected MultiTypeList m_alCategoryIds = new MultiTypeList();

    protected ICategoryTree m_ctr = null;

    public StaticItemSelection(AustinContext ctx, ICatalog ctg, String sName) {
        super(ctx, ctg, sName);
    }

    /**
     * Rows come sorted by kind then id; 'C' rows go to the category list and rows of any other
     * kind to the item list. Ids are appended to what the lists already hold, without the checks
     * of addItemId and addCategoryId. A tree id of -1 leaves no category tree.
     */
    void load(int nId, int nCategoryTreeId) throws AustinException {
        ArrayList al = SpecSql.select(m_ctx, "SELECT sli_kind, sli_entry_id FROM tctg_sli_selection_item"
                + " WHERE sli_selection_id = ? ORDER BY sli_kind, sli_entry_id", new Object[] { new Integer(nId) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            ("C".equals(row[0]) ? m_alCategoryIds : m_alItemIds).addInt(((Number) row[1]).intValue());
        }
        m_ctr = (-1 == nCategoryTreeId) ? null : m_ctx.getCatalogMgr().getCategoryTreeById(nCategoryTreeId);
    }

    public String getType() {
        return SelectionTypeEnum.STATICSELECTION_ENUM.db;
    }

    /**
     * An id already in the list is skipped, so each item is saved once.
     */
    public void addItemId(int nItemId) {
        if (!m_alItemIds.contains(new Integer(nItemId))) {
            m_alItemIds.addInt(nItemId);
        }
    }

    public void addCategoryId(int nCategoryId) {
        if (!m_alCategoryIds.contains(new Integer(nCategoryId))) {
            m_alCategoryIds.addInt(nCategoryId);
        }
    }

    /**
     * A new list, so callers cannot change the selection's own category ids through it.
     */
    public MultiTypeList getCategoryIds() {
        MultiTypeList al = new MultiTypeList();
        al.addAll(m_alCategoryIds);
        return al;
    }

    public ICategoryTree getCategoryTree() {
        return m_ctr;
    }

    public void setCategoryTree(ICategoryTree ctr) {
        m_ctr = ctr;
    }

    /**
     * No rule text: membership comes only from the ids put in.
     */
    protected String getRuleText() {
        return null;
    }

    /**
     * -1 when there is no tree, the same value load reads as none.
     */
    protected int getCategoryTreeId() {
        return (null == m_ctr) ? -1 : m_ctr.getId();
    }

    /**
     * The items put in, or in the categories put in (at the catalog's version); null when nothing
     * was put in.
     */
    protected String getCondition() throws AustinException {
        if (m_alItemIds.isEmpty() && m_alCategoryIds.isEmpty()) {
            return null;
        }
        String s = DelimitedStringTools.fixInStatementMaxExpression("itm_id IN", m_alItemIds, false);
        if (!m_alCategoryIds.isEmpty()) {
            // A listed category adds the items mapped to it in this catalog at the selection's
            // version v, that is rows with icm_version_id <= v and icm_next_version_id >= v; for v
            // = 5 a row with versions 3 to 7 counts, one whose next version is 4 does not.
            s += " OR itm_id IN (SELECT icm_item_id FROM tctg_icm_item_category_map WHERE icm_catalog_id = "
                    + m_ctg.getId() + " AND icm_version_id <= " + getVersionId() + " AND icm_next_version_id >= "
                    + getVersionId() + " AND "
                    + DelimitedStringTools.fixInStatementMaxExpression("icm_category_id IN", m_alCategoryIds, false)
                    + ")";
        }
        return s;
    }

    /**
     * Every stored row of the selection is deleted first, so ids no longer in the lists disappear
     * from the table.
     */
    protected void saveMembers() throws AustinException {
        SpecSql.update(m_ctx, "DELETE FROM tctg_sli_selection_item WHERE sli_selection_id = ?",
                new Object[] { new Integer(m_nId) });
        // One loop over both lists, items first: with 2 items and 3 categories, i runs 0 to 4, i =
        // 0 and 1 write items, and i = 2 writes category index 0.
        for (int i = 0; i < m_alItemIds.size() + m_alCategoryIds.size(); i++) {
            boolean bItem = i < m_alItemIds.size();
            int nEntryId = bItem ? m_alItemIds.getInt(i) : m_alCategoryIds.getInt(i - m_alItemIds.size());
            SpecSql.update(m_ctx, "INSERT INTO tctg_sli_selection_item (sli_selection_id, sli_kind, sli_entry_id)"
                    + " VALUES (?, ?, ?)", new Object[] { new Integer(m_nId), bItem ? "I" : "C",
                    new Integer(nEntryId) });
        }
    }
}
