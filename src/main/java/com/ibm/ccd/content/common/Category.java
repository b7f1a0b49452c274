/*
 * Holds one category of a category tree, read at the tree's version from the category, attribute
 * and hierarchy tables, and carries the edits that the tree saves later. load builds the entry
 * picture, adds values inherited from the first parent, then calls markSaved, which keeps the row,
 * the values, the parents and the organizations as strings or copies; isChanged compares the
 * current state with those snapshots. Most mutators pass checkWritable and register the category
 * through tree().track. Paths, levels and ancestors are walked through getParentIds and the tree's
 * getCategory, while reorderEntry reads child order from the hierarchy and item-map tables and
 * rewrites it directly.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A category of a category tree, as the catalog side reads it: a row of tctg_cat_category (cat_id,
 * cat_company_id, cat_container_id, cat_primary_key, cat_collab_info, versions), its values in
 * tctg_cab_category_attributes and its parents in tctg_chi_category_hierarchy. Kept small; the
 * hierarchies make, save and move categories.
 */
public class Category extends AbstractEntry implements ICategory {

    protected String m_sStatus = null;

    /**
     * Sets only the context and the tree; m_nId is not set here. load and newCategory set the id,
     * and markForAttribUpdate assigns a fresh one only when the id is negative.
     */
    protected Category(AustinContext ctx, CategoryTree ctr) {
        m_ctx = ctx;
        setContainer(ctr);
    }

    /**
     * The category of the tree with the id, at the tree's version, or null.
     */
    public static Category load(AustinContext ctx, CategoryTree ctr, int nId) throws AustinException {
        // The version id appears twice so that it can fill both bounds of the window "version_id
        // <= v AND next_version_id >= v". The same array also serves the attribute query below,
        // whose four placeholders take the same values in the same order.
        Object[] ao = new Object[] { new Integer(nId), new Integer(ctr.getId()), new Integer(ctr.getVersionId()),
                new Integer(ctr.getVersionId()) };
        // Only the first row is read; an empty result means no category with this id is visible in
        // this tree at the tree's version.
        ArrayList al = SpecSql.select(ctx, "SELECT cat_collab_info, cat_secondary_spec_ids, cat_item_spec_ids"
                + " FROM tctg_cat_category WHERE cat_id = ?"
                + " AND cat_container_id = ? AND cat_version_id <= ? AND cat_next_version_id >= ?", ao);
        if (al.isEmpty()) {
            return null;
        }
        Category cat = new Category(ctx, ctr);
        cat.m_nId = nId;
        // The collaboration information and the spec columns come from the row's three columns in
        // the order of the SELECT list.
        cat.setColAreaInfoString((String) ((Object[]) al.get(0))[0]);
        cat.readSpecColumns((String) ((Object[]) al.get(0))[1], (String) ((Object[]) al.get(0))[2]);
        EntryData data = new EntryData();
        al = SpecSql.select(ctx, "SELECT cab_node_id, cab_parent_order, cab_order, cab_value_string,"
                + " cab_value_numeric, cab_value_date FROM tctg_cab_category_attributes WHERE cab_category_id = ?"
                + " AND cab_category_tree_id = ? AND cab_version_id <= ? AND cab_next_version_id >= ?", ao);
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            // Attribute rows whose node id the category cannot resolve are dropped, not reported.
            INode node = cat.getNode(((Number) row[0]).intValue());
            if (null != node) {
                // The date column wins over the numeric one, and the numeric over the string one.
                // For example, a row with only cab_value_numeric 12.5 gives "12.5", which is then
                // parsed with the node's attribute type; a Date becomes an AttrValue directly.
                Object o = (null != row[5]) ? row[5] : (null != row[4]) ? row[4] : row[3];
                AttrValue value = (null == o) ? null : (o instanceof java.util.Date) ? new AttrValue((java.util.Date) o)
                        : new AttrValue(o.toString(), node.getAttrType(), false);
                // Each value is placed by node id, parent order and occurrence order, so repeated
                // and nested occurrences keep their positions.
                data.update(node.getId(), ((Number) row[1]).intValue(), ((Number) row[2]).intValue(), value, -1);
            }
        }
        // Inherited values are added before the picture is built so that they appear in it.
        // addInheritedValues also calls getParentIds, so the parent list has been read before
        // markSaved takes its snapshot, and isChanged is false right after load.
        cat.addInheritedValues(data);
        cat.buildEntryPicture(data, false, true);
        cat.markSaved();
        return cat;
    }

    /**
     * "Category" and the primary key, as scripts print it.
     */
    public String toString() {
        // Uses getPrimaryKey(false), the same key that getCode and the row snapshot use.
        return "Category " + getPrimaryKey(false);
    }

    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.CATEGORY_ENUM;
    }

    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CATEGORY_ENUM;
    }

    /**
     * A category's container is its tree, so the tree id is the container id.
     */
    public int getCategoryTreeId() {
        return getContainerId();
    }

    public ICategoryTree getCategoryTree() {
        return (ICategoryTree) getContainer();
    }

    /**
     * The tree's spec comes first and is followed by the category's secondary specs; ids that
     * getSecondarySpecs cannot resolve are left out.
     */
    public List getSpecsDefiningMyAttrs() throws AustinException {
        ArrayList al = new ArrayList();
        if (null != getContainer().getSpec()) {
            al.add(getContainer().getSpec());
        }
        al.addAll(getSecondarySpecs());
        return al;
    }

    public String getStatus() {
        return m_sStatus;
    }

    public void setStatus(String sStatus) {
        m_sStatus = sStatus;
    }

    /**
     * The parents are read once and cached. ORDER BY chi_parent_id makes the first parent the one
     * with the smallest id, and that is the parent used by getFullPath and addInheritedValues. The
     * snapshot for isChanged is taken at the same time, and a copy is returned, so changes have to
     * go through m_alParentIds.
     */
    public List getParentIds() {
        if (null == m_alParentIds) {
            m_alParentIds = new ArrayList();
            ArrayList alRows = SpecSql.select(m_ctx, "SELECT chi_parent_id FROM tctg_chi_category_hierarchy"
                    + " WHERE chi_child_id = ? AND chi_version_id <= ? AND chi_next_version_id >= ? ORDER BY chi_parent_id",
                    new Object[] { new Integer(m_nId), new Integer(getVersionId()), new Integer(getVersionId()) });
            for (int i = 0; i < alRows.size(); i++) {
                m_alParentIds.add(new Integer(((Number) ((Object[]) alRows.get(i))[0]).intValue()));
            }
            m_alDbParentIds = new ArrayList(m_alParentIds);
        }
        return new ArrayList(m_alParentIds);
    }

    /**
     * The names (values of the tree's path attribute) from the root down to the category,
     * separated by "/", through the first parent of each.
     */
    public String getFullPath() throws AustinException {
        return getFullPath("/");
    }

    /**
     * Recurses through the first parent only. A category with no path attribute or no name is
     * shown by its id: for example, a root "All", a parent "Shoes" and an unnamed category 42 give
     * "All/Shoes/42".
     */
    public String getFullPath(String sDelim) throws AustinException {
        INode pathNode = getCategoryTree().getPathAttribute();
        AttrValue name = (null == pathNode) ? null : getAttributeValue(pathNode.getId(), 0);
        String sName = ((null == name) || name.isNull()) ? "" + m_nId : name.toString();
        List parents = getParentIds();
        // A first parent that the tree cannot return ends the path at this category, as it would
        // for a root.
        Category parent = parents.isEmpty() ? null : (Category) getCategoryTree().getCategory(
                ((Integer) parents.get(0)).intValue());
        return (null == parent) ? sName : parent.getFullPath(sDelim) + sDelim + sName;
    }

    /**
     * The full paths of the categories of the ids (of any tree, at the version), without the
     * root's name unless bWithRoot.
     */
    public static ArrayList getFullPaths(AustinContext ctx, int nVersionId, MultiTypeList ids, String sDelim,
            boolean bWithRoot) throws AustinException {
        ArrayList al = new ArrayList();
        // A null delimiter becomes "/".
        String sD = (null == sDelim) ? "/" : sDelim;
        for (int i = 0; i < ids.size(); i++) {
            // -1 is the default when no category row matches the id at the version, and ids like
            // that are skipped. The result can therefore be shorter than ids, and its positions
            // need not line up with them.
            int nTreeId = SpecSql.selectInt(ctx, "SELECT cat_container_id FROM tctg_cat_category WHERE cat_id = ?"
                    + " AND cat_version_id <= ? AND cat_next_version_id >= ?", new Object[] {
                    new Integer(ids.getInt(i)), new Integer(nVersionId), new Integer(nVersionId) }, -1);
            CategoryTree ctr = (-1 == nTreeId) ? null : CategoryTree.load(ctx, nTreeId, nVersionId);
            Category cat = (null == ctr) ? null : load(ctx, ctr, ids.getInt(i));
            if (null != cat) {
                String sPath = cat.getFullPath(sD);
                int n = sPath.indexOf(sD);
                // Without the root, everything up to and including the first delimiter is cut:
                // "All/Shoes/Boots" becomes "Shoes/Boots". A root's own path has no delimiter and
                // is kept whole.
                al.add((bWithRoot || (n < 0)) ? sPath : sPath.substring(n + sD.length()));
            }
        }
        return al;
    }

    /**
     * The copy gets the attribute values through copySpecDrivenAttributes and a rebuilt ordering.
     * Its id, parents and collaboration information are not set here.
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container) {
        Category clone = new Category(m_ctx, (CategoryTree) container);
        copySpecDrivenAttributes(clone, bAvoidUniqueSeqAttrs);
        clone.rebuildOrdering();
        return clone;
    }

    protected IEntry getLatestDatabaseVersion() throws AustinException {
        // Reloads the tree at its current version and reads this id from it, so the result
        // reflects what is stored now rather than the version this instance was read at.
        return load(m_ctx, CategoryTree.load(m_ctx, getContainerId(), AbstractContainer.CURRENT_VERSION), m_nId);
    }

    /**
     * After a save: the category in the database is a copy of this one (same id, values and
     * collaboration information).
     */
    protected void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException {
        // The clone has no id or collaboration information of its own, so both are copied over
        // before it stands as the database copy.
        Category saved = (Category) cloneEntry(false, getContainer());
        saved.m_nId = m_nId;
        saved.setColAreaInfoString(getColAreaInfoString());
        m_entryInDatabase = saved;
        m_oldEntryRetrievedFromDb = true;
    }

    public List checkLocksFor(DatabaseActionEnum action) throws AustinException {
        // true lets the lock manager obtain the locks it checks; the method below passes false and
        // only checks.
        return m_ctx.getLockMgr().checkEntryLocks(this, action, true);
    }

    public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action) throws AustinException {
        return m_ctx.getLockMgr().checkEntryLocks(this, action, false);
    }

    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
        return getFullPath();
    }

    public String getAssociationsXMLRepresentation() throws AustinException {
        // The path is HTML-escaped so that names containing markup characters stay inside the path
        // element.
        return "<path>" + com.ibm.ccd.common.util.StringUtils.escapeForHTML(getFullPath(), false) + "</path>";
    }

    // Hierarchies: parents, children, paths and levels, the category's own and its
    // items' secondary specs, organizations, the order of entries under it; CategoryTree saves
    // what is kept here.

    /**
     * made since the tree was read, and not saved yet
     */
    boolean m_bNew = false;

    /**
     * Set by delete; isChanged then reports a change, and the tree does the removal when it saves.
     */
    boolean m_bDeleted = false;

    /**
     * checkWritable refuses edits when this flag or the tree's read-only state is set.
     */
    boolean m_bReadOnly = false;

    /**
     * ids (Integer) of the parents, read at first use
     */
    ArrayList m_alParentIds = null;

    /**
     * ids of the secondary specs that give the category attributes of its own
     */
    MultiTypeList m_alSecondarySpecIds = new MultiTypeList();

    /**
     * item secondary spec id (Integer) to the ids (Strings) of the catalogs it is for; none: all
     */
    LinkedHashMap m_hmItemSpecs = new LinkedHashMap();

    /**
     * {tree id, category id} of the organizations, read at first use
     */
    ArrayList m_alOrganizations = null;

    /**
     * the primary key, collaboration information and spec columns, the values, the parents and
     * the organizations as saved (the last two once read)
     */
    String m_sDbRow = null;

    /**
     * The values line by line as getValuesString writes them.
     */
    String m_sDbValues = null;

    /**
     * A copy of the parent ids at their first read or at the last markSaved; it is null while the
     * parents have not been read.
     */
    ArrayList m_alDbParentIds = null;

    /**
     * refsString of the organizations at their first read or at the last markSaved.
     */
    String m_sDbOrganizations = null;

    /**
     * Whether a save would write anything for the category.
     */
    boolean isChanged() throws AustinException {
        // Parents and organizations count only once they have been read; a null list cannot have
        // been edited. The parent lists are compared in order, so the same parents in another
        // order also count as a change.
        return m_bNew || m_bDeleted || !getRowString().equals(m_sDbRow) || !getValuesString().equals(m_sDbValues)
                || ((null != m_alParentIds) && !m_alParentIds.equals(m_alDbParentIds))
                || ((null != m_alOrganizations) && !refsString(m_alOrganizations).equals(m_sDbOrganizations));
    }

    /**
     * Takes what the category holds now as what is saved.
     */
    void markSaved() throws AustinException {
        // Clears m_bNew but not m_bDeleted; the snapshots are copies, so later edits to the live
        // lists still show up in isChanged.
        m_bNew = false;
        m_sDbRow = getRowString();
        m_sDbValues = getValuesString();
        m_alDbParentIds = (null == m_alParentIds) ? null : new ArrayList(m_alParentIds);
        m_sDbOrganizations = (null == m_alOrganizations) ? null : refsString(m_alOrganizations);
    }

    /**
     * One line for each occurrence that is neither the root nor non-persisted, in picture order,
     * written as its EntryData key, "=", and the localized value, or an empty text when there is
     * none.
     */
    private String getValuesString() {
        StringBuffer sb = new StringBuffer();
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if (!en.getNode().isRoot() && !en.getNode().isNonPersisted()) {
                sb.append(EntryData.key(en.getId(), en.getParentOrder(), en.getOrder())).append('=').append(
                        (null == en.getLocalizedValue()) ? "" : en.getLocalizedValue().toString()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Only the category ids are joined, each followed by a comma: {{5,12},{5,30}} gives "12,30,".
     * Tree ids do not take part in the comparison.
     */
    private static String refsString(ArrayList alRefs) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < alRefs.size(); i++) {
            sb.append(((int[]) alRefs.get(i))[1]).append(',');
        }
        return sb.toString();
    }

    /**
     * The category of the tree with the id (the tree's own instance), or null.
     */
    public static Category getById(AustinContext ctx, CategoryTree ctr, int nId) throws AustinException {
        // Delegates to the tree, so the instance returned is the one the tree keeps.
        return (Category) ctr.getCategory(nId);
    }

    /**
     * A new category of the tree with the id, its picture empty but for default values.
     */
    static Category newCategory(AustinContext ctx, CategoryTree ctr, int nId, Integer parentId) throws AustinException {
        Category cat = new Category(ctx, ctr);
        cat.m_nId = nId;
        // m_bNew makes isChanged true until markSaved. A list that is already set stops
        // getParentIds from querying rows that do not exist yet; with a null parentId the category
        // has no parent, which delete and getFullPath treat as a root.
        cat.m_bNew = true;
        cat.m_alParentIds = new ArrayList();
        if (null != parentId) {
            cat.m_alParentIds.add(parentId);
        }
        cat.buildEntryPicture(null, false, true);
        // Defaults are filled only after buildEntryPicture, because they go into the picture's
        // master node.
        ctr.getEntryPopulator().populateDefaults(cat.getMasterNode());
        return cat;
    }

    /**
     * Reads cat_secondary_spec_ids ("12,15") and cat_item_spec_ids ("12,15@3@4": spec 15 for the
     * catalogs 3 and 4 only).
     */
    void readSpecColumns(String sSecondary, String sItemSpecs) {
        // Empty pieces are skipped, so an empty column or "12,,15" is accepted; a piece that is
        // not a number makes Integer.parseInt throw NumberFormatException.
        String[] as = StringUtils.checkString(sSecondary, "").split(",");
        for (int i = 0; i < as.length; i++) {
            if (as[i].length() > 0) {
                m_alSecondarySpecIds.addInt(Integer.parseInt(as[i]));
            }
        }
        as = StringUtils.checkString(sItemSpecs, "").split(",");
        for (int i = 0; i < as.length; i++) {
            if (as[i].length() > 0) {
                // "15@3@4" splits into ["15","3","4"]; the first element is removed as the spec id
                // 15, and ["3","4"] stays as its catalog ids. A plain "12" leaves an empty list,
                // which means every catalog.
                ArrayList al = new ArrayList(Arrays.asList(as[i].split("@")));
                m_hmItemSpecs.put(Integer.valueOf((String) al.remove(0)), al);
            }
        }
    }

    String getSecondarySpecColumn() {
        return join(m_alSecondarySpecIds, ",");
    }

    /**
     * Reverses readSpecColumns: 12 -> [] and 15 -> ["3","4"] give "12,15@3@4". The LinkedHashMap
     * keeps the insertion order, and putting a key that already exists keeps its place.
     */
    String getItemSpecColumn() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = m_hmItemSpecs.keySet().iterator(); it.hasNext();) {
            Object id = it.next();
            ArrayList al = (ArrayList) m_hmItemSpecs.get(id);
            sb.append((sb.length() > 0) ? "," : "").append(id).append(al.isEmpty() ? "" : "@").append(join(al, "@"));
        }
        return sb.toString();
    }

    private static String join(List al, String sDelim) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < al.size(); i++) {
            sb.append((i > 0) ? sDelim : "").append(al.get(i));
        }
        return sb.toString();
    }

    /**
     * The four parts are separated by newlines. isChanged compares this text with m_sDbRow, so a
     * change to the key, the collaboration information or either spec column marks the category as
     * changed.
     */
    String getRowString() throws AustinException {
        return getPrimaryKey(false) + "\n" + getColAreaInfoString() + "\n" + getSecondarySpecColumn() + "\n"
                + getItemSpecColumn();
    }

    private ArrayList getSecondarySpecs() throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alSecondarySpecIds.size(); i++) {
            // Ids without a spec are dropped rather than reported.
            ISpec spec = m_ctx.getCatalogMgr().getSpecById(m_alSecondarySpecIds.getInt(i));
            if (null != spec) {
                al.add(spec);
            }
        }
        return al;
    }

    /**
     * In a tree that uses inheritance, the values the category lacks are those of its (first)
     * parent, but for its name and primary key.
     */
    void addInheritedValues(EntryData data) throws AustinException {
        CategoryTree ctr = (CategoryTree) getContainer();
        List parents = getParentIds();
        // getParentIds runs first even when inheritance is off, so the parent list is cached
        // either way.
        if (!ctr.usesInheritance() || parents.isEmpty()) {
            return;
        }
        // With no such parent, the list stays empty and nothing is inherited; inside the loop the
        // parent is therefore non-null.
        Category parent = ctr.loadCategory(((Integer) parents.get(0)).intValue(), true);
        ArrayList al = (null == parent) ? new ArrayList() : parent.getOrderedFlatEntryNodes();
        INode pathNode = ctr.getPathAttribute();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            INode node = en.getNode();
            // An occurrence is skipped when it is the root, the primary key or the path attribute
            // (the name), when it has no value, when this category has no such node, or when this
            // category already has a value at the same parent order and order.
            if (node.isRoot() || node.isPrimaryKey() || !en.hasValue() || (null == getNode(node.getId()))
                    || ((null != pathNode) && (pathNode.getId() == node.getId()))
                    || (null != data.getAttrValue(node.getId(), en.getParentOrder(), en.getOrder()))) {
                continue;
            }
            // The value records the tree id and the parent's id as its source.
            data.setInheritedValue(node.getId(), en.getParentOrder(), en.getOrder(), new InheritanceValue(en
                    .getValue(), ctr.getId(), false, parent.getId(), 0));
        }
    }

    /**
     * Node ids (as strings) of the occurrences in the picture.
     */
    Set nodeIdsInPicture() throws AustinException {
        // Node ids are kept as strings, and repeated occurrences of one node collapse into a
        // single entry.
        HashSet hs = new HashSet();
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            hs.add("" + ((EntryNode) al.get(i)).getId());
        }
        return hs;
    }

    private CategoryTree tree() {
        return (CategoryTree) getContainer();
    }

    private void checkWritable() throws AustinException {
        if (m_bReadOnly || tree().isReadOnly()) {
            throw new AustinException("Category " + getName() + " of " + tree().getName() + " is read only");
        }
    }

    public String getName() throws AustinException {
        INode pathNode = getCategoryTree().getPathAttribute();
        AttrValue name = (null == pathNode) ? null : getAttributeValue(pathNode.getId(), 0);
        // Unlike getFullPath, this gives null instead of the id when there is no name.
        return ((null == name) || name.isNull()) ? null : name.toString();
    }

    public String getPathAttributeValue() throws AustinException {
        return getName();
    }

    public String getCode() throws AustinException {
        return getPrimaryKey(false);
    }

    public HashMap getParents() throws AustinException {
        return getParents(null);
    }

    /**
     * Parents are looked up in the cache first and in the tree after that; parents found in
     * neither are left out. The LinkedHashMap keeps the ascending id order of getParentIds, with
     * the ids as strings for keys; CategorizationSearchCriteria.matches takes these values as the
     * categories of a category entry.
     */
    public HashMap getParents(ICategoryCache cache) throws AustinException {
        HashMap hm = new LinkedHashMap();
        List al = getParentIds();
        for (int i = 0; i < al.size(); i++) {
            int nId = ((Integer) al.get(i)).intValue();
            ICategory parent = (null == cache) ? null : cache.getCategoryById(nId);
            if (null == parent) {
                parent = getCategoryTree().getCategory(nId);
            }
            if (null != parent) {
                hm.put("" + nId, parent);
            }
        }
        return hm;
    }

    public boolean hasChildren() throws AustinException {
        return !tree().getChildRows(m_nId).isEmpty();
    }

    public ArrayList getChildren(boolean bWithItems, ICatalog ctg, boolean bReadOnly) throws AustinException {
        ArrayList al = new ArrayList();
        // Without bWithItems no catalog is passed, so only the child categories are listed.
        ArrayList alEntries = getOrderedEntries(bWithItems ? ctg : null);
        for (int i = 0; i < alEntries.size(); i++) {
            int[] an = (int[]) alEntries.get(i);
            // Kind 0 is read from the tree and kind 1 from the catalog. Entries that load as null
            // are dropped, so positions in the result can differ from those of getEntryPosition.
            IEntry entry = (0 == an[0]) ? tree().loadCategory(an[1], bReadOnly) : ctg.getItemById(an[1]);
            if ((entry instanceof Item) && bReadOnly) {
                ((Item) entry).setReadOnly(true);
            }
            if (null != entry) {
                al.add(entry);
            }
        }
        return al;
    }

    /**
     * {0 for a category or 1 for an item, id, position} of the child categories and (with a
     * catalog) of the catalog's items in the category, by position (those without one last),
     * categories first, then by id.
     */
    private ArrayList getOrderedEntries(ICatalog ctg) throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alRows = tree().getChildRows(m_nId);
        // Each child row gives {id, position}; it is stored as {0, id, position}.
        for (int i = 0; i < alRows.size(); i++) {
            int[] an = (int[]) alRows.get(i);
            al.add(new int[] { 0, an[0], an[1] });
        }
        if (null != ctg) {
            alRows = SpecSql.select(m_ctx, "SELECT icm_item_id, icm_position FROM tctg_icm_item_category_map"
                    + " WHERE icm_category_id = ? AND icm_catalog_id = ? AND icm_version_id <= ?"
                    + " AND icm_next_version_id >= ?", new Object[] { new Integer(m_nId), new Integer(ctg.getId()),
                    new Integer(ctg.getVersionId()), new Integer(ctg.getVersionId()) });
            for (int i = 0; i < alRows.size(); i++) {
                Object[] row = (Object[]) alRows.get(i);
                // An item with no position gets Integer.MAX_VALUE, so it sorts after every
                // positioned entry.
                al.add(new int[] { 1, ((Number) row[0]).intValue(),
                        (null == row[1]) ? Integer.MAX_VALUE : ((Number) row[1]).intValue() });
            }
        }
        // Sorts by position, then categories (0) before items (1), then by id. For example,
        // category 9 at 1, item 4 at 1 and item 2 with no position come out as [category 9, item
        // 4, item 2]. Subtracting the kinds cannot overflow because they are only 0 or 1.
        Collections.sort(al, new Comparator() {
            public int compare(Object o1, Object o2) {
                int[] a1 = (int[]) o1;
                int[] a2 = (int[]) o2;
                return (a1[2] != a2[2]) ? Integer.compare(a1[2], a2[2]) : (a1[0] != a2[0]) ? a1[0] - a2[0]
                        : Integer.compare(a1[1], a2[1]);
            }
        });
        return al;
    }

    private static int indexOf(ArrayList alEntries, IEntry entry) {
        // Anything that is not an ICategory is matched as an item, and both kind and id must
        // agree.
        int nKind = (entry instanceof ICategory) ? 0 : 1;
        for (int i = 0; i < alEntries.size(); i++) {
            int[] an = (int[]) alEntries.get(i);
            if ((an[0] == nKind) && (an[1] == entry.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result is the zero-based index in the order of getOrderedEntries.
     */
    public int getEntryPosition(ICatalog ctg, IEntry child) throws AustinException {
        int n = indexOf(getOrderedEntries(ctg), child);
        if (n < 0) {
            throw new AustinException(child + " is not under category " + getName());
        }
        return n;
    }

    public int reorderEntry(ICatalog ctg, IEntry child, int nPosition, boolean bInsertBefore) throws AustinException {
        ArrayList al = getOrderedEntries(ctg);
        int nFrom = indexOf(al, child);
        if (nFrom < 0) {
            throw new AustinException(child + " is not under category " + getName());
        }
        int[] anChild = (int[]) al.remove(nFrom);
        // The target is clamped to the list after removal: with 4 entries, moving entry 0 to 2
        // with bInsertBefore false gives a size of 3, nTo = 2, and then 3, so the entry goes to
        // the end; at the end, nothing is added.
        int nTo = Math.max(0, Math.min(nPosition, al.size()));
        if (!bInsertBefore && (nTo < al.size())) {
            nTo++;
        }
        al.add(nTo, anChild);
        // Every entry's position is rewritten as its new index, straight into the current-version
        // rows rather than through track.
        for (int i = 0; i < al.size(); i++) {
            int[] an = (int[]) al.get(i);
            if ((0 == an[0]) && (0 == SpecSql.update(m_ctx, "UPDATE tctg_chi_category_hierarchy SET chi_position = ?"
                    + " WHERE chi_parent_id = ? AND chi_child_id = ? AND chi_next_version_id = ?", new Object[] {
                    new Integer(i), new Integer(m_nId), new Integer(an[1]),
                    new Integer(AbstractContainer.CURRENT_VERSION) }))) {
                // Zero updated rows means the link from this category to the child has no
                // current-version row yet; item updates are not checked in the same way.
                throw new AustinException("Save category tree " + tree().getName() + " before ordering its categories");
            }
            if (1 == an[0]) {
                SpecSql.update(m_ctx, "UPDATE tctg_icm_item_category_map SET icm_position = ? WHERE icm_category_id = ?"
                        + " AND icm_item_id = ? AND icm_next_version_id = ?", new Object[] { new Integer(i),
                        new Integer(m_nId), new Integer(an[1]), new Integer(AbstractContainer.CURRENT_VERSION) });
            }
        }
        return nTo;
    }

    public void addChild(ICategory child) throws AustinException {
        // The child must be a category of the same tree; the type check runs before checkWritable.
        if ((null == child) || (child.getCategoryTreeId() != getCategoryTreeId())) {
            throw new AustinException("Only a category of " + tree().getName() + " can be a child of " + getName());
        }
        checkWritable();
        // track gives the tree's own instance, and that is the one whose parents change.
        Category cat = tree().track((Category) child);
        // Making a category its own child, or the child of one of its descendants, would form a
        // loop, which the path and level walks would cut off.
        if ((cat.getId() == m_nId) || getAncestorIds().contains(new Integer(cat.getId()))) {
            throw new AustinException("Category " + cat.getName() + " is above " + getName());
        }
        // Adding an existing parent again does nothing. This call also fills m_alParentIds, which
        // the append below relies on.
        if (cat.getParentIds().contains(new Integer(m_nId))) {
            return;
        }
        if (null != tree().getChildByName(this, cat.getName(), false)) {
            throw new AustinException("Category " + getName() + " already has a child named " + cat.getName());
        }
        // The new parent is appended, so the first parent, and with it getFullPath, stays the same
        // until a reload sorts the parents by id.
        cat.m_alParentIds.add(new Integer(m_nId));
    }

    public void removeChild(ICategory child) throws AustinException {
        checkWritable();
        Category cat = tree().track((Category) child);
        // getParentIds fills m_alParentIds, which is then read and changed directly.
        if (!cat.getParentIds().contains(new Integer(m_nId))) {
            throw new AustinException("Category " + cat.getName() + " is not a child of " + getName());
        }
        // A category has to keep at least one parent, so removing its last one is refused instead
        // of turning it into a root.
        if (cat.m_alParentIds.size() < 2) {
            throw new AustinException("Category " + cat.getName() + " would have no parent left");
        }
        cat.m_alParentIds.remove(new Integer(m_nId));
    }

    /**
     * A breadth-first walk over all parents. hs.add returns false for ids that have already been
     * seen, so shared ancestors and loops are expanded once; ids the tree cannot return remain in
     * the set without being expanded.
     */
    private HashSet getAncestorIds() throws AustinException {
        HashSet hs = new HashSet();
        ArrayList alTodo = new ArrayList(getParentIds());
        while (!alTodo.isEmpty()) {
            Integer id = (Integer) alTodo.remove(0);
            Category parent = hs.add(id) ? (Category) tree().getCategory(id.intValue()) : null;
            if (null != parent) {
                alTodo.addAll(parent.getParentIds());
            }
        }
        return hs;
    }

    public void delete() throws AustinException {
        checkWritable();
        // A category with no parents is the root.
        if (getParentIds().isEmpty()) {
            throw new AustinException("The root category of " + tree().getName() + " cannot be deleted");
        }
        if (hasChildren()) {
            throw new AustinException("Category " + getName() + " has child categories");
        }
        // Only items mapped at the current version count.
        if (SpecSql.selectInt(m_ctx, "SELECT COUNT(*) FROM tctg_icm_item_category_map WHERE icm_category_id = ?"
                + " AND icm_next_version_id = ?", new Object[] { new Integer(m_nId),
                new Integer(AbstractContainer.CURRENT_VERSION) }, 0) > 0) {
            throw new AustinException("Category " + getName() + " has items");
        }
        // Only marks the tracked instance; the tree deletes it when it saves.
        tree().track(this).m_bDeleted = true;
    }

    public ArrayList getFullPaths(String sDelimiter, boolean bWithRoot) throws AustinException {
        String sDelim = (null == sDelimiter) ? "/" : sDelimiter;
        ArrayList al = new ArrayList();
        // Each way from the root down gives one path; sorting orders them as strings, case
        // included. Boots under both Shoes and Sale, with root All, gives
        // ["Sale/Boots","Shoes/Boots"] without the root. For the root itself without the root, the
        // result is an empty text.
        ArrayList alPaths = getPathsFromRoot(new HashSet());
        for (int i = 0; i < alPaths.size(); i++) {
            List names = (List) alPaths.get(i);
            al.add(join(bWithRoot ? names : names.subList(1, names.size()), sDelim));
        }
        Collections.sort(al);
        return al;
    }

    /**
     * The lists of names from the root to the category, one for each way down.
     */
    private ArrayList getPathsFromRoot(HashSet hsSeen) throws AustinException {
        ArrayList al = new ArrayList();
        List parents = getParentIds();
        // A root, or a category already seen on this branch, starts a path with its own name. This
        // cuts loops short.
        if (parents.isEmpty() || !hsSeen.add(new Integer(m_nId))) {
            ArrayList alNames = new ArrayList();
            alNames.add(getName());
            al.add(alNames);
            return al;
        }
        for (int i = 0; i < parents.size(); i++) {
            Category parent = (Category) tree().getCategory(((Integer) parents.get(i)).intValue());
            // Each branch gets its own copy of the seen set, so a category reached by two separate
            // ways is walked for each of them. A parent the tree cannot return contributes no
            // path.
            ArrayList alUp = (null == parent) ? new ArrayList() : parent.getPathsFromRoot(new HashSet(hsSeen));
            for (int j = 0; j < alUp.size(); j++) {
                ((List) alUp.get(j)).add(getName());
                al.add(alUp.get(j));
            }
        }
        return al;
    }

    public int[] getLevels() throws AustinException {
        TreeSet ts = new TreeSet();
        ArrayList alPaths = getPathsFromRoot(new HashSet());
        for (int i = 0; i < alPaths.size(); i++) {
            // The level is the number of names on a path minus one: 0 for the root, 1 directly
            // under it. Paths [All,Shoes,Boots] and [All,Boots] give {1,2}, and the TreeSet
            // removes duplicates and sorts in ascending order.
            ts.add(new Integer(((List) alPaths.get(i)).size() - 1));
        }
        int[] an = new int[ts.size()];
        int i = 0;
        for (Iterator it = ts.iterator(); it.hasNext();) {
            an[i++] = ((Integer) it.next()).intValue();
        }
        return an;
    }

    /**
     * {tree id, category id} of the organizations the category is mapped to.
     */
    ArrayList getOrganizationRefs() throws AustinException {
        // Read once: CCM map rows from this category to categories of organization trees, ordered
        // by the target category id, with the snapshot for isChanged taken at the same time. The
        // cached list itself is returned.
        if (null == m_alOrganizations) {
            m_alOrganizations = new ArrayList();
            ArrayList al = SpecSql.select(m_ctx, "SELECT eem_dst_container_id, eem_dst_entry_id FROM tcnt_eem_entry_entry_map"
                    + ", tctg_ctr_category_tree WHERE eem_src_entry_id = ? AND eem_src_container_id = ? AND eem_type = ?"
                    + " AND ctr_id = eem_dst_container_id AND ctr_type = ? AND eem_version_id <= ?"
                    + " AND eem_next_version_id >= ? ORDER BY eem_dst_entry_id", new Object[] { new Integer(m_nId),
                    new Integer(getCategoryTreeId()), MapTypeEnum.CCM_ENUM.db,
                    CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db, new Integer(getVersionId()),
                    new Integer(getVersionId()) });
            for (int i = 0; i < al.size(); i++) {
                Object[] row = (Object[]) al.get(i);
                m_alOrganizations.add(new int[] { ((Number) row[0]).intValue(), ((Number) row[1]).intValue() });
            }
            m_sDbOrganizations = refsString(m_alOrganizations);
        }
        return m_alOrganizations;
    }

    public ArrayList getOrganizations() throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alRefs = getOrganizationRefs();
        for (int i = 0; i < alRefs.size(); i++) {
            int[] an = (int[]) alRefs.get(i);
            // References whose tree or category cannot be found are dropped.
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(an[0]);
            ICategory org = (null == ctr) ? null : ctr.getCategory(an[1]);
            if (null != org) {
                al.add(org);
            }
        }
        return al;
    }

    public void mapToCategories(ArrayList alOrganizations, boolean bAdd) throws AustinException {
        checkWritable();
        // bAdd merges with the current mapping; otherwise the list replaces it, and a null list
        // then clears it.
        ArrayList al = bAdd ? new ArrayList(getOrganizationRefs()) : new ArrayList();
        for (int i = 0; (null != alOrganizations) && (i < alOrganizations.size()); i++) {
            Object o = alOrganizations.get(i);
            // Each element has to be a category of an organization tree; a bad element stops the
            // method before anything is assigned, so the mapping stays as it was.
            if (!(o instanceof ICategory) || (((ICategory) o).getCategoryTree()
                    .getCategoryTreeTypeEnum() != CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM)) {
                throw new AustinException("[" + o + "] is not an organization");
            }
            ICategory org = (ICategory) o;
            boolean bHave = false;
            for (int j = 0; j < al.size(); j++) {
                // Duplicates are detected by category id only.
                bHave |= ((int[]) al.get(j))[1] == org.getId();
            }
            if (!bHave) {
                al.add(new int[] { org.getCategoryTreeId(), org.getId() });
            }
        }
        tree().track(this).m_alOrganizations = al;
    }

    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs() throws AustinException {
        MultiTypeList al = new MultiTypeList();
        al.addAll(m_alSecondarySpecIds);
        return al;
    }

    private ISpec getSecondarySpec(int nSpecId) throws AustinException {
        ISpec spec = (nSpecId > 0) ? m_ctx.getCatalogMgr().getSpecById(nSpecId) : null;
        if ((null == spec) || (spec.getSpecType() != SpecTypeEnum.SECONDARY_SPEC_ENUM)) {
            throw new AustinException("No secondary spec has the id " + nSpecId);
        }
        return spec;
    }

    public void addSecondarySpecDefiningMyAttrById(int nSpecId, boolean bAddToPicture) throws AustinException {
        checkWritable();
        ISpec spec = getSecondarySpec(nSpecId);
        // The spec is checked even when it is already listed; the id is stored on the tracked
        // instance.
        if (!m_alSecondarySpecIds.contains(new Integer(nSpecId))) {
            tree().track(this).m_alSecondarySpecIds.addInt(nSpecId);
        }
        if (bAddToPicture) {
            // With bAddToPicture, the spec's attributes are added to the picture now, and the
            // ordering is rebuilt to include them.
            addEntryNodeSubtreeForSpec(spec);
            rebuildOrdering();
        }
    }

    public void removeSecondarySpecDefiningMyAttrsById(int nSpecId) throws AustinException {
        checkWritable();
        // The id is removed from this instance's list before tracking. Each top-level subtree of
        // that spec is then taken out of the picture, iterating over a copy so the removals do not
        // disturb the loop.
        if (!m_alSecondarySpecIds.remove(new Integer(nSpecId))) {
            throw new AustinException("Category " + getName() + " has no secondary spec of the id " + nSpecId);
        }
        tree().track(this);
        ArrayList al = new ArrayList(getMasterNode().getChildren());
        for (int i = 0; i < al.size(); i++) {
            EntryNode root = (EntryNode) al.get(i);
            if (root.getNode().getSpec().getId() == nSpecId) {
                root.remove();
            }
        }
        rebuildOrdering();
    }

    public MultiTypeList getItemSpecIds() throws AustinException {
        MultiTypeList al = new MultiTypeList();
        al.addAll(m_hmItemSpecs.keySet());
        return al;
    }

    public ArrayList getItemSpecs(ICatalog ctg, boolean bReadOnly) throws AustinException {
        ArrayList al = new ArrayList();
        for (Iterator it = m_hmItemSpecs.keySet().iterator(); it.hasNext();) {
            Integer id = (Integer) it.next();
            ArrayList alCtgs = (ArrayList) m_hmItemSpecs.get(id);
            // A null catalog takes every spec; otherwise a spec applies when its catalog list is
            // empty or names this catalog. bReadOnly decides whether the shared or a mutable spec
            // is returned, and ids without a spec are skipped.
            if ((null == ctg) || alCtgs.isEmpty() || alCtgs.contains("" + ctg.getId())) {
                ISpec spec = bReadOnly ? m_ctx.getCatalogMgr().getSpecById(id.intValue()) : m_ctx.getCatalogMgr()
                        .getMutableSpecById(id.intValue());
                if (null != spec) {
                    al.add(spec);
                }
            }
        }
        return al;
    }

    /**
     * The ids (Strings) of the secondary specs the items of the catalog in the category get: the
     * tree's, then the category's for that catalog.
     */
    ArrayList getItemSpecIdsForCatalog(int nCatalogId) {
        // Tree specs come first, then category specs for this catalog, without duplicates. With
        // tree ["7"] and category 12 -> [] and 15 -> ["3"], catalog 3 gives ["7","12","15"] and
        // catalog 4 gives ["7","12"].
        ArrayList al = getContainer().getSecondarySpecIds();
        for (Iterator it = m_hmItemSpecs.keySet().iterator(); it.hasNext();) {
            Integer id = (Integer) it.next();
            ArrayList alCtgs = (ArrayList) m_hmItemSpecs.get(id);
            if ((alCtgs.isEmpty() || alCtgs.contains("" + nCatalogId)) && !al.contains(id.toString())) {
                al.add(id.toString());
            }
        }
        return al;
    }

    public void addItemSpecById(int nSpecId, ArrayList alCatalogIds) throws AustinException {
        checkWritable();
        getSecondarySpec(nSpecId);
        ArrayList al = new ArrayList();
        for (int i = 0; (null != alCatalogIds) && (i < alCatalogIds.size()); i++) {
            // Catalog ids are stored as strings to match the contains("" + id) lookups; a null
            // list stores an empty one, which means all catalogs, and putting an existing spec
            // replaces its list.
            al.add(String.valueOf(alCatalogIds.get(i)));
        }
        tree().track(this).m_hmItemSpecs.put(new Integer(nSpecId), al);
    }

    public void removeItemSpecById(int nSpecId) throws AustinException {
        checkWritable();
        // The entry is removed before the category is tracked.
        if (null == m_hmItemSpecs.remove(new Integer(nSpecId))) {
            throw new AustinException("Category " + getName() + " gives its items no spec of the id " + nSpecId);
        }
        tree().track(this);
    }

    public ArrayList getMappedCategoriesForCategoryTreeId(int nCtrId) throws AustinException {
        ArrayList al = new ArrayList();
        ICategoryTree dst = m_ctx.getCatalogMgr().getCategoryTreeById(nCtrId);
        if (null == dst) {
            return al;
        }
        // The tree's map to the target tree gives the target ids, which are parsed from their
        // string form; ids without a category are dropped. A missing target tree gives an empty
        // list.
        MultiTypeList ids = getCategoryTree().getCategoryTreeMap(dst).getDstCategoryIdList(m_nId);
        for (int i = 0; i < ids.size(); i++) {
            ICategory cat = dst.getCategory(Integer.parseInt(String.valueOf(ids.get(i))));
            if (null != cat) {
                al.add(cat);
            }
        }
        return al;
    }

    // Collaboration areas

    /**
     * The copy becomes a new category of the tree, under its root, so it entails no other
     * checkout.
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container, ArrayList alEntailedCheckouts) {
        // alEntailedCheckouts is left untouched.
        Category clone = (Category) cloneEntry(bAvoidUniqueSeqAttrs, container);
        clone.markForAttribUpdate();
        return clone;
    }

    /**
     * A copy made by cloneEntry becomes a new category of its tree, under the root.
     */
    public void markForAttribUpdate() {
        // A negative id marks a copy that has no row yet: it gets an id from seq_cat_id, the new
        // flag, and the root as its only parent, or no parent when the tree has no root. A
        // category with a valid id is only tracked.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_cat_id");
            m_bNew = true;
            m_alParentIds = new ArrayList();
            ICategory root = tree().getRootCategory(false);
            if (null != root) {
                m_alParentIds.add(new Integer(root.getId()));
            }
        }
        tree().track(this);
    }
}
