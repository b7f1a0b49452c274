/*
 * Holds a named selection of one catalog's items and keeps it in tctg_sel_selection. getByName
 * reads a row back into a dynamic selection (with its rule) or a static one (with its loaded
 * members). toDB inserts or updates the row and then has the subclass write its members, and
 * delete removes the member and selection rows. The subclasses supply the item id condition, which
 * toSql wraps in a query over the catalog's items valid at its version; getItemSet and
 * getItemIdSource turn the selection into ids.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import java.util.ArrayList;

/**
 * A selection of items of a catalog, a row of tctg_sel_selection (sel_id, sel_company_id,
 * sel_name, sel_catalog_id, sel_type, sel_rule, sel_category_tree_id); a static one's members are
 * rows of tctg_sli_selection_item.
 */
public abstract class ItemSelection implements ISelection, IEntrySelection {

    protected AustinContext m_ctx;

    /**
     * -1 until the row is inserted; toDB inserts while it is negative and updates otherwise, and
     * delete sets it back.
     */
    protected int m_nId = -1;

    protected String m_sName;

    protected ICatalog m_ctg;

    /**
     * Stored as sel_object_group_id; 0 until set or read back.
     */
    protected int m_nObjectGroupId = 0;

    protected ItemSelection(AustinContext ctx, ICatalog ctg, String sName) {
        m_ctx = ctx;
        m_ctg = ctg;
        m_sName = sName;
    }

    /**
     * The company's selection of the name (of any catalog), or null.
     */
    public static ISelection getByName(AustinContext ctx, String sName) throws AustinException {
        // Names are looked up within the company only, across all its catalogs; the first row
        // found is used.
        ArrayList al = SpecSql.select(ctx, "SELECT sel_id, sel_catalog_id, sel_type, sel_rule, sel_category_tree_id,"
                + " sel_object_group_id FROM tctg_sel_selection WHERE sel_company_id = ? AND sel_name = ?", new Object[] {
                new Integer(ctx.getCompanyId()), sName });
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(((Number) row[1]).intValue());
        ItemSelection sel;
        // Any sel_type other than the dynamic one is read as a static selection; a null category
        // tree id becomes -1.
        if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(row[2])) {
            sel = new DynamicItemSelection(ctx, ctg, sName, (String) row[3]);
        }
        else {
            StaticItemSelection ssel = new StaticItemSelection(ctx, ctg, sName);
            ssel.load(((Number) row[0]).intValue(), (null == row[4]) ? -1 : ((Number) row[4]).intValue());
            sel = ssel;
        }
        // Id and object group are set after construction, as the constructors take neither; a
        // static selection has already been loaded with the id.
        sel.m_nId = ((Number) row[0]).intValue();
        sel.m_nObjectGroupId = ((Number) row[5]).intValue();
        return sel;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) throws AustinException {
        // Whitespace-only names are refused as well; toDB calls this, so a name given to the
        // constructor is checked before saving.
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A selection needs a name");
        }
        m_sName = sName;
    }

    public ICatalog getCatalog() {
        return m_ctg;
    }

    public int getObjectGroupId() {
        return m_nObjectGroupId;
    }

    public void setObjectGroupId(int nObjectGroupId) {
        m_nObjectGroupId = nObjectGroupId;
    }

    public IContainer getContainer() {
        return m_ctg;
    }

    public int getCompanyId() {
        return m_ctx.getCompanyId();
    }

    public int getVersionId() {
        return m_ctg.getVersionId();
    }

    public IEntrySelection getSelection() {
        return this;
    }

    public String getTopWithClause() {
        return "";
    }

    /**
     * The item id condition of the selection, on the column itm_id.
     */
    protected abstract String getCondition() throws AustinException;

    /**
     * The ids (column itm_id) of the selected items, or their count: a plain SELECT without ORDER
     * BY, so that it can be put into IN (...), INTERSECT and the like.
     */
    public String toSql(boolean bCount) throws AustinException {
        String sCondition = getCondition();
        // A null condition gives null SQL rather than an unfiltered query.
        if (null == sCondition) {
            return null;
        }
        // A row is valid at the catalog's version v when itm_version_id <= v <=
        // itm_next_version_id. E.g. at version 7, a row spanning 5 to 9 is taken; one starting at
        // 8 is not.
        String sSql = "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = " + m_ctg.getId()
                + " AND itm_version_id <= " + getVersionId() + " AND itm_next_version_id >= " + getVersionId()
                + " AND (" + sCondition + ")";
        return bCount ? "SELECT COUNT(*) FROM (" + sSql + ")" : sSql;
    }

    /**
     * The selected items, by id.
     */
    public IItemSet getItemSet(boolean bReadOnly) throws AustinException {
        // All ids are taken (0 to Integer.MAX_VALUE) and sorted ascending, so the set reads items
        // in id order whatever order the id source gives.
        int[] anIds = getItemIdSource().getIds(0, Integer.MAX_VALUE);
        java.util.Arrays.sort(anIds);
        return new ItemSet(m_ctx, (Catalog) m_ctg, anIds, bReadOnly);
    }

    public ItemIdSource getItemIdSource() {
        return new ItemSelectionIdSource(m_ctx, this);
    }

    /**
     * The rule of a dynamic selection, else null.
     */
    protected abstract String getRuleText();

    /**
     * The id of the category tree of a static selection, else -1.
     */
    protected abstract int getCategoryTreeId();

    public void toDB() throws AustinException {
        // The name is checked first; then another selection of the company with this name blocks
        // the save, while a match with this id is this selection being updated.
        setName(m_sName);
        ISelection other = getByName(m_ctx, m_sName);
        if ((null != other) && (other.getId() != m_nId)) {
            throw new AustinException("There is already a selection named " + m_sName);
        }
        // A new id comes from seq_sel_id. Catalog and type are written only on insert, since the
        // update changes just name, rule, category tree and object group. An invalid category tree
        // id, such as a dynamic selection's -1, is stored as null.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_sel_id");
            SpecSql.update(m_ctx, "INSERT INTO tctg_sel_selection (sel_id, sel_company_id, sel_name, sel_catalog_id,"
                    + " sel_type, sel_rule, sel_category_tree_id, sel_object_group_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {
                    new Integer(m_nId), new Integer(getCompanyId()), m_sName, new Integer(m_ctg.getId()), getType(),
                    getRuleText(), Checks.isIdValid(getCategoryTreeId()) ? new Integer(getCategoryTreeId()) : null,
                    new Integer(m_nObjectGroupId) });
        }
        else {
            SpecSql.update(m_ctx, "UPDATE tctg_sel_selection SET sel_name = ?, sel_rule = ?, sel_category_tree_id = ?,"
                    + " sel_object_group_id = ? WHERE sel_id = ?", new Object[] { m_sName, getRuleText(),
                    Checks.isIdValid(getCategoryTreeId()) ? new Integer(getCategoryTreeId()) : null,
                    new Integer(m_nObjectGroupId), new Integer(m_nId) });
        }
        // Members are written after the selection row, so a new selection already has its id.
        saveMembers();
    }

    /**
     * Writes the members of a static selection.
     */
    protected abstract void saveMembers() throws AustinException;

    public int delete() throws AustinException {
        // A selection never saved has nothing to delete.
        if (m_nId < 0) {
            return 0;
        }
        Object[] ao = new Object[] { new Integer(m_nId) };
        // Member rows go first, then the selection row, and the returned count adds both.
        // Afterwards the id is -1, so a later toDB inserts anew.
        int n = SpecSql.update(m_ctx, "DELETE FROM tctg_sli_selection_item WHERE sli_selection_id = ?", ao);
        n += SpecSql.update(m_ctx, "DELETE FROM tctg_sel_selection WHERE sel_id = ?", ao);
        m_nId = -1;
        return n;
    }

    public String toString() {
        return m_sName;
    }

}
