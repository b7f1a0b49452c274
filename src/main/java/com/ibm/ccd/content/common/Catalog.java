/*
 * Reads, queries and saves a catalog's row in tctg_ctg_catalog and its settings, which are kept as
 * string attribute values through the inherited attribute methods and written by saveAttributes.
 * load reads the row by id alone and records the requested version; that version then makes the
 * catalog read only when it is not CURRENT_VERSION and limits every item query to rows whose
 * version range covers it. Category trees, links between nodes and the ordering flag are all
 * encoded in those attribute values. toDB checks the spec and that the name is unique before it
 * inserts or updates, and deleteCatalog removes dependent rows before the catalog row.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A catalog, a row of tctg_ctg_catalog (ctg_id, ctg_company_id, ctg_name, ctg_type,
 * ctg_object_group_id) with its attributes in tctg_caa_catalog_attributes; its items are in
 * tctg_itm_item and their values in tctg_ita_item_attributes (see Item).
 */
public class Catalog extends AbstractContainer implements ICatalog {

    /**
     * Stays CATALOG until load or setCatalogType replaces it; getTypeEnum, isLkp and
     * isCollaborationArea all read it.
     */
    protected CatalogTypeEnum m_type = CatalogTypeEnum.CATALOG_ENUM;

    /**
     * toDB refuses to save while this is true, but deletion through toDB is not blocked by it.
     */
    protected boolean m_bReadOnly = false;

    public Catalog(AustinContext ctx) {
        super(ctx);
    }

    /**
     * The catalog of the id as it was at the version (CURRENT_VERSION: as it is), or null.
     */
    public static Catalog load(AustinContext ctx, int nId, int nVersionId) throws AustinException {
        // The catalog row is read by id only; nVersionId does not filter it and is just recorded
        // below.
        ArrayList al = SpecSql.select(ctx, "SELECT ctg_company_id, ctg_name, ctg_type, ctg_object_group_id"
                + " FROM tctg_ctg_catalog WHERE ctg_id = ?", new Object[] { new Integer(nId) });
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        Catalog ctg = new Catalog(ctx);
        ctg.m_nId = nId;
        ctg.m_nCompanyId = ((Number) row[0]).intValue();
        ctg.m_sName = (String) row[1];
        ctg.m_type = CatalogTypeEnum.getEnumFromDbName((String) row[2]);
        ctg.m_nObjectGroupId = ((Number) row[3]).intValue();
        ctg.m_nVersionId = nVersionId;
        // Any version other than CURRENT_VERSION gives a read-only object, so a historical catalog
        // cannot be saved over the current one.
        ctg.m_bReadOnly = (nVersionId != CURRENT_VERSION);
        ctg.loadAttributes();
        return ctg;
    }

    /**
     * The id of the company's catalog (of any type) of the name, or -1.
     */
    public static int getIdByName(AustinContext ctx, String sName) throws AustinException {
        // Scoped to the context's company, not to a catalog's m_nCompanyId; no matching row yields
        // the -1 default.
        return SpecSql.selectInt(ctx, "SELECT ctg_id FROM tctg_ctg_catalog WHERE ctg_company_id = ?"
                + " AND ctg_name = ?", new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
    }

    /**
     * These three methods give the table, column prefix and owner column that the inherited
     * attribute code uses for catalogs.
     */
    protected String getAttributeTable() {
        return "tctg_caa_catalog_attributes";
    }

    protected String getAttributePrefix() {
        return "caa";
    }

    protected String getAttributeContainerColumn() {
        return "caa_catalog_id";
    }

    public ContainerTypeEnum getContainerType() {
        return ContainerTypeEnum.CATALOG_ENUM;
    }

    public SessionBeanEnum getTypeEnum() {
        // A collaboration area is a catalog whose type is COLLABORATION_AREA, and it reports a
        // different session bean type.
        return isCollaborationArea() ? SessionBeanEnum.COLLABORATION_AREA_ENUM : SessionBeanEnum.CTG_ENUM;
    }

    public String getType() {
        return getTypeEnum().db;
    }

    public CatalogTypeEnum getCatalogType() {
        return m_type;
    }

    public void setCatalogType(String sType) {
        CatalogTypeEnum type = CatalogTypeEnum.getEnumFromDbName(sType);
        // An unknown db name throws instead of leaving m_type null.
        if (null == type) {
            throw new AustinException("Unknown catalog type [" + sType + "]");
        }
        m_type = type;
    }

    public boolean isLkp() {
        return m_type == CatalogTypeEnum.LOOKUP_TABLE_ENUM;
    }

    public boolean isCollaborationArea() {
        return m_type == CatalogTypeEnum.COLLABORATION_AREA_ENUM;
    }

    public ArrayList getAttributeValues(String sName) {
        return getAttributeValueList(sName);
    }

    public HashMap getUserVisibleAttributes() {
        // Only keys named in the container or catalog attribute enums survive; all other keys are
        // removed through the iterator from the map getAttributes returned.
        ArrayList alNames = new ArrayList(Arrays.asList(ContainerAttributeEnum.getDbNames()));
        alNames.addAll(Arrays.asList(CatalogAttributeEnum.getDbNames()));
        HashMap hm = getAttributes();
        for (Iterator it = hm.keySet().iterator(); it.hasNext();) {
            if (!alNames.contains(it.next())) {
                it.remove();
            }
        }
        return hm;
    }

    // Category trees

    public ICategoryTree getPrimaryCategoryTree() throws AustinException {
        // The -1 fallback stands for no primary tree and yields null instead of a lookup.
        int nId = Checks.checkId(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db), -1);
        return (-1 == nId) ? null : m_ctx.getCatalogMgr().getCategoryTreeById(nId);
    }

    public void setPrimaryCategoryTree(ICategoryTree ctr) {
        // A null tree clears the attribute; otherwise the id is stored as a decimal string.
        setAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db, (null == ctr) ? null : ""
                + ctr.getId());
    }

    public ArrayList getCategoryTreeListIds() {
        ArrayList al = new ArrayList();
        // The primary tree comes first, then the others without repeats: primary "5" with others
        // ["7", "5"] gives ["5", "7"].
        String sPrimary = getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db);
        if (null != sPrimary) {
            al.add(sPrimary);
        }
        ArrayList alOthers = getAttributeValueList(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
        for (int i = 0; i < alOthers.size(); i++) {
            if (!al.contains(alOthers.get(i))) {
                al.add(alOthers.get(i));
            }
        }
        return al;
    }

    public ArrayList getCategoryTreeList() throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alIds = getCategoryTreeListIds();
        for (int i = 0; i < alIds.size(); i++) {
            // A stored id that is not numeric throws NumberFormatException; ids whose tree is not
            // found are skipped.
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt((String) alIds.get(i)));
            if (null != ctr) {
                al.add(ctr);
            }
        }
        return al;
    }

    /**
     * Adds a category tree the items may be categorized in.
     */
    public void addToCategoryTreeList(ICategoryTree ctr) {
        // Ids are compared as strings against the primary and the other trees, so adding the
        // primary tree again changes nothing.
        if (!getCategoryTreeListIds().contains("" + ctr.getId())) {
            addToAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, "" + ctr.getId());
        }
    }

    public String[][] getCategorySpecs() throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alTrees = getCategoryTreeList();
        for (int i = 0; i < alTrees.size(); i++) {
            int nSpecId = ((ICategoryTree) alTrees.get(i)).getSpecId();
            // Only positive spec ids are kept, each once: trees with specs 3, 3 and 0 give
            // {{"3"}}, one single-element row per spec.
            if ((nSpecId > 0) && !al.contains("" + nSpecId)) {
                al.add("" + nSpecId);
            }
        }
        String[][] aas = new String[al.size()][];
        for (int i = 0; i < aas.length; i++) {
            aas[i] = new String[] { (String) al.get(i) };
        }
        return aas;
    }

    // Settings

    public void setDisplayAttribute(INode node) {
        // Stores the node's id; null clears the setting.
        setAttributeValue(ATTR_DISPLAY_ATTRIBUTE, (null == node) ? null : "" + node.getId());
    }

    public void setInheritanceKeyNodeId(int nNodeId) {
        // Any negative node id clears the setting.
        setAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db, (nNodeId < 0) ? null : "" + nNodeId);
    }

    public boolean getOrdered() {
        // Only the exact string "true" counts; a missing attribute reads as false.
        return "true".equals(getAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db));
    }

    public void setOrdered(Boolean bOrdered) {
        // A null Boolean is stored as "false".
        setAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db, String.valueOf(Boolean.TRUE.equals(bOrdered)));
    }

    public void setReadOnly(boolean bReadOnly) {
        // A catalog that is not at its latest version stays read only even when false is passed.
        m_bReadOnly = bReadOnly || !isLatest();
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }

    /**
     * Records the link as a LINKED_CATALOG value "source node id:catalog id:destination node id",
     * in place of a link of the same node.
     */
    public void addLinkedCatalog(int nDstCatalogId, int nSrcNodeId, int nDstNodeId) {
        // Matching on the prefix "source id:" includes the colon, so a link of node 12 does not
        // remove one of node 123: with "12:4:9" and "123:4:8", adding (5, 12, 30) leaves "123:4:8"
        // and "12:5:30".
        ArrayList al = getAttributeValueList(CatalogAttributeEnum.LINKED_CATALOG_ENUM.db);
        for (Iterator it = al.iterator(); it.hasNext();) {
            if (((String) it.next()).startsWith(nSrcNodeId + ":")) {
                it.remove();
            }
        }
        al.add(nSrcNodeId + ":" + nDstCatalogId + ":" + nDstNodeId);
        // The whole list is written back, replacing every earlier LINKED_CATALOG value.
        setAttributeValues(CatalogAttributeEnum.LINKED_CATALOG_ENUM.db, al);
    }

    /**
     * {catalog id, destination node id} of the node's link, or null.
     */
    public int[] getLink(int nNodeId) {
        ArrayList al = getAttributeValueList(CatalogAttributeEnum.LINKED_CATALOG_ENUM.db);
        for (int i = 0; i < al.size(); i++) {
            // A value not of the form a:b:c makes parseInt or the index below throw.
            String[] as = ((String) al.get(i)).split(":");
            if (as[0].equals("" + nNodeId)) {
                return new int[] { Integer.parseInt(as[1]), Integer.parseInt(as[2]) };
            }
        }
        return null;
    }

    public ICatalog getLinkedCatalogForNode(int nNodeId) throws AustinException {
        int[] an = getLink(nNodeId);
        return (null == an) ? null : m_ctx.getCatalogMgr().getCatalogById(an[0]);
    }

    // Items

    public IItem newItem() throws AustinException {
        // Runs the entry build script and builds the values that are not persisted.
        return newItem(true, true);
    }

    public IItem newItem(boolean bRunEntryBuildScript, boolean bBuildNonPersisted) throws AustinException {
        // Without a spec an item has no attributes to build.
        if (null == getSpec()) {
            throw new AustinException("Catalog " + m_sName + " has no spec");
        }
        return Item.newItem(m_ctx, this, bRunEntryBuildScript, bBuildNonPersisted);
    }

    public IItem getItemById(int nItemId) throws AustinException {
        return Item.load(m_ctx, this, nItemId);
    }

    public int getItemIdByPrimaryKey(String sPrimaryKey) throws AustinException {
        // A null key returns -1 without querying.
        if (null == sPrimaryKey) {
            return -1;
        }
        // A row is visible at version v when itm_version_id <= v <= itm_next_version_id: a row
        // with versions 8 and 12 is seen at 10 but not at 13.
        return SpecSql.selectInt(m_ctx, "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_primary_key = ? AND itm_version_id <= ? AND itm_next_version_id >= ?", new Object[] {
                new Integer(m_nId), sPrimaryKey, new Integer(m_nVersionId), new Integer(m_nVersionId) }, -1);
    }

    public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException {
        return -1 != getItemIdByPrimaryKey(sPrimaryKey);
    }

    public IEntry getEntryByPrimaryKey(String sPrimaryKey) {
        int nId = getItemIdByPrimaryKey(sPrimaryKey);
        // An unknown key gives null rather than loading id -1.
        return (-1 == nId) ? null : getItemById(nId);
    }

    public IEntrySet getEntrySet(int[] anEntryIds) {
        // The ids are passed on unchecked, and the set is read only.
        return new ItemSet(m_ctx, this, anEntryIds, true);
    }

    /**
     * The ids of the items, by id (by primary key when the catalog is ordered).
     */
    public int[] getItemIds() throws AustinException {
        // Only the ORDER BY column name is chosen in code; the id and version are bound as
        // parameters.
        ArrayList al = SpecSql.select(m_ctx, "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_version_id <= ? AND itm_next_version_id >= ? ORDER BY "
                + (getOrdered() ? "itm_primary_key" : "itm_id"), new Object[] { new Integer(m_nId),
                new Integer(m_nVersionId), new Integer(m_nVersionId) });
        return ids(al);
    }

    /**
     * Takes the first column of each row as an int; an empty list gives an empty array.
     */
    static int[] ids(ArrayList alRows) {
        int[] an = new int[alRows.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Number) ((Object[]) alRows.get(i))[0]).intValue();
        }
        return an;
    }

    public IItemSet getItemSet(boolean bReadOnly) throws AustinException {
        return new ItemSet(m_ctx, this, getItemIds(), bReadOnly);
    }

    public IItemSet getItemSetByAttributeValue(String sPath, String sValue, boolean bReadOnly)
            throws AustinException {
        // The path is resolved in the catalog's spec; a missing spec or node throws.
        INode node = (null == getSpec()) ? null : getSpec().getINode(sPath);
        if (null == node) {
            throw new AustinException("Catalog " + m_sName + " has no attribute [" + sPath + "]");
        }
        // The compared column follows the node's attribute type, and the string is parsed into
        // that type; a Date is turned into a Timestamp for binding.
        String sColumn = AttrValue.getColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()));
        Object oValue = new AttrValue(sValue, node.getAttrType()).getValue();
        if (oValue instanceof java.util.Date) {
            oValue = new java.sql.Timestamp(((java.util.Date) oValue).getTime());
        }
        // DISTINCT keeps one id per item when several value rows of the node match.
        ArrayList al = SpecSql.select(m_ctx, "SELECT DISTINCT ita_item_id FROM tctg_ita_item_attributes"
                + " WHERE ita_catalog_id = ? AND ita_node_id = ? AND " + sColumn + " = ? AND ita_version_id <= ?"
                + " AND ita_next_version_id >= ? ORDER BY ita_item_id", new Object[] { new Integer(m_nId),
                new Integer(node.getId()), oValue, new Integer(m_nVersionId), new Integer(m_nVersionId) });
        return new ItemSet(m_ctx, this, ids(al), bReadOnly);
    }

    public String getEntryCollabInfoByPrimaryKey(String sPrimaryKey) {
        // Looks only at current rows (next version equal to CURRENT_VERSION), whatever version
        // this catalog was loaded at; it returns the first row's value or null.
        ArrayList al = SpecSql.select(m_ctx, "SELECT itm_collab_info FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_primary_key = ? AND itm_next_version_id = ?", new Object[] {
                new Integer(m_nId), sPrimaryKey, new Integer(CURRENT_VERSION) });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }

    // Saving

    /**
     * 0 inserts the catalog (with a first version, and a generated attribute group of its primary
     * key, the default core group), 2 updates it, 1 deletes it. A catalog with no access control
     * group chosen goes into the company's default one.
     */
    public void toDB(int nAction) throws AustinException {
        // Deletion runs before the read-only and spec checks.
        if (nAction == DatabaseActionEnum.DELETE_ENUM.num) {
            deleteCatalog();
            return;
        }
        if (m_bReadOnly) {
            throw new AustinException("Catalog " + m_sName + " is read only");
        }
        setName(m_sName);
        if (null == getSpec()) {
            throw new AustinException("Catalog " + m_sName + " needs a spec");
        }
        SpecTypeEnum specType = getSpec().getSpecType();
        // Only primary and lookup table specs may back a catalog.
        if ((specType != SpecTypeEnum.PRIMARY_SPEC_ENUM) && (specType != SpecTypeEnum.LKP_SPEC_ENUM)) {
            throw new AustinException("Spec " + getSpec().getName() + " of catalog " + m_sName
                    + " is not a primary or lookup table spec");
        }
        if (null == getSpec().getPrimaryKeyNode()) {
            throw new AustinException("Spec " + getSpec().getName() + " of catalog " + m_sName
                    + " has no primary key");
        }
        // Names are unique among all catalog types of the company; finding the catalog's own id is
        // allowed.
        int nOther = getIdByName(m_ctx, m_sName);
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already a catalog named " + m_sName);
        }
        // 0 means no access control group was chosen.
        if (0 == m_nObjectGroupId) {
            m_nObjectGroupId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
        }
        // A negative id marks an unsaved catalog, which is inserted with a new sequence id.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_ctg_id");
            SpecSql.update(m_ctx, "INSERT INTO tctg_ctg_catalog (ctg_id, ctg_company_id, ctg_name, ctg_type,"
                    + " ctg_object_group_id) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(m_nId),
                    new Integer(m_nCompanyId), m_sName, m_type.db, new Integer(m_nObjectGroupId) });
            // Runs after the id is assigned and the row inserted, since insertNewVersion rejects a
            // negative id.
            m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,
                    "Catalog " + m_sName + " created {0}");
            // The group is named "<catalog name> core attributes" and is reused when a group of
            // that name exists.
            AttrGroup core = new AttrGroup(m_nCompanyId, m_sName + " core attributes", AttributeGroupTypeEnum.GENERAL_ENUM,
                    "The primary key of catalog " + m_sName);
            int nCoreId = AttrGroup.getIdByName(m_ctx, core.getName());
            if (-1 == nCoreId) {
                core.save(m_ctx);
                nCoreId = core.getId();
            }
            // Adds the spec's primary key node to the core group.
            AttrGroup.add(m_ctx, nCoreId, new SpecNodeId(getSpecId(), getSpec().getPrimaryKeyNode().getId()),
                    true);
            // Recorded as an attribute, so the saveAttributes call below persists it.
            setAttributeValue(ATTR_DEFAULT_CORE_ATTRIBUTE_GROUP, "" + nCoreId);
        }
        else {
            // The company id is not updated; only name, type and group change.
            SpecSql.update(m_ctx, "UPDATE tctg_ctg_catalog SET ctg_name = ?, ctg_type = ?, ctg_object_group_id = ?"
                    + " WHERE ctg_id = ?", new Object[] { m_sName, m_type.db, new Integer(m_nObjectGroupId),
                    new Integer(m_nId) });
        }
        // Attributes are saved in both paths, after the catalog row exists.
        saveAttributes();
    }

    /**
     * Deletes the catalog with its items, their values, categories and maps, its versions and
     * attributes; true when it was saved.
     */
    public boolean deleteCatalog() throws AustinException {
        // An unsaved catalog returns false without touching the database.
        if (m_nId < 0) {
            return false;
        }
        Object[] ao = new Object[] { new Integer(m_nId) };
        // Item values, category links and entry maps in either direction go before the items,
        // attributes, versions and the catalog row.
        SpecSql.update(m_ctx, "DELETE FROM tctg_ita_item_attributes WHERE ita_catalog_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_icm_item_category_map WHERE icm_catalog_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tcnt_eem_entry_entry_map WHERE eem_src_container_id = ?"
                + " OR eem_dst_container_id = ?", new Object[] { new Integer(m_nId), new Integer(m_nId) });
        SpecSql.update(m_ctx, "DELETE FROM tctg_itm_item WHERE itm_container_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_caa_catalog_attributes WHERE caa_catalog_id = ?", ao);
        // Only versions of the catalog container type are removed, so a category tree sharing the
        // id keeps its versions.
        SpecSql.update(m_ctx, "DELETE FROM tctg_ver_version WHERE ver_container_id = ? AND ver_container_type = ?",
                new Object[] { new Integer(m_nId), getContainerType().db });
        SpecSql.update(m_ctx, "DELETE FROM tctg_ctg_catalog WHERE ctg_id = ?", ao);
        // Resetting the id makes a later toDB insert a new catalog and a second deletion return
        // false.
        m_nId = -1;
        return true;
    }
}
