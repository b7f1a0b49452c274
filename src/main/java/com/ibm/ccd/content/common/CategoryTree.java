/*
 * Loads, saves and deletes a category tree row and its attributes, and keeps in m_hmCategories the
 * categories read, built, changed or deleted through it. Lookups by id, path or primary key go
 * through getCachedCategory or loadCategory, and scriptBuildCategory adds new categories to that
 * map. toDB(int, List, SaveEventTypeEnum) validates the changed categories and writes them with
 * version ranges. A row is seen at version v when its version id is at most v and its next version
 * id at least v. New rows start one above the latest version, and closeRows ends old ones. Set
 * queries wrap ids selected at the tree's version in CategorySet objects.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A category tree, a row of tctg_ctr_category_tree (ctr_id, ctr_company_id, ctr_name, ctr_type,
 * ctr_object_group_id) with its attributes in tctg_cta_categ_tree_attribute. The catalog side
 * keeps it small: a tree saved and found by id and name, with its categories found by id; the
 * hierarchies build the categories and their paths on it.
 */
public class CategoryTree extends AbstractContainer implements ICategoryTree {

    /**
     * The tree attribute that holds the id of the node of a category's name.
     */
    public static final String ATTR_PATH_ATTRIBUTE = "PATH_ATTRIBUTE";

    /**
     * Defaults to the plain category tree type. load replaces it with ctr_type, and
     * setCategoryTreeType replaces it with a checked value.
     */
    protected String m_sTreeType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;

    public CategoryTree(AustinContext ctx) {
        super(ctx);
    }

    public static CategoryTree load(AustinContext ctx, int nId, int nVersionId) throws AustinException {
        // The query does not filter by company; the company is taken from the row.
        ArrayList al = SpecSql.select(ctx, "SELECT ctr_company_id, ctr_name, ctr_type, ctr_object_group_id"
                + " FROM tctg_ctr_category_tree WHERE ctr_id = ?", new Object[] { new Integer(nId) });
        // Returns null when no tree has the id.
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        CategoryTree ctr = new CategoryTree(ctx);
        ctr.m_nId = nId;
        ctr.m_nCompanyId = ((Number) row[0]).intValue();
        ctr.m_sName = (String) row[1];
        ctr.m_sTreeType = (String) row[2];
        ctr.m_nObjectGroupId = ((Number) row[3]).intValue();
        // The version is stored as given, and every versioned query of this object uses it to pick
        // rows.
        ctr.m_nVersionId = nVersionId;
        ctr.loadAttributes();
        return ctr;
    }

    /**
     * Returns -1 when the context's company has no tree of that name. toDB relies on this to
     * refuse a second tree with the same name.
     */
    public static int getIdByName(AustinContext ctx, String sName) throws AustinException {
        return SpecSql.selectInt(ctx, "SELECT ctr_id FROM tctg_ctr_category_tree WHERE ctr_company_id = ?"
                + " AND ctr_name = ?", new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
    }

    /**
     * These three name the attribute table, its column prefix and the column holding the tree id.
     */
    protected String getAttributeTable() {
        return "tctg_cta_categ_tree_attribute";
    }

    protected String getAttributePrefix() {
        return "cta";
    }

    protected String getAttributeContainerColumn() {
        return "cta_cat_tree_id";
    }

    public String getType() {
        return com.ibm.ccd.common.enum_.gen.SessionBeanEnum.CATTREE_ENUM.db;
    }

    public ContainerTypeEnum getContainerType() {
        return ContainerTypeEnum.CATEGORY_TREE_ENUM;
    }

    /**
     * CATEGORY_TREE, ORGANIZATION_TREE or COLLABORATION_AREA.
     */
    public String getTreeType() {
        return m_sTreeType;
    }

    /**
     * The node of the PATH_ATTRIBUTE attribute, else the spec's primary key.
     */
    public INode getPathAttribute() {
        // Uses -1 as the fallback for checkId, and -1 selects the spec's primary key node below.
        int nNodeId = Checks.checkId(getAttributeValue(ATTR_PATH_ATTRIBUTE), -1);
        if (null == getSpec()) {
            return null;
        }
        return (-1 == nNodeId) ? getSpec().getPrimaryKeyNode() : getSpec().getINode(nNodeId);
    }

    /**
     * Deleted categories and unknown ids both come back as null.
     */
    public ICategory getCategory(int nCategoryId) throws AustinException {
        return getCachedCategory(nCategoryId);
    }

    public IEntry getEntryByPrimaryKey(String sPrimaryKey) {
        // The version bounds pick the row valid at the tree's version, and only the first row
        // returned is used. The category is then loaded and kept by getCategory.
        ArrayList al = SpecSql.select(m_ctx, "SELECT cat_id FROM tctg_cat_category WHERE cat_container_id = ?"
                + " AND cat_primary_key = ? AND cat_version_id <= ? AND cat_next_version_id >= ?", new Object[] {
                new Integer(m_nId), sPrimaryKey, new Integer(m_nVersionId), new Integer(m_nVersionId) });
        return al.isEmpty() ? null : getCategory(((Number) ((Object[]) al.get(0))[0]).intValue());
    }

    public IEntrySet getEntrySet(int[] anEntryIds) {
        // Categories of sets from this method are loaded read only.
        return new CategorySet(m_ctx, this, anEntryIds, true);
    }

    public String getEntryCollabInfoByPrimaryKey(String sPrimaryKey) {
        // Unlike getEntryByPrimaryKey, this reads the current row whatever the tree's version.
        ArrayList al = SpecSql.select(m_ctx, "SELECT cat_collab_info FROM tctg_cat_category WHERE cat_container_id = ?"
                + " AND cat_primary_key = ? AND cat_next_version_id = ?", new Object[] {
                new Integer(m_nId), sPrimaryKey, new Integer(CURRENT_VERSION) });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }

    /**
     * Inserts the tree, or updates its name, type and attributes.
     */
    public void toDB() throws AustinException {
        // The current name is run through setName before it is checked and written.
        setName(m_sName);
        int nOther = getIdByName(m_ctx, m_sName);
        // A tree may keep its own name; only another id with the same name is refused.
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already a category tree named " + m_sName);
        }
        // A negative id marks a tree never saved. It gets an id from seq_ctr_id and an insert. A
        // saved tree updates only name and type, so company and object group stay as first
        // written.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_ctr_id");
            SpecSql.update(m_ctx, "INSERT INTO tctg_ctr_category_tree (ctr_id, ctr_company_id, ctr_name, ctr_type,"
                    + " ctr_object_group_id) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(m_nId),
                    new Integer(m_nCompanyId), m_sName, m_sTreeType, new Integer(m_nObjectGroupId) });
        }
        else {
            SpecSql.update(m_ctx, "UPDATE tctg_ctr_category_tree SET ctr_name = ?, ctr_type = ? WHERE ctr_id = ?",
                    new Object[] { m_sName, m_sTreeType, new Integer(m_nId) });
        }
        // Attributes are saved after the id is set, so a new tree's attributes carry its id.
        saveAttributes();
    }

    // Hierarchies: the root, categories found by path and built, kept until the tree
    // is saved, what a save writes, sets of categories, caches and maps to other trees

    /**
     * The tree attribute that says ("Y") whether categories take the values they lack from their
     * parent.
     */
    public static final String ATTR_INHERITANCE_OPTION = "INHERITANCE_OPTION";

    /**
     * Set by setReadOnly. isReadOnly also reports true when isLatest is false.
     */
    protected boolean m_bReadOnly = false;

    /**
     * id (Integer) to the categories read, built, changed or deleted since the tree was read
     */
    protected LinkedHashMap m_hmCategories = new LinkedHashMap();

    public CategoryTreeTypeEnum getCategoryTreeTypeEnum() {
        // May return null for a type string the enum does not know, as setCategoryTreeType checks.
        return CategoryTreeTypeEnum.getEnumFromDbName(m_sTreeType);
    }

    public void setReadOnly(boolean bReadOnly) {
        m_bReadOnly = bReadOnly;
    }

    public boolean isReadOnly() {
        return m_bReadOnly || !isLatest();
    }

    boolean usesInheritance() {
        // Only the exact value "Y" counts, so a missing or other value means no inheritance.
        return "Y".equals(getInheritanceOption());
    }

    /**
     * "Y" when categories take the values they lack from their parent.
     */
    public String getInheritanceOption() {
        return getAttributeValue(ATTR_INHERITANCE_OPTION);
    }

    public void setInheritanceOption(boolean bInheritance) {
        setAttributeValue(ATTR_INHERITANCE_OPTION, bInheritance ? "Y" : "N");
    }

    public boolean hasInheritanceDefined() {
        // True when either this tree's own option is set or the base class reports inheritance.
        return usesInheritance() || super.hasInheritanceDefined();
    }

    public SessionBeanEnum getTypeEnum() {
        return SessionBeanEnum.getEnumFromDbName(getType());
    }

    public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum type) {
        m_sTreeType = type.db;
    }

    /**
     * Sets the type by its db name (CATEGORY_TREE, ORGANIZATION_TREE, COLLABORATION_AREA).
     */
    public void setCategoryTreeType(String sType) {
        // An unknown name throws, so no unchecked type string is stored.
        CategoryTreeTypeEnum type = CategoryTreeTypeEnum.getEnumFromDbName(sType);
        if (null == type) {
            throw new AustinException("Unknown category tree type [" + sType + "]");
        }
        setCategoryTreeTypeEnum(type);
    }

    public void setDisplayAttribute(INode node) {
        // The node id is stored as a string. A null node passes null as the value.
        setAttributeValue(ATTR_DISPLAY_ATTRIBUTE, (null == node) ? null : "" + node.getId());
    }

    public void setPathAttribute(INode node) {
        // The stored node decides which value is a category's name. scriptBuildCategory and toDB
        // write names through it.
        setAttributeValue(ATTR_PATH_ATTRIBUTE, (null == node) ? null : "" + node.getId());
    }

    /**
     * Makes the tree take a root category of its own when it is saved next.
     */
    public void setNewRootCategory() {
        // With no stored root id, getRootCategory returns null and the next toDB creates and
        // records a new root.
        setAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db, null);
    }

    int getRootCategoryId() {
        // -1 stands for no root id stored.
        return Checks.checkId(getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db), -1);
    }

    /**
     * The category of the id among those the tree keeps, else read and kept; null when there is
     * none or it is deleted.
     */
    Category getCachedCategory(int nId) throws AustinException {
        // The map also holds deleted categories. A deleted one is found here and hidden only by
        // the final test, so it is not read again from the database.
        Integer key = new Integer(nId);
        Category cat = (Category) m_hmCategories.get(key);
        if (null == cat) {
            // Only categories that load are kept; an unknown id is queried again on each call.
            cat = Category.load(m_ctx, this, nId);
            if (null != cat) {
                m_hmCategories.put(key, cat);
            }
        }
        return ((null == cat) || cat.m_bDeleted) ? null : cat;
    }

    /**
     * As getCachedCategory; read only, one the tree kept or else one read for the caller alone.
     */
    Category loadCategory(int nId, boolean bReadOnly) throws AustinException {
        // Writable requests share the tree's kept instance.
        if (!bReadOnly) {
            return getCachedCategory(nId);
        }
        // A kept instance is returned as it is, without the read-only flag. Otherwise a fresh copy
        // is read, flagged read only and never put in the map, so each such call reads it again.
        Category cat = (Category) m_hmCategories.get(new Integer(nId));
        if (null == cat) {
            cat = Category.load(m_ctx, this, nId);
            if (null != cat) {
                cat.m_bReadOnly = true;
            }
        }
        return ((null == cat) || cat.m_bDeleted) ? null : cat;
    }

    /**
     * The instance of the category the tree keeps (the one given when it kept none).
     */
    Category track(Category cat) {
        // Keeps the first instance for an id. A later instance with the same id is not stored, and
        // the caller gets the kept one to work on.
        Integer key = new Integer(cat.getId());
        if (!m_hmCategories.containsKey(key)) {
            m_hmCategories.put(key, cat);
        }
        return (Category) m_hmCategories.get(key);
    }

    /**
     * {id, position (MAX_VALUE when none)} of the children of the category, built and moved ones
     * included, by position and id.
     */
    ArrayList getChildRows(int nParentId) throws AustinException {
        Integer parentId = new Integer(nParentId);
        ArrayList al = new ArrayList();
        HashSet hsIds = new HashSet();
        // Hierarchy rows are read at the tree's version.
        ArrayList alRows = SpecSql.select(m_ctx, "SELECT chi_child_id, chi_position FROM tctg_chi_category_hierarchy"
                + " WHERE chi_category_tree_id = ? AND chi_parent_id = ? AND chi_version_id <= ?"
                + " AND chi_next_version_id >= ?", new Object[] { new Integer(m_nId), parentId,
                new Integer(m_nVersionId), new Integer(m_nVersionId) });
        for (int i = 0; i < alRows.size(); i++) {
            Object[] row = (Object[]) alRows.get(i);
            Integer id = new Integer(((Number) row[0]).intValue());
            Category cat = (Category) m_hmCategories.get(id);
            // A row whose child is kept counts only while the kept copy is not deleted and still
            // lists this parent. Children deleted or moved away in memory therefore drop out.
            if ((null == cat) || (!cat.m_bDeleted && cat.getParentIds().contains(parentId))) {
                // A null stored position becomes MAX_VALUE so the child sorts last.
                al.add(new int[] { id.intValue(), (null == row[1]) ? Integer.MAX_VALUE : ((Number) row[1]).intValue() });
                hsIds.add(id);
            }
        }
        // Kept categories that list this parent but have no stored row are added with position
        // MAX_VALUE, after the positioned children. These are categories built here or moved here.
        for (Iterator it = m_hmCategories.values().iterator(); it.hasNext();) {
            Category cat = (Category) it.next();
            if (!cat.m_bDeleted && (null != cat.m_alParentIds) && cat.m_alParentIds.contains(parentId)
                    && !hsIds.contains(new Integer(cat.getId()))) {
                al.add(new int[] { cat.getId(), Integer.MAX_VALUE });
            }
        }
        Collections.sort(al, new Comparator() {
            public int compare(Object o1, Object o2) {
                int[] a1 = (int[]) o1;
                int[] a2 = (int[]) o2;
                // Example: rows {12, 2}, {5, MAX_VALUE} and {8, 2} sort to 8, 12, 5, by position
                // first and then by id.
                return (a1[1] != a2[1]) ? Integer.compare(a1[1], a2[1]) : Integer.compare(a1[0], a2[0]);
            }
        });
        return al;
    }

    /**
     * The child of the category with the name, or null.
     */
    Category getChildByName(Category parent, String sName, boolean bReadOnly) throws AustinException {
        // Reads children in order until one's name matches, so of two children with the same name
        // the first by position and id wins. A null name never matches.
        ArrayList al = getChildRows(parent.getId());
        for (int i = 0; i < al.size(); i++) {
            Category cat = loadCategory(((int[]) al.get(i))[0], bReadOnly);
            if ((null != cat) && (null != sName) && sName.equals(cat.getName())) {
                return cat;
            }
        }
        return null;
    }

    public ICategory getRootCategory(boolean bReadOnly) throws AustinException {
        int nId = getRootCategoryId();
        // -1, no root recorded, gives null as before the first save.
        return (-1 == nId) ? null : loadCategory(nId, bReadOnly);
    }

    /**
     * The parts of the path between the delimiters (all of it when the delimiter is empty).
     */
    static ArrayList splitPath(String sPath, String sDelimiter) {
        // Example: "Root/A/B" with "/" gives [Root, A, B], and "Root//B" gives [Root, , B]. A null
        // or empty delimiter gives the whole path as one part.
        ArrayList al = new ArrayList();
        int nStart = 0;
        for (int n; (null != sDelimiter) && (sDelimiter.length() > 0) && ((n = sPath.indexOf(sDelimiter, nStart)) >= 0);
                nStart = n + sDelimiter.length()) {
            al.add(sPath.substring(nStart, n));
        }
        // The rest after the last delimiter is always added, so the list has at least one part. A
        // trailing delimiter adds an empty last part.
        al.add(sPath.substring(nStart));
        return al;
    }

    public ICategory getCategoryByPath(String sFullPath, String sDelimiter) throws AustinException {
        return getCategoryByPath(sFullPath, sDelimiter, false, false);
    }

    /**
     * bLight is taken as it comes: a category is read with its values either way.
     */
    public ICategory getCategoryByPath(String sFullPath, String sDelimiter, boolean bLight, boolean bReadOnly)
            throws AustinException {
        if (null == sFullPath) {
            throw new AustinException("A category path is needed");
        }
        ArrayList alNames = splitPath(sFullPath, sDelimiter);
        Category cat = (Category) getRootCategory(bReadOnly);
        // The first part must equal the root's name, and a path of only the root name returns the
        // root.
        if ((null == cat) || !alNames.get(0).equals(cat.getName())) {
            return null;
        }
        // The walk stops with null at the first part that names no child.
        for (int i = 1; (null != cat) && (i < alNames.size()); i++) {
            cat = getChildByName(cat, (String) alNames.get(i), bReadOnly);
        }
        return cat;
    }

    public ICategory getCategoryByPathNoCfp(String sFullPath, String sDelimiter, boolean bLight, boolean bReadOnly)
            throws AustinException {
        // The same lookup as getCategoryByPath.
        return getCategoryByPath(sFullPath, sDelimiter, bLight, bReadOnly);
    }

    public ICategory scriptBuildCategory(String sFullPath, String sDelimiter, String sPrimaryKey)
            throws AustinException {
        // Building needs a writable tree at its latest version.
        if (isReadOnly()) {
            throw new AustinException("Category tree " + m_sName + " is read only");
        }
        if (null == sFullPath) {
            throw new AustinException("A category path is needed");
        }
        // A null or empty delimiter falls back to "/" here. getCategoryByPath would instead treat
        // the whole path as one name.
        String sDelim = ((null == sDelimiter) || (sDelimiter.length() == 0)) ? "/" : sDelimiter;
        ArrayList alNames = splitPath(sFullPath, sDelim);
        Category cat = (Category) getRootCategory(false);
        // The root exists only once toDB has run, so an unsaved tree cannot take categories.
        if (null == cat) {
            throw new AustinException("Category tree " + m_sName + " must be saved before categories are built in it");
        }
        // At least one part below the root is needed; the root itself is never built here.
        if (!alNames.get(0).equals(cat.getName()) || (alNames.size() < 2)) {
            throw new AustinException("The category path [" + sFullPath + "] does not go down from the root "
                    + cat.getName());
        }
        // pathNode is the attribute that holds names, and pkNode the one that holds keys. They may
        // be the same node.
        INode pathNode = getPathAttribute();
        INode pkNode = getSpec().getPrimaryKeyNode();
        for (int i = 1; i < alNames.size(); i++) {
            String sName = (String) alNames.get(i);
            // A blank name stops the build. Categories already built for earlier parts stay in the
            // map and are written by the next save.
            if (sName.trim().length() == 0) {
                throw new AustinException("The category path [" + sFullPath + "] has an empty name");
            }
            // Existing children are looked up writable, so they are kept and later changes to them
            // are saved.
            Category child = getChildByName(cat, sName, false);
            boolean bLast = (i == alNames.size() - 1);
            if (null == child) {
                // A new category takes a fresh id from seq_cat_id and the current category as its
                // only parent. Nothing is written until toDB.
                child = Category.newCategory(m_ctx, this, SpecSql.nextId(m_ctx, "seq_cat_id"), new Integer(cat.getId()));
                child.setAttributeValueUsingPath(pathNode.getPath(), sName);
                // When names are the primary key, the name serves as the key. Otherwise the last
                // part takes the given key, and other parts take the joined names below the root.
                // Example: "Root/A/B" with "/" and no key gives keys "A" and "A/B".
                if (pkNode.getId() != pathNode.getId()) {
                    child.setPrimaryKey((bLast && (null != sPrimaryKey)) ? sPrimaryKey : String.join(sDelim,
                            alNames.subList(1, i + 1)));
                }
                // Put directly in the map, because the new id cannot already be kept.
                m_hmCategories.put(new Integer(child.getId()), child);
            }
            else if (bLast && (null != sPrimaryKey) && (pkNode.getId() != pathNode.getId())) {
                child.setPrimaryKey(sPrimaryKey);
            }
            cat = child;
        }
        return cat;
    }

    public void toDB(int nAction, List errs, SaveEventTypeEnum saveEvent) throws AustinException {
        // Delete skips all the checks below and saves none of the kept categories.
        if (nAction == DatabaseActionEnum.DELETE_ENUM.num) {
            deleteTree(errs);
            return;
        }
        if (isReadOnly()) {
            // Read only adds an error instead of throwing.
            errs.add(new ValidationError(m_ctx, "Category tree " + m_sName + " is read only"));
            return;
        }
        // A spec with a primary key node and a path attribute is needed, because names and keys
        // are written through them.
        if ((null == getSpec()) || (null == getSpec().getPrimaryKeyNode()) || (null == getPathAttribute())) {
            errs.add(new ValidationError(m_ctx, "Category tree " + m_sName + " needs a spec with a primary key"));
            return;
        }
        ArrayList alChanged = new ArrayList();
        // Read-only copies are skipped even when changed. Map order, the order categories were
        // first kept, becomes the write order.
        for (Iterator it = m_hmCategories.values().iterator(); it.hasNext();) {
            Category cat = (Category) it.next();
            if (!cat.m_bReadOnly && cat.isChanged()) {
                alChanged.add(cat);
            }
        }
        // Only errors added by validation stop the save; errors already in the list do not.
        int nBefore = errs.size();
        validateCategories(alChanged, errs);
        if (errs.size() > nBefore) {
            return;
        }
        // Whether the tree is new is taken before toDB() gives it an id.
        boolean bNew = m_nId < 0;
        // The tree row is written first, so a new tree has an id before its root and categories
        // are written.
        toDB();
        Category root = (Category) getRootCategory(false);
        // A tree with no root id, new or after setNewRootCategory, gets a root with no parent. Its
        // id is stored and saved as an attribute at once.
        if (null == root) {
            root = Category.newCategory(m_ctx, this, SpecSql.nextId(m_ctx, "seq_cat_id"), null);
            m_hmCategories.put(new Integer(root.getId()), root);
            setAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db, "" + root.getId());
            saveAttributes();
        }
        // The root's name follows the tree's name. When they differ, the root is named, keyed
        // where names are not the key, and saved first.
        if (!m_sName.equals(root.getName())) {
            root.setAttributeValueUsingPath(getPathAttribute().getPath(), m_sName);
            if (getSpec().getPrimaryKeyNode().getId() != getPathAttribute().getId()) {
                root.setPrimaryKey(m_sName);
            }
            alChanged.add(0, root);
        }
        // All rows of this save share this version number. New rows start one above it, and closed
        // rows end at it.
        int nLatest = getCurrentVersion();
        for (int i = 0; i < alChanged.size(); i++) {
            saveCategory((Category) alChanged.get(i), nLatest);
        }
        // Only a tree saved for the first time records a version entry through the catalog
        // manager.
        if (bNew) {
            m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,
                    "Category tree " + m_sName + " created {0}");
        }
    }

    /**
     * Each category to save has a name and a primary key new in the tree, no sibling of the same
     * name, and passes its validation.
     */
    private void validateCategories(ArrayList alChanged, List errs) throws AustinException {
        // First pass: a primary key held by two kept, undeleted categories is an error, whether or
        // not either changed.
        HashMap hmKeys = new HashMap();
        for (Iterator it = m_hmCategories.values().iterator(); it.hasNext();) {
            Category cat = (Category) it.next();
            String sPk = cat.m_bDeleted ? null : cat.getPrimaryKey(false);
            // put returns the category already under the key, so a non-null result means a
            // duplicate.
            if ((null != sPk) && (null != hmKeys.put(sPk, cat))) {
                errs.add(new ValidationError(m_ctx, "Two categories of " + m_sName + " have the primary key " + sPk));
            }
        }
        for (int i = 0; i < alChanged.size(); i++) {
            Category cat = (Category) alChanged.get(i);
            // Deleted categories need no checks; saveCategory ends their rows.
            if (cat.m_bDeleted) {
                continue;
            }
            String sName = cat.getName();
            if ((null == sName) || (sName.trim().length() == 0)) {
                errs.add(new ValidationError(m_ctx, "A category of " + m_sName + " has no name"));
                continue;
            }
            // A blank name skips the category's own validation and the checks after it.
            cat.validate(errs);
            // A current stored row with this key but another id is a conflict, unless that
            // category is kept in the map, where the first pass already judged its key.
            ArrayList al = SpecSql.select(m_ctx, "SELECT cat_id FROM tctg_cat_category WHERE cat_container_id = ?"
                    + " AND cat_primary_key = ? AND cat_next_version_id = ?", new Object[] {
                    new Integer(m_nId), cat.getPrimaryKey(false), new Integer(CURRENT_VERSION) });
            for (int r = 0; r < al.size(); r++) {
                Integer id = new Integer(((Number) ((Object[]) al.get(r))[0]).intValue());
                if ((id.intValue() != cat.getId()) && !m_hmCategories.containsKey(id)) {
                    errs.add(new ValidationError(m_ctx, "Category tree " + m_sName
                            + " already has a category with the primary key " + cat.getPrimaryKey(false)));
                }
            }
            // Siblings come from getChildRows, so kept moves and deletions count. Each same-named
            // sibling under each parent adds one error, and a pair that both changed reports it
            // twice.
            List parents = cat.getParentIds();
            for (int p = 0; p < parents.size(); p++) {
                ArrayList alSiblings = getChildRows(((Integer) parents.get(p)).intValue());
                for (int c = 0; c < alSiblings.size(); c++) {
                    int nId = ((int[]) alSiblings.get(c))[0];
                    // The category is skipped by its own id, and getCachedCategory hides deleted
                    // siblings.
                    Category sibling = (nId == cat.getId()) ? null : getCachedCategory(nId);
                    if ((null != sibling) && sName.equals(sibling.getName())) {
                        errs.add(new ValidationError(m_ctx, "Two categories named " + sName + " have the same parent"));
                    }
                }
            }
        }
    }

    /**
     * Ends the current rows the condition selects: those written since the latest version are
     * dropped, the others closed at it.
     */
    void closeRows(int nLatest, String sTable, String p, String sWhere, Object[] aoParams) {
        // CURRENT_VERSION is written into the SQL text, and the other values are bound. Example:
        // with nLatest 5, a current row from version 6 is deleted. One from version 3 gets next
        // version 5 and stays visible for versions 3 to 5.
        String sCurrent = " AND " + p + "_next_version_id = " + CURRENT_VERSION;
        Object[] aoLatest = new Object[] { new Integer(nLatest) };
        // The condition's parameters come before the version, matching their places in the DELETE.
        SpecSql.update(m_ctx, "DELETE FROM " + sTable + " WHERE " + sWhere + sCurrent + " AND " + p
                + "_version_id > ?", SpecSql.params(aoParams, aoLatest));
        // Here the new next version comes first in the SQL, so the parameters are joined in the
        // other order.
        SpecSql.update(m_ctx, "UPDATE " + sTable + " SET " + p + "_next_version_id = ? WHERE " + sWhere
                + sCurrent, SpecSql.params(aoLatest, aoParams));
    }

    /**
     * Writes what changed of the category: its row, values, parents and organizations; a deleted
     * one's rows and maps are ended.
     */
    private void saveCategory(Category cat, int nLatest) throws AustinException {
        Integer id = new Integer(cat.getId());
        Object[] aoId = new Object[] { id };
        if (cat.m_bDeleted) {
            // For a deleted category, the code ends its values, its parent links, CCM maps from
            // it, CCM or UOM maps to it, and then its own row. Last, the category leaves the map.
            closeRows(nLatest, "tctg_cab_category_attributes", "cab", "cab_category_id = ?", aoId);
            closeRows(nLatest, "tctg_chi_category_hierarchy", "chi", "chi_child_id = ?", aoId);
            closeRows(nLatest, "tcnt_eem_entry_entry_map", "eem", "((eem_type = ? AND eem_src_entry_id = ?"
                    + " AND eem_src_container_id = ?) OR (eem_type IN (?, ?) AND eem_dst_entry_id = ?"
                    + " AND eem_dst_container_id = ?))", new Object[] { MapTypeEnum.CCM_ENUM.db, id, new Integer(m_nId),
                    MapTypeEnum.CCM_ENUM.db, MapTypeEnum.UOM_ENUM.db, id, new Integer(m_nId) });
            closeRows(nLatest, "tctg_cat_category", "cat", "cat_id = ?", aoId);
            m_hmCategories.remove(id);
            return;
        }
        getEntryPopulator().completePicture(cat);
        // m_sDbRow holds the row as stored. A saved category whose row string differs has its
        // current row ended and a new row inserted; an unchanged one keeps its row.
        if (!cat.m_bNew && !cat.getRowString().equals(cat.m_sDbRow)) {
            closeRows(nLatest, "tctg_cat_category", "cat", "cat_id = ?", aoId);
        }
        // A new or changed row starts at nLatest + 1 and stays current.
        if (cat.m_bNew || !cat.getRowString().equals(cat.m_sDbRow)) {
            SpecSql.update(m_ctx, "INSERT INTO tctg_cat_category (cat_id, cat_company_id, cat_container_id,"
                    + " cat_primary_key, cat_collab_info, cat_secondary_spec_ids, cat_item_spec_ids, cat_version_id,"
                    + " cat_next_version_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { id,
                    new Integer(m_nCompanyId), new Integer(m_nId), cat.getPrimaryKey(false), cat.getColAreaInfoString(),
                    cat.getSecondarySpecColumn(), cat.getItemSpecColumn(), new Integer(nLatest + 1),
                    new Integer(CURRENT_VERSION) });
        }
        // Values, then parents, then organizations are written, each against their current stored
        // rows.
        saveValues(cat, nLatest);
        // A null parent list leaves the stored hierarchy rows untouched.
        if (null != cat.m_alParentIds) {
            saveRefs(cat, nLatest, cat.m_alParentIds, "SELECT chi_parent_id FROM tctg_chi_category_hierarchy"
                    + " WHERE chi_child_id = ? AND chi_next_version_id = ?", new Object[] { id,
                    new Integer(CURRENT_VERSION) }, "tctg_chi_category_hierarchy", "chi",
                    "chi_child_id = ? AND chi_parent_id = ?", new Object[] { id },
                    "INSERT INTO tctg_chi_category_hierarchy (chi_company_id, chi_category_tree_id, chi_child_id,"
                            + " chi_parent_id, chi_version_id, chi_next_version_id) VALUES (?, ?, ?, ?, ?, ?)");
        }
        // A null organization list leaves the stored maps untouched.
        if (null != cat.m_alOrganizations) {
            ArrayList al = new ArrayList();
            for (int i = 0; i < cat.m_alOrganizations.size(); i++) {
                // Index 1 of each entry is the id compared with eem_dst_entry_id.
                al.add(new Integer(((int[]) cat.m_alOrganizations.get(i))[1]));
            }
            String sOrgs = "eem_type = ? AND eem_src_entry_id = ? AND eem_src_container_id = ?";
            Object[] aoOrgs = new Object[] { MapTypeEnum.CCM_ENUM.db, id, new Integer(m_nId) };
            // Only maps into organization trees are read as old, so CCM maps from this category
            // into other kinds of trees are neither ended nor duplicated here.
            saveRefs(cat, nLatest, al, "SELECT eem_dst_entry_id FROM tcnt_eem_entry_entry_map, tctg_ctr_category_tree"
                    + " WHERE " + sOrgs + " AND ctr_id = eem_dst_container_id AND ctr_type = ?"
                    + " AND eem_next_version_id = ?",
                    SpecSql.params(aoOrgs, new Object[] { CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db,
                            new Integer(CURRENT_VERSION) }), "tcnt_eem_entry_entry_map", "eem",
                    sOrgs + " AND eem_dst_entry_id = ?", aoOrgs, null);
        }
        // Marked saved only after all of its writes.
        cat.markSaved();
        cat.setMemberVariableEntryInDBToMatchCurrentEntry();
    }

    /**
     * Ends the current rows (read by sSelect) of the ids the category no longer has, and adds rows
     * of those it has new: by sInsert (company, tree, category, id, versions), or as maps to
     * organizations. sWhere selects the row of an id: its parameters are aoWhere and the id.
     */
    private void saveRefs(Category cat, int nLatest, List alIds, String sSelect, Object[] aoSelect, String sTable,
            String p, String sWhere, Object[] aoWhere, String sInsert) throws AustinException {
        // Compares the current stored ids with alIds. Stored ids no longer listed are closed
        // through sWhere, with aoWhere and that id as parameters. Listed ids not stored are
        // inserted, and ids in both are left alone.
        ArrayList alOld = new ArrayList();
        ArrayList al = SpecSql.select(m_ctx, sSelect, aoSelect);
        for (int i = 0; i < al.size(); i++) {
            alOld.add(new Integer(((Number) ((Object[]) al.get(i))[0]).intValue()));
        }
        Integer id = new Integer(cat.getId());
        for (int i = 0; i < alOld.size(); i++) {
            if (!alIds.contains(alOld.get(i))) {
                closeRows(nLatest, sTable, p, sWhere, SpecSql.params(aoWhere, new Object[] { alOld.get(i) }));
            }
        }
        for (int i = 0; i < alIds.size(); i++) {
            Integer ref = (Integer) alIds.get(i);
            if (alOld.contains(ref)) {
                continue;
            }
            // A null sInsert means organization maps. Index i into alIds also indexes
            // m_alOrganizations, because alIds was built from it in the same order.
            if (null != sInsert) {
                SpecSql.update(m_ctx, sInsert, new Object[] { new Integer(m_nCompanyId), new Integer(m_nId), id, ref,
                        new Integer(nLatest + 1), new Integer(CURRENT_VERSION) });
            }
            else {
                int[] an = (int[]) cat.m_alOrganizations.get(i);
                GenCntEemEntryEntryMapTable.insert(m_ctx, new DbEntryToEntryMap(m_nCompanyId, cat.getId(), m_nId,
                        an[1], an[0], nLatest + 1, CURRENT_VERSION, MapTypeEnum.CCM_ENUM.db));
            }
        }
    }

    /**
     * Writes a row of tctg_cab_category_attributes for each persisted occurrence whose value or
     * place changed, and ends the rows of occurrences gone (of the nodes built, when the tree
     * builds only some).
     */
    private void saveValues(Category cat, int nLatest) throws AustinException {
        // Stored occurrences are keyed by node, parent order and order with EntryData.key, the
        // same key built for the nodes below.
        HashMap hmOld = new HashMap();
        ArrayList al = SpecSql.select(m_ctx, "SELECT cab_node_id, cab_parent_order, cab_order, cab_value_string,"
                + " cab_value_numeric, cab_value_date FROM tctg_cab_category_attributes WHERE cab_category_id = ?"
                + " AND cab_next_version_id = ?", new Object[] { new Integer(cat.getId()),
                new Integer(CURRENT_VERSION) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            hmOld.put(EntryData.key(((Number) row[0]).intValue(), ((Number) row[1]).intValue(),
                    ((Number) row[2]).intValue()), row);
        }
        // When the tree processes only some attributes, only nodes in the category's picture may
        // have rows ended. With no such restriction, every occurrence that vanished is ended.
        Set hsNodeIds = getAttributesToProcess().isEmpty() ? null : cat.nodeIdsInPicture();
        HashSet hsNew = new HashSet();
        ArrayList alNodes = cat.getOrderedFlatEntryNodes();
        for (int i = 0; i < alNodes.size(); i++) {
            EntryNode en = (EntryNode) alNodes.get(i);
            // Root and non-persisted nodes have no rows.
            if (en.getNode().isRoot() || en.getNode().isNonPersisted()) {
                continue;
            }
            String sKey = EntryData.key(en.getId(), en.getParentOrder(), en.getOrder());
            hsNew.add(sKey);
            Object[] old = (Object[]) hmOld.get(sKey);
            Object[] aoNew = columns(en.getLocalizedValue());
            // An occurrence whose three columns equal the stored ones keeps its row. Otherwise its
            // old row, if any, is ended and a new row is inserted.
            if ((null != old) && same(old[3], aoNew[0]) && same(old[4], aoNew[1]) && same(old[5], aoNew[2])) {
                continue;
            }
            if (null != old) {
                endValueRow(cat, nLatest, old);
            }
            SpecSql.update(m_ctx, "INSERT INTO tctg_cab_category_attributes (cab_company_id, cab_category_tree_id,"
                    + " cab_category_id, cab_node_id, cab_parent_order, cab_order, cab_value_string, cab_value_numeric,"
                    + " cab_value_date, cab_version_id, cab_next_version_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { new Integer(m_nCompanyId), new Integer(m_nId), new Integer(cat.getId()),
                            new Integer(en.getId()), new Integer(en.getParentOrder()), new Integer(en.getOrder()),
                            aoNew[0], aoNew[1], aoNew[2], new Integer(nLatest + 1), new Integer(CURRENT_VERSION) });
        }
        for (Iterator it = hmOld.keySet().iterator(); it.hasNext();) {
            String sKey = (String) it.next();
            Object[] old = (Object[]) hmOld.get(sKey);
            // The stored node id is matched as a string against hsNodeIds.
            if (!hsNew.contains(sKey) && ((null == hsNodeIds) || hsNodeIds.contains("" + old[0]))) {
                endValueRow(cat, nLatest, old);
            }
        }
    }

    /**
     * Ends the one current row of an occurrence, matched by category, node, parent order and
     * order.
     */
    private void endValueRow(Category cat, int nLatest, Object[] row) {
        closeRows(nLatest, "tctg_cab_category_attributes", "cab", "cab_category_id = ? AND cab_node_id = ?"
                + " AND cab_parent_order = ? AND cab_order = ?", new Object[] { new Integer(cat.getId()), row[0], row[1],
                row[2] });
    }

    /**
     * {string, number, date} columns of the value (a value that is not of its type is kept as a
     * string).
     */
    private static Object[] columns(AttrValue value) {
        Object[] ao = new Object[3];
        // At most one column is set, and a null value sets none. Example: a value whose conversion
        // failed keeps its string form, a Date becomes a Timestamp, and 5 becomes BigDecimal 5. A
        // value of any other type leaves all three columns null.
        Object o = ((null == value) || value.isNull()) ? null : value.getValue();
        if ((null != o) && (value.didTypeConversionFail() || (o instanceof String))) {
            ao[0] = value.getValueString();
        }
        else if (o instanceof Date) {
            ao[2] = new Timestamp(((Date) o).getTime());
        }
        else if (o instanceof Number) {
            ao[1] = new BigDecimal(o.toString());
        }
        return ao;
    }

    private static boolean same(Object o1, Object o2) {
        if ((null == o1) || (null == o2)) {
            // Two nulls are the same, and a null never equals a value.
            return o1 == o2;
        }
        if (o1 instanceof Date) {
            return ((Date) o1).getTime() == ((Date) o2).getTime();
        }
        if (o1 instanceof Number) {
            // Numbers compare by value, so 5 and 5.00 are the same. Dates compare by milliseconds,
            // so a Date and a Timestamp of the same instant match.
            return new BigDecimal(o1.toString()).compareTo(new BigDecimal(o2.toString())) == 0;
        }
        return o1.equals(o2);
    }

    /**
     * Deletes the saved tree with its categories, their values, hierarchy, items' and users' maps
     * to them, its versions and attributes; refused (errs) while a catalog uses it.
     */
    private void deleteTree(List errs) throws AustinException {
        // An unsaved tree has nothing to delete and reports an error.
        if (m_nId < 0) {
            errs.add(new ValidationError(m_ctx, "Category tree " + m_sName + " was never saved"));
            return;
        }
        // A catalog whose current attributes name this tree id as its primary or other category
        // tree blocks the delete, with one error per catalog name.
        ArrayList al = SpecSql.select(m_ctx, "SELECT DISTINCT ctg_name FROM tctg_caa_catalog_attributes, tctg_ctg_catalog"
                + " WHERE caa_catalog_id = ctg_id AND caa_name IN (?, ?) AND caa_value = ? AND caa_next_version_id = ?",
                new Object[] { CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db,
                CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, "" + m_nId, new Integer(CURRENT_VERSION) });
        for (int i = 0; i < al.size(); i++) {
            errs.add(new ValidationError(m_ctx, "Catalog " + ((Object[]) al.get(i))[0] + " uses category tree " + m_sName));
        }
        if (!al.isEmpty()) {
            return;
        }
        Object[] ao = new Object[] { new Integer(m_nId) };
        // Hard deletes of every version, unlike closeRows. The order is values, hierarchy, item
        // maps, entry maps touching the tree, categories, attributes, versions, and last the tree
        // row.
        SpecSql.update(m_ctx, "DELETE FROM tctg_cab_category_attributes WHERE cab_category_tree_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_chi_category_hierarchy WHERE chi_category_tree_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_icm_item_category_map WHERE icm_category_tree_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tcnt_eem_entry_entry_map WHERE (eem_type = ? AND (eem_src_container_id = ?"
                + " OR eem_dst_container_id = ?)) OR (eem_type = ? AND eem_dst_container_id = ?)", new Object[] {
                MapTypeEnum.CCM_ENUM.db, ao[0], ao[0], MapTypeEnum.UOM_ENUM.db, ao[0] });
        SpecSql.update(m_ctx, "DELETE FROM tctg_cat_category WHERE cat_container_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_cta_categ_tree_attribute WHERE cta_cat_tree_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_ver_version WHERE ver_container_id = ? AND ver_container_type = ?",
                new Object[] { ao[0], getContainerType().db });
        SpecSql.update(m_ctx, "DELETE FROM tctg_ctr_category_tree WHERE ctr_id = ?", ao);
        // The id goes back to -1 and the kept categories are dropped.
        m_nId = -1;
        m_hmCategories.clear();
    }

    // Sets of categories

    private CategorySet newSet(ArrayList alRows, boolean bReadOnly) {
        // Reads the first column of each row as the id, so callers wrap plain ids in one-column
        // rows.
        int[] an = new int[alRows.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Number) ((Object[]) alRows.get(i))[0]).intValue();
        }
        return new CategorySet(m_ctx, this, an, bReadOnly);
    }

    /**
     * The rows {cat_id, extra columns} of the categories the tree has at its version that the
     * condition (on tctg_cat_category) selects.
     */
    private ArrayList selectCategories(String sColumns, String sWhere, Object[] aoParams) {
        // The tree id and the version bounds come first, matching their places in the SQL before
        // the caller's condition.
        Object[] ao = new Object[aoParams.length + 3];
        ao[0] = new Integer(m_nId);
        ao[1] = new Integer(m_nVersionId);
        ao[2] = new Integer(m_nVersionId);
        System.arraycopy(aoParams, 0, ao, 3, aoParams.length);
        return SpecSql.select(m_ctx, "SELECT cat_id" + sColumns + " FROM tctg_cat_category WHERE cat_container_id = ?"
                + " AND cat_version_id <= ? AND cat_next_version_id >= ? AND " + sWhere + " ORDER BY cat_id", ao);
    }

    public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean bReadOnly) throws AustinException {
        ArrayList al = selectCategories("", "cat_id <> ?", new Object[] { new Integer(getRootCategoryId()) });
        for (Iterator it = m_hmCategories.values().iterator(); it.hasNext();) {
            Category cat = (Category) it.next();
            // New, undeleted kept categories have no stored row yet, so they are appended after
            // the query's rows and break the id order.
            if (cat.m_bNew && !cat.m_bDeleted && (cat.getId() != getRootCategoryId())) {
                al.add(new Object[] { new Integer(cat.getId()) });
            }
        }
        return newSet(al, bReadOnly);
    }

    /**
     * The categories a way down from the root reaches in level steps (the root is at level 0).
     */
    public ICategorySet getCategorySetByLevel(Integer level, boolean bReadOnly) throws AustinException {
        if (null == level) {
            throw new AustinException("A level is needed");
        }
        // Builds a map from parent id, as a string, to child rows over the whole hierarchy at the
        // tree's version. The walk then goes level steps down from the root.
        HashMap hmChildren = new HashMap();
        ArrayList al = SpecSql.select(m_ctx, "SELECT chi_parent_id, chi_child_id FROM tctg_chi_category_hierarchy"
                + " WHERE chi_category_tree_id = ? AND chi_version_id <= ? AND chi_next_version_id >= ?"
                + " ORDER BY chi_child_id", new Object[] { new Integer(m_nId), new Integer(m_nVersionId),
                new Integer(m_nVersionId) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            ArrayList alChildren = (ArrayList) hmChildren.get(row[0].toString());
            if (null == alChildren) {
                hmChildren.put(row[0].toString(), alChildren = new ArrayList());
            }
            alChildren.add(new Object[] { row[1] });
        }
        TreeSet ts = new TreeSet();
        ts.add(new Integer(getRootCategoryId()));
        // Each step replaces the set with the children of all its members. TreeSet drops a child
        // reached from two parents and keeps ids sorted. Example: level 0 gives the root, and
        // level 1 gives its children.
        for (int n = 0; n < level.intValue(); n++) {
            TreeSet tsNext = new TreeSet();
            for (Iterator it = ts.iterator(); it.hasNext();) {
                ArrayList alChildren = (ArrayList) hmChildren.get(it.next().toString());
                for (int i = 0; (null != alChildren) && (i < alChildren.size()); i++) {
                    tsNext.add(new Integer(((Number) ((Object[]) alChildren.get(i))[0]).intValue()));
                }
            }
            ts = tsNext;
        }
        al.clear();
        // A negative level gives an empty set.
        for (Iterator it = ts.iterator(); (level.intValue() >= 0) && it.hasNext();) {
            al.add(new Object[] { it.next() });
        }
        return newSet(al, bReadOnly);
    }

    public ICategorySet getCategorySetByAttributeValue(String sPath, String sValue, boolean bReadOnly)
            throws AustinException {
        INode node = (null == sPath) ? null : getNodeForPath(sPath);
        if (null == node) {
            // The node is looked up in the tree's spec first, then in the spec named by the path's
            // root.
            throw new AustinException("Category tree " + m_sName + " has no attribute [" + sPath + "]");
        }
        // The string is converted to the node's type so it compares with the column for that type.
        // A null value binds null, which = matches on no row.
        Object oValue = (null == sValue) ? null : new AttrValue(sValue, node.getAttrType()).getValue();
        // Dates are bound as Timestamps.
        if (oValue instanceof Date) {
            oValue = new Timestamp(((Date) oValue).getTime());
        }
        String sColumn = AttrValue.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM, AttrValue.getDbTypeFor(node
                .getAttrType()), false);
        // Categories at the tree's version that have a value row, valid at that version, with this
        // node and value.
        ArrayList al = selectCategories("", "cat_id IN (SELECT cab_category_id FROM tctg_cab_category_attributes"
                + " WHERE cab_category_tree_id = ? AND cab_node_id = ? AND " + sColumn + " = ? AND cab_version_id <= ?"
                + " AND cab_next_version_id >= ?)", new Object[] { new Integer(m_nId), new Integer(node.getId()),
                oValue, new Integer(m_nVersionId), new Integer(m_nVersionId) });
        return newSet(al, bReadOnly);
    }

    private INode getNodeForPath(String sPath) throws AustinException {
        INode node = (null == getSpec()) ? null : getSpec().getINode(sPath);
        if (null == node) {
            // A path not in the tree's spec is looked up in the company's spec named by the path's
            // root segment.
            ISpec spec = m_ctx.getCatalogMgr().getSpecByName(StringUtils.getRootNameFromPath(sPath, "/"),
                    m_ctx.getCompanyId());
            node = (null == spec) ? null : spec.getINode(sPath);
        }
        return node;
    }

    public ICategorySet getCategorySetByPrimaryKey(String sPrimaryKey, boolean bReadOnly) throws AustinException {
        // All categories holding the key at the tree's version, in id order.
        return newSet(selectCategories("", "cat_primary_key = ?", new Object[] { sPrimaryKey }), bReadOnly);
    }

    public ICategorySet getCategorySetByFullNamePath(ArrayList alPaths, String sDelimiter) throws AustinException {
        ArrayList al = new ArrayList();
        // Only a null delimiter defaults to "/". Each path is taken as below the root. Example:
        // "A/B" is looked up as "Root/A/B".
        String sDelim = (null == sDelimiter) ? "/" : sDelimiter;
        ICategory root = getRootCategory(false);
        for (int i = 0; (null != root) && (null != alPaths) && (i < alPaths.size()); i++) {
            // Lookups are writable, so found categories are kept in the tree's map. An id found
            // twice is listed once.
            ICategory cat = getCategoryByPath(root.getName() + sDelim + alPaths.get(i), sDelim);
            if ((null != cat) && !al.contains(new Integer(cat.getId()))) {
                al.add(new Integer(cat.getId()));
            }
        }
        // Wraps the ids as one-column rows, the shape newSet reads.
        for (int i = 0; i < al.size(); i++) {
            al.set(i, new Object[] { al.get(i) });
        }
        return newSet(al, false);
    }

    public ICategorySet getCategoriesHavingItemSecondarySpec(int nSpecId) throws AustinException {
        // Item secondary specs are searched in cat_item_spec_ids, and stand-alone specs in
        // cat_secondary_spec_ids.
        return getCategoriesHavingSpec("cat_item_spec_ids", nSpecId);
    }

    public ICategorySet getCategoriesHavingStandAloneSpec(int nSpecId) throws AustinException {
        return getCategoriesHavingSpec("cat_secondary_spec_ids", nSpecId);
    }

    private ICategorySet getCategoriesHavingSpec(String sColumn, int nSpecId) throws AustinException {
        ArrayList al = selectCategories(", " + sColumn, sColumn + " IS NOT NULL", new Object[0]);
        for (Iterator it = al.iterator(); it.hasNext();) {
            // The column holds comma-separated entries, where an id may be followed by "@".
            // Padding with commas makes only whole entries match. Example: for spec 7, ",17,27,"
            // is dropped and ",3,7@2," is kept.
            String s = "," + ((Object[]) it.next())[1] + ",";
            if ((s.indexOf("," + nSpecId + ",") < 0) && (s.indexOf("," + nSpecId + "@") < 0)) {
                it.remove();
            }
        }
        return newSet(al, true);
    }

    /**
     * The ids of the categories the tree has at its version.
     */
    int[] getCategoryIds() {
        // The always-true condition selects every category at the tree's version, in id order.
        // CategoryCache fetches ahead in this order.
        ArrayList al = selectCategories("", "1 = 1", new Object[0]);
        int[] an = new int[al.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Number) ((Object[]) al.get(i))[0]).intValue();
        }
        return an;
    }

    public ICategoryCache getCategoryCache(Integer size, Boolean bGetAll) throws AustinException {
        // Each call builds a new cache with its own map.
        return new CategoryCache(this, size, bGetAll);
    }

    public ICategoryTreeMap getCategoryTreeMap(ICategoryTree dst) throws AustinException {
        // Maps at the tree's own version.
        return getCategoryTreeMapByVersion(dst, m_nVersionId);
    }

    public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree dst, int nVersionId) throws AustinException {
        if (null == dst) {
            throw new AustinException("A category tree to map " + m_sName + " to is needed");
        }
        return new CategoryTreeMap(m_ctx, this, dst, nVersionId);
    }

    // Asked by the widgets of pages

    public ICategory getRootCategory() throws AustinException {
        return getRootCategory(true);
    }

    public List getDisplayPathsForCategory(int nCategoryId, int nVersionId, String sDisplayDelimiter, String sDelimiter,
            String sRootPrefix) throws AustinException {
        // Another version loads a separate tree object, so its categories are not kept in this
        // tree's map.
        CategoryTree ctr = (nVersionId == m_nVersionId) ? this : load(m_ctx, m_nId, nVersionId);
        ICategory cat = (null == ctr) ? null : ctr.getCategory(nCategoryId);
        ArrayList al = new ArrayList();
        // An unknown or deleted category gives an empty list.
        if (null == cat) {
            return al;
        }
        ArrayList alDisplay = cat.getFullPaths(sDisplayDelimiter, false);
        ArrayList alFull = cat.getFullPaths(sDelimiter, true);
        // Pairs the display path with the prefixed full path by index, stopping at the end of the
        // shorter list.
        for (int i = 0; i < alDisplay.size() && i < alFull.size(); i++) {
            al.add(new String[] { (String) alDisplay.get(i), sRootPrefix + alFull.get(i) });
        }
        return al;
    }

    /**
     * The display paths (see getDisplayPathsForCategory) of the categories of the ids, whichever
     * their trees.
     */
    public static List getDisplayPathsForCategories(AustinContext ctx, List alCategoryIds, int nVersionId,
            String sDisplayDelimiter, String sDelimiter, String sRootPrefix) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < alCategoryIds.size(); i++) {
            // Ids may be Strings or Numbers, and a non-numeric one throws NumberFormatException.
            int nId = Integer.parseInt(String.valueOf(alCategoryIds.get(i)));
            // MAX picks one tree when the id has rows in several. The -1 fallback skips ids with
            // no row.
            int nCtrId = SpecSql.selectInt(ctx, "SELECT MAX(cat_container_id) FROM tctg_cat_category WHERE cat_id = ?",
                    new Object[] { new Integer(nId) }, -1);
            CategoryTree ctr = (nCtrId < 0) ? null : load(ctx, nCtrId, nVersionId);
            if (null != ctr) {
                al.addAll(ctr.getDisplayPathsForCategory(nId, nVersionId, sDisplayDelimiter, sDelimiter, sRootPrefix));
            }
        }
        return al;
    }

    public ArrayList getMappedCategoryTreeList() throws AustinException {
        ArrayList al = new ArrayList();
        // The distinct destination trees of CCM maps from this tree at its version, in id order.
        // Trees the catalog manager cannot resolve are skipped.
        ArrayList alIds = SpecSql.select(m_ctx, "SELECT DISTINCT eem_dst_container_id FROM tcnt_eem_entry_entry_map"
                + " WHERE eem_type = ? AND eem_src_container_id = ? AND eem_version_id <= ? AND eem_next_version_id >= ?"
                + " ORDER BY eem_dst_container_id", new Object[] { com.ibm.ccd.common.enum_.gen.MapTypeEnum.CCM_ENUM.db,
                new Integer(m_nId), new Integer(m_nVersionId), new Integer(m_nVersionId) });
        for (int i = 0; i < alIds.size(); i++) {
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(((Number) ((Object[]) alIds.get(i))[0]).intValue());
            if (null != ctr) {
                al.add(ctr);
            }
        }
        return al;
    }
}
