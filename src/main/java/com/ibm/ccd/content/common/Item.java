/*
 * Loads, edits and saves catalog items as versioned rows: a row is seen by version v when
 * version_id <= v <= next_version_id, and it is current while next_version_id is CURRENT_VERSION.
 * load reads the item row, its category rows and its values at the catalog's version, adds
 * inherited values, then builds the picture. toDB validates, then writes only what changed: rows
 * it ends are closed at the catalog's latest version, and new rows start at latest plus one.
 * m_alCategoryIds is the in-memory category list that the category methods edit and saveCategories
 * compares with the stored rows, and a null m_dbEntry marks an item with no saved row.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An item of a catalog. Stored as a row of tctg_itm_item (itm_id, itm_company_id,
 * itm_container_id, itm_primary_key, itm_status, itm_collab_info, itm_version_id,
 * itm_next_version_id), a row of tctg_ita_item_attributes for each occurrence of its picture
 * (node id, parent order, order, value; empty ones too, so the picture is built again the same),
 * a row of tctg_icm_item_category_map for each category it is in, and an IIM entry to entry map
 * for each item its relationship attributes point to.
 */
public class Item extends AbstractEntry implements IItem {

    /**
     * Status as last read or set; when it differs from the saved row's status, toDB closes the
     * item row and writes a new one.
     */
    protected String m_sStatus = null;

    /**
     * {category tree id, category id} of the categories the item is in
     */
    protected ArrayList m_alCategoryIds = new ArrayList();

    /**
     * Boxed, so null can be passed in; getSpecsDefiningMyAttrs leaves out the secondary and
     * category specs only when this is Boolean.TRUE, so null counts as false.
     */
    protected Boolean m_bIgnoreCategorySpecificAttributes = Boolean.FALSE;

    /**
     * Checked first in toDB, before the catalog's own read-only and latest-version checks, and it
     * stops deletes as well as saves.
     */
    protected boolean m_bReadOnly = false;

    /**
     * When set, getCategories asks this cache first and turns to the category tree only for the
     * ids it misses.
     */
    protected ICategoryCache m_categoryCache = null;

    /**
     * path to the linked item (IItem) read ahead by fetchLinkedItems
     */
    protected HashMap m_hmLinkedItems = null;

    /**
     * Only the context and catalog are set here; newItem, load and cloneEntry fill in the picture,
     * id and categories.
     */
    protected Item(AustinContext ctx, Catalog ctg) {
        m_ctx = ctx;
        setContainer(ctg);
    }

    /**
     * A new item of the catalog: its picture empty but for default values.
     */
    static Item newItem(AustinContext ctx, Catalog ctg, boolean bRunEntryBuildScript, boolean bBuildNonPersisted)
            throws AustinException {
        Item item = new Item(ctx, ctg);
        // The first build gives the picture its structure with no data, so populateDefaults has
        // nodes to fill.
        item.buildEntryPicture(null, false, bBuildNonPersisted);
        ctg.getEntryPopulator().populateDefaults(item.getMasterNode());
        // The picture is built a second time from its own values with the build script on, so the
        // script sees the defaults; getDataOfPicture leaves out the root and the nodes without a
        // value.
        if (bRunEntryBuildScript) {
            item.buildEntryPicture(item.getDataOfPicture(), true, bBuildNonPersisted);
        }
        return item;
    }

    /**
     * The item of the catalog with the id, as the catalog's version sees it, or null.
     */
    static Item load(AustinContext ctx, Catalog ctg, int nItemId) throws AustinException {
        // One parameter array serves both queries (item id, catalog id, then the catalog's version
        // twice), so the item row and its category rows are read at the same version. Example: a
        // row with versions 5 to 8 is seen by catalog versions 5, 6, 7 and 8.
        Object[] aoVersion = new Object[] { new Integer(nItemId), new Integer(ctg.getId()),
                new Integer(ctg.getVersionId()), new Integer(ctg.getVersionId()) };
        ArrayList al = SpecSql.select(ctx, "SELECT itm_primary_key, itm_status, itm_collab_info, itm_version_id"
                + " FROM tctg_itm_item WHERE itm_id = ? AND itm_container_id = ? AND itm_version_id <= ?"
                + " AND itm_next_version_id >= ?", aoVersion);
        // No row at that version: the item did not exist yet, or it had already been ended.
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        Item item = new Item(ctx, ctg);
        item.m_nId = nItemId;
        // The row as read is kept as m_dbEntry; toDB compares the key, status and collaboration
        // info against it to decide whether a new item row is needed.
        item.m_dbEntry = new DbEntry(nItemId, ctg.getId(), (String) row[0], (String) row[1], (String) row[2],
                ((Number) row[3]).intValue());
        item.m_sStatus = (String) row[1];
        item.setColAreaInfoString((String) row[2]);
        // Ordered by tree and then by category, so the category list and every path list built
        // from it come out in the same order on each load.
        al = SpecSql.select(ctx, "SELECT icm_category_tree_id, icm_category_id FROM tctg_icm_item_category_map"
                + " WHERE icm_item_id = ? AND icm_catalog_id = ? AND icm_version_id <= ? AND icm_next_version_id >= ?"
                + " ORDER BY icm_category_tree_id, icm_category_id", aoVersion);
        for (int i = 0; i < al.size(); i++) {
            Object[] r = (Object[]) al.get(i);
            item.m_alCategoryIds.add(new int[] { ((Number) r[0]).intValue(), ((Number) r[1]).intValue() });
        }
        // Built from the stored and inherited values, with the build script on and non-persisted
        // nodes included, as in newItem's second build.
        item.buildEntryPicture(item.readData(), true, true);
        return item;
    }

    /**
     * The stored values of the item, with the values it inherits.
     */
    private EntryData readData() throws AustinException {
        // Reads the value rows at the item's version; rows whose node id getNode cannot resolve
        // are skipped rather than failing the load.
        GenCtgItaItemAttributes[] rows = (GenCtgItaItemAttributes[]) new Query(m_ctx,
                "SELECT * FROM tctg_ita_item_attributes WHERE ita_item_id = ? AND ita_catalog_id = ?"
                        + " AND ita_version_id <= ? AND ita_next_version_id >= ?", new Object[] { new Integer(m_nId),
                        new Integer(getContainerId()), new Integer(getVersionId()), new Integer(getVersionId()) })
                .execute(GenCtgItaItemAttributesTable.inst());
        EntryData data = new EntryData();
        for (int i = 0; i < rows.length; i++) {
            INode node = getNode(rows[i].getNodeId());
            if (null != node) {
                data.update(rows[i].getNodeId(), rows[i].getParentOrder(), rows[i].getOrder(), new AttrValue(node
                        .getAttrType(), rows[i]), -1);
            }
        }
        // Inherited values go into the same EntryData after the item's own rows.
        addInheritedValues(data);
        return data;
    }

    /**
     * For each node the catalog inherits by a rule from another catalog, the value the item of that
     * catalog with this item's key (the value of the INHERITANCE_KEY_NODE_ID node, else the primary
     * key) has at the same place.
     */
    private void addInheritedValues(EntryData data) throws AustinException {
        // Without an inheritance rule on the catalog, the rule query is skipped entirely.
        if (!getContainer().hasInheritanceDefined()) {
            return;
        }
        // Each row is used as {node id, source id, source type, a number passed on to
        // InheritanceValue}; only sources of type CATALOG are followed.
        ArrayList al = InheritanceRule.getInheritedNodes(m_ctx, getContainerId(), getContainer().getContainerType());
        HashMap hmSources = new HashMap();
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            if (!"CATALOG".equals(row[2])) {
                continue;
            }
            Integer nSourceId = new Integer(((Number) row[1]).intValue());
            // Each source catalog is read once per call: hmSources keeps its item under the key,
            // or null when the catalog or the item is missing, and containsKey keeps a stored null
            // from being looked up again.
            if (!hmSources.containsKey(nSourceId)) {
                ICatalog src = m_ctx.getCatalogMgr().getCatalogById(nSourceId.intValue());
                hmSources.put(nSourceId, (null == src) ? null : src.getEntryByPrimaryKey(getInheritanceKey()));
            }
            Item srcItem = (Item) hmSources.get(nSourceId);
            int nNodeId = ((Number) row[0]).intValue();
            ArrayList alSrc = (null == srcItem) ? new ArrayList() : srcItem.getOrderedFlatEntryNodes();
            // Every occurrence of the node in the source item that has a value is copied at its
            // own parent order and order, so repeated nodes inherit occurrence by occurrence.
            // Example: a source with the node at orders 0 and 1 gives two inherited values.
            for (int n = 0; n < alSrc.size(); n++) {
                EntryNode en = (EntryNode) alSrc.get(n);
                if ((en.getId() == nNodeId) && en.hasValue()) {
                    data.setInheritedValue(nNodeId, en.getParentOrder(), en.getOrder(), new InheritanceValue(en
                            .getValue(), nSourceId.intValue(), true, srcItem.getId(), ((Number) row[3]).intValue()));
                }
            }
        }
    }

    /**
     * The catalog attribute names the node whose first occurrence (order 0) is the key. A missing
     * attribute, a node id that checkInt turns to -1, or an empty value falls back to the saved
     * primary key, and for a new item to the key in the picture.
     */
    private String getInheritanceKey() {
        String sKeyNode = getContainer().getAttributeValue(CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db);
        if (null != sKeyNode) {
            AttrValue v = getAttributeValue(StringUtils.checkInt(sKeyNode, -1), 0);
            if ((null != v) && !v.isNull()) {
                return v.toString();
            }
        }
        return (null != m_dbEntry) ? m_dbEntry.getPrimaryKey() : getPrimaryKey(false);
    }

    /**
     * Copies each non-root node that has a localized value into fresh EntryData; newItem rebuilds
     * the picture from it.
     */
    private EntryData getDataOfPicture() {
        EntryData data = new EntryData();
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if (!en.getNode().isRoot() && (null != en.getLocalizedValue())) {
                data.update(en.getId(), en.getParentOrder(), en.getOrder(), en.getLocalizedValue(), -1);
            }
        }
        return data;
    }

    // What an item is

    /**
     * "Item" and the primary key, as scripts print it.
     */
    public String toString() {
        return "Item " + getPrimaryKey(false);
    }

    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.ITEM_ENUM;
    }

    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.ITEM_ENUM;
    }

    public ICatalog getCatalog() {
        return (ICatalog) getContainer();
    }

    public int getCatalogId() {
        return getContainerId();
    }

    /**
     * m_dbEntry is set by load and after each save and cleared by a delete, so an item deleted
     * through toDB counts as new again.
     */
    public boolean isNew() {
        return null == m_dbEntry;
    }

    public String getStatus() {
        return m_sStatus;
    }

    public void setStatus(String sStatus) {
        m_sStatus = sStatus;
    }

    /**
     * The catalog's spec, then the secondary specs of the catalog (unless they are ignored), then
     * those of the item's categories.
     */
    public List getSpecsDefiningMyAttrs() throws AustinException {
        // The catalog's spec is always first; getOrderedCategorySpecificAttributePathList relies
        // on this by starting at index 1.
        ArrayList al = new ArrayList();
        al.add(getContainer().getSpec());
        // Secondary and category spec ids come as strings and are parsed; a spec already in the
        // list, by id, is not added again, so a spec named by both the catalog and a category
        // appears once, at its first place.
        ArrayList alIds = new ArrayList();
        if (!Boolean.TRUE.equals(m_bIgnoreCategorySpecificAttributes)) {
            alIds.addAll(getContainer().getSecondarySpecIds());
            ArrayList alCategories = getCategories();
            for (int i = 0; i < alCategories.size(); i++) {
                alIds.addAll(((Category) alCategories.get(i)).getItemSpecIdsForCatalog(getCatalogId()));
            }
        }
        for (int i = 0; i < alIds.size(); i++) {
            ISpec spec = m_ctx.getCatalogMgr().getSpecById(Integer.parseInt((String) alIds.get(i)));
            boolean bHave = false;
            for (int j = 0; j < al.size(); j++) {
                bHave |= ((ISpec) al.get(j)).getId() == spec.getId();
            }
            if (!bHave) {
                al.add(spec);
            }
        }
        return al;
    }

    /**
     * The nodes of the specs defining the item, in spec order.
     */
    public ArrayList getOrderedAttributeNodeList() throws AustinException {
        ArrayList al = new ArrayList();
        List specs = getSpecsDefiningMyAttrs();
        for (int i = 0; i < specs.size(); i++) {
            al.addAll(((ISpec) specs.get(i)).getOrderedAttributeNodeList());
        }
        return al;
    }

    public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException {
        ArrayList al = new ArrayList();
        List specs = getSpecsDefiningMyAttrs();
        // Starts at 1 to leave out the catalog's own spec; with the category specific attributes
        // ignored, the list is empty.
        for (int i = 1; i < specs.size(); i++) {
            al.addAll(((ISpec) specs.get(i)).getOrderedAttributePathList());
        }
        return al;
    }

    /**
     * A read only item refuses to be saved.
     */
    void setReadOnly(boolean bReadOnly) {
        m_bReadOnly = bReadOnly;
    }

    void setCategoryCache(ICategoryCache cache) {
        m_categoryCache = cache;
    }

    /**
     * Reads the items the item's linked nodes point to now, rather than when they are asked for.
     */
    void fetchLinkedItems() throws AustinException {
        // The map is cleared before the reads so that getLinkedItemForNode reads the database
        // rather than an old answer, and the new map is installed only after every read succeeds.
        // Nodes with no linked item are stored as null, so later calls answer null without a
        // query.
        m_hmLinkedItems = null;
        HashMap hm = new HashMap();
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if (null != ((Catalog) getCatalog()).getLink(en.getId())) {
                hm.put(en.getExactPath(), getLinkedItemForNode(en.getExactPath()));
            }
        }
        m_hmLinkedItems = hm;
    }

    public void setIgnoreCategorySpecificAttributes(Boolean bIgnore) {
        m_bIgnoreCategorySpecificAttributes = bIgnore;
    }

    // Categories

    public ArrayList getCategories() throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            int[] an = (int[]) m_alCategoryIds.get(i);
            // A category that neither the cache nor its tree can find is left out, so the result
            // can be shorter than m_alCategoryIds.
            ICategory cat = (null == m_categoryCache) ? null : m_categoryCache.getCategoryById(an[1]);
            if (null == cat) {
                ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(an[0]);
                cat = (null == ctr) ? null : ctr.getCategory(an[1]);
            }
            if (null != cat) {
                al.add(cat);
            }
        }
        return al;
    }

    public List getParentCategoryIds() throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            // Category ids alone, as Integer and in list order; saveCategories compares them with
            // the stored rows.
            al.add(new Integer(((int[]) m_alCategoryIds.get(i))[1]));
        }
        return al;
    }

    public ArrayList getOrganizations() throws AustinException {
        ArrayList al = new ArrayList();
        ArrayList alCategories = getCategories();
        for (int i = 0; i < alCategories.size(); i++) {
            ICategory cat = (ICategory) alCategories.get(i);
            // Keeps only the categories whose tree type is the organization tree type.
            if (CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db.equals(((CategoryTree) cat.getCategoryTree())
                    .getTreeType())) {
                al.add(cat);
            }
        }
        return al;
    }

    /**
     * Puts the item in the category (of any tree) when it is saved next.
     */
    public void addToCategoryMap(ICategory cat) {
        // Duplicates are found by category id alone, whatever the tree; nothing is written until
        // toDB.
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            if (((int[]) m_alCategoryIds.get(i))[1] == cat.getId()) {
                return;
            }
        }
        m_alCategoryIds.add(new int[] { cat.getCategoryTreeId(), cat.getId() });
    }

    public void removeFromCategoryMap(ICategory cat) {
        // Removes every entry with the category's id, through the iterator so the list can shrink
        // while it is walked.
        for (Iterator it = m_alCategoryIds.iterator(); it.hasNext();) {
            if (((int[]) it.next())[1] == cat.getId()) {
                it.remove();
            }
        }
    }

    // Links and relationships

    /**
     * The item of the linked catalog whose linked node has the value of the node at the path.
     */
    public IItem getLinkedItemForNode(String sPath) throws AustinException {
        // A path read ahead by fetchLinkedItems is answered from the map, even when the stored
        // answer is null.
        if ((null != m_hmLinkedItems) && m_hmLinkedItems.containsKey(sPath)) {
            return (IItem) m_hmLinkedItems.get(sPath);
        }
        INode node = getNode(sPath);
        AttrValue value = getAttributeValueUsingPath(sPath);
        // getLink gives {linked catalog id, linked node id} for a linked node, or null; without a
        // link or a non-null value there is nothing to follow.
        int[] anLink = (null == node) ? null : ((Catalog) getCatalog()).getLink(node.getId());
        if ((null == anLink) || (null == value) || value.isNull()) {
            return null;
        }
        ICatalog linked = m_ctx.getCatalogMgr().getCatalogById(anLink[0]);
        if (null == linked) {
            return null;
        }
        INode dstNode = linked.getSpec().getINode(anLink[1]);
        // When the linked node is the linked catalog's primary key, or is not found in its spec,
        // the value is looked up as a primary key; otherwise the item set of items whose node
        // holds the value is read and its first item taken.
        if ((null == dstNode) || dstNode.isPrimaryKey()) {
            return (IItem) linked.getEntryByPrimaryKey(value.toString());
        }
        IItem[] aItems = itemsOf(linked.getItemSetByAttributeValue(dstNode.getPath(), value.toString(), true));
        return (aItems.length == 0) ? null : aItems[0];
    }

    /**
     * Drains the item set's iterator into an array, in the order the iterator gives.
     */
    private static IItem[] itemsOf(com.ibm.ccd.content.interfaces.IItemSet set) {
        ArrayList al = new ArrayList();
        for (Iterator it = set.getIterator(); it.hasNext();) {
            al.add(it.next());
        }
        return (IItem[]) al.toArray(new IItem[al.size()]);
    }

    /**
     * The items (DbEntry) of the catalogs linked to this one whose linked node holds this item's
     * value of the node linked to.
     */
    public ArrayList getItemsLinkedToThisItem() throws AustinException {
        ArrayList alLinked = new ArrayList();
        // LINKED_CATALOG values are colon-separated fields. The LIKE finds values holding this
        // catalog's id between colons, and the check below keeps only those whose second field is
        // exactly this catalog's id.
        ArrayList al = SpecSql.select(m_ctx, "SELECT caa_catalog_id, caa_value FROM tctg_caa_catalog_attributes"
                + " WHERE caa_name = ? AND caa_next_version_id = ? AND caa_value LIKE ?", new Object[] {
                CatalogAttributeEnum.LINKED_CATALOG_ENUM.db, new Integer(AbstractContainer.CURRENT_VERSION),
                "%:" + getContainerId() + ":%" });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            // Field 0 is the node matched in the linking catalog, field 2 the node of this item
            // whose first occurrence gives the value. Example: "12:34:56" in catalog 7, with this
            // catalog 34, finds items of catalog 7 whose node 12 holds this item's value of node
            // 56.
            String[] as = ((String) row[1]).split(":");
            AttrValue value = getAttributeValue(Integer.parseInt(as[2]), 0);
            if (!as[1].equals("" + getContainerId()) || (null == value) || value.isNull()) {
                continue;
            }
            // Only current item and value rows are matched, and only against the string column;
            // DISTINCT collapses an item that matches in several occurrences.
            ArrayList alItems = SpecSql.select(m_ctx, "SELECT DISTINCT itm_id, itm_primary_key, itm_status,"
                    + " itm_version_id FROM tctg_itm_item, tctg_ita_item_attributes WHERE ita_item_id = itm_id"
                    + " AND itm_container_id = ? AND ita_node_id = ? AND ita_value_string = ?"
                    + " AND itm_next_version_id = ? AND ita_next_version_id = ? ORDER BY itm_id", new Object[] { row[0],
                    new Integer(as[0]), value.toString(), new Integer(AbstractContainer.CURRENT_VERSION),
                    new Integer(AbstractContainer.CURRENT_VERSION) });
            for (int j = 0; j < alItems.size(); j++) {
                Object[] r = (Object[]) alItems.get(j);
                // Each result is a DbEntry of the linking catalog, with no collaboration info.
                alLinked.add(new DbEntry(((Number) r[0]).intValue(), ((Number) row[0]).intValue(), (String) r[1],
                        (String) r[2], null, ((Number) r[3]).intValue()));
            }
        }
        return alLinked;
    }

    /**
     * The item's value of the node the spec map maps to the destination path, or null.
     */
    public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap map, String sDstPath)
            throws AustinException {
        // The destination path becomes a node id of the map's destination spec and is mapped back
        // to a source node; an unmapped node (-1) gives null, a mapped one gives its first
        // occurrence's value.
        int nDstNodeId = map.getDstObject().getSpec().getNodeIdFromPath(sDstPath);
        int nSrcNodeId = map.getSrcNodeIdByDstNode(nDstNodeId);
        return (-1 == nSrcNodeId) ? null : getAttributeValue(nSrcNodeId, 0);
    }

    /**
     * The item as wpc XML of the spec's attributes (see getEntryXMLRepresentation).
     */
    public String getXMLRepresentation(ISpec spec, boolean bIncludePrimaryKeyValue, boolean bAddNameSpace,
            String sDateFormat) throws AustinException {
        return getEntryXMLRepresentation(spec, bIncludePrimaryKeyValue, bAddNameSpace, sDateFormat, null, null);
    }

    /**
     * Sets the values wpc XML (as getXMLRepresentation writes it) gives.
     */
    public void setItemAttributesFromXMLRepresentation(String sXml, String sDateFormat) throws AustinException {
        // The string is parsed and its document element, wrapped as an AustinNode, is handed to
        // the shared entry reader.
        setEntryAttributesFromXMLRepresentation(new com.ibm.ccd.common.util.AustinNode(com.ibm.ccd.common.util.XMLUtils
                .read(new java.io.StringReader(sXml), false).getDocumentElement()), sDateFormat);
    }

    // Clones and the saved item

    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container) {
        // The clone belongs to the given container and is given neither this item's id nor its
        // saved row; its category list is a new list holding the same int arrays.
        Item clone = new Item(m_ctx, (Catalog) container);
        copySpecDrivenAttributes(clone, bAvoidUniqueSeqAttrs);
        clone.rebuildOrdering();
        clone.m_sStatus = m_sStatus;
        clone.m_alCategoryIds = new ArrayList(m_alCategoryIds);
        clone.setEnabledForAllAttributes(getEnabledForAllAttributes());
        return clone;
    }

    /**
     * Reads the item again from the catalog at CURRENT_VERSION, not at this item's version, so it
     * sees the latest saved state; a new item has none and gives null.
     */
    protected IEntry getLatestDatabaseVersion() throws AustinException {
        return isNew() ? null : load(m_ctx, Catalog.load(m_ctx, getContainerId(),
                AbstractContainer.CURRENT_VERSION), m_nId);
    }

    /**
     * After a save: the entry in the database is a copy of this one (same id, values, categories
     * and collaboration information).
     */
    protected void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException {
        // The copy is given the id, saved row and collaboration info explicitly, since the clone
        // carries none of them.
        Item saved = (Item) cloneEntry(false);
        saved.m_nId = m_nId;
        saved.m_dbEntry = m_dbEntry;
        saved.setColAreaInfoString(getColAreaInfoString());
        m_entryInDatabase = saved;
        m_oldEntryRetrievedFromDb = true;
    }

    public List checkLocksFor(DatabaseActionEnum action) throws AustinException {
        // Both lock checks go to the lock manager with the item and action; the last argument is
        // true here and false in the method below, which differ in nothing else.
        return m_ctx.getLockMgr().checkEntryLocks(this, action, true);
    }

    public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action) throws AustinException {
        return m_ctx.getLockMgr().checkEntryLocks(this, action, false);
    }

    // Representations

    /**
     * The paths of the item's categories, separated by "|".
     */
    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
        // Full paths joined by "|" with no delimiter at either end; example: two categories give
        // "path1|path2", none gives "".
        StringBuffer sb = new StringBuffer();
        ArrayList al = getCategories();
        for (int i = 0; i < al.size(); i++) {
            sb.append((i > 0) ? "|" : "").append(((Category) al.get(i)).getFullPath());
        }
        return sb.toString();
    }

    public String getAssociationsXMLRepresentation() throws AustinException {
        StringBuffer sb = new StringBuffer();
        ArrayList al = getCategories();
        for (int i = 0; i < al.size(); i++) {
            // Each path is HTML-escaped, so characters such as < and & in a category name cannot
            // break the XML.
            sb.append("<category>").append(StringUtils.escapeForHTML(((Category) al.get(i)).getFullPath(), false))
                    .append("</category>");
        }
        return sb.toString();
    }

    public String getPipeDelimitedCSVRepresentationPrefix() throws AustinException {
        // An item without a primary key gives an empty prefix rather than null.
        return StringUtils.checkString(getPrimaryKey(false), "");
    }

    public String getXMLRepresentationPrefix() throws AustinException {
        // Catalog name and key are escaped into attributes of one self-closing element; a null key
        // is written as "".
        return "<item catalog=\"" + StringUtils.escapeForHTML(getCatalog().getName(), false) + "\" primaryKey=\""
                + StringUtils.escapeForHTML(StringUtils.checkString(getPrimaryKey(false), ""), false) + "\"/>";
    }

    // Saving

    /**
     * Saves the item: 1 deletes it; 0 and 2 run the catalog's pre script, give empty sequences
     * their values, validate (as the catalog's options ask; the primary key must be new in the
     * catalog) and write what changed. The errors go into errs. Returns 0 added, 1 deleted,
     * 2 modified, 3 unchanged, -1 not saved.
     */
    public int toDB(int nAction, List errs, SaveEventTypeEnum saveEvent) throws AustinException {
        Catalog ctg = (Catalog) getCatalog();
        // A read only item, a read only catalog, or a catalog that is not at its latest version
        // refuses every action, delete included, with one error.
        if (m_bReadOnly || ctg.isReadOnly() || !ctg.isLatest()) {
            errs.add(new ValidationError(m_ctx, "Catalog " + ctg.getName() + " is read only"));
            return -1;
        }
        // Rows ended now get next version nLatest and rows written now start at nLatest + 1.
        // Example: with latest 7, a closed row ends at 7 and a new one runs from 8 to
        // CURRENT_VERSION.
        int nLatest = ctg.getCurrentVersion();
        // A delete closes the values, category maps, entry maps and finally the item row; the id
        // and saved row are cleared only after the post-save script, so the script still sees
        // them.
        if (nAction == DatabaseActionEnum.DELETE_ENUM.num) {
            if (isNew()) {
                errs.add(new ValidationError(m_ctx, "The item was never saved"));
                return -1;
            }
            closeRows(nLatest, "tctg_ita_item_attributes", "ita", "ita_item_id = ?", new Object[] { new Integer(m_nId) });
            closeRows(nLatest, "tctg_icm_item_category_map", "icm", "icm_item_id = ?", new Object[] { new Integer(m_nId) });
            closeRows(nLatest, "tcnt_eem_entry_entry_map", "eem", "eem_src_entry_id = ? AND eem_src_container_id = ?",
                    new Object[] { new Integer(m_nId), new Integer(getContainerId()) });
            closeRows(nLatest, "tctg_itm_item", "itm", "itm_id = ?", new Object[] { new Integer(m_nId) });
            setSaveResult(1);
            runPostSaveScript(saveEvent);
            m_nId = -1;
            m_dbEntry = null;
            return 1;
        }
        // Errors already in errs are counted first, so only the errors this save adds make it
        // fail.
        int nBefore = errs.size();
        runPreScript(errs);
        // Sequences are filled after the pre script and before validation, so validation sees
        // their values.
        ctg.getEntryPopulator().populateSequences(getMasterNode());
        validate(errs);
        String sPk = getPrimaryKey(false);
        // A key already used by another item of the catalog is an error unless the validate
        // options include UNIQUE_VALIDATION; a null key or a match on this item's own id skips it.
        int nOther = ctg.getItemIdByPrimaryKey(sPk);
        if ((null != sPk) && (-1 != nOther) && (nOther != m_nId)
                && !ctg.getValidateOptions().hasOptions(ProcessingOptions.UNIQUE_VALIDATION)) {
            errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM, getMasterNode().getEntryNode(
                    ctg.getSpec().getPrimaryKeyNode().getPath()), "An item with the primary key [" + sPk
                    + "] is already in catalog " + ctg.getName()));
        }
        // Any new error stops the save before any row is written and records -1 as the save
        // result.
        if (errs.size() > nBefore) {
            setSaveResult(-1);
            return -1;
        }
        ctg.getEntryPopulator().completePicture(this);
        boolean bNew = isNew();
        boolean bChanged = bNew;
        // A new item gets its id and item row first; a saved item gets a new item row only when
        // its key, status or collaboration info differ from the saved row, after the old row is
        // closed.
        if (bNew) {
            reserveId();
            insertItemRow(nLatest);
        }
        else if (!sPk.equals(m_dbEntry.getPrimaryKey()) || !eq(m_sStatus, m_dbEntry.getStatus())
                || !eq(getColAreaInfoString(), m_dbEntry.getCollabInfo())) {
            closeRows(nLatest, "tctg_itm_item", "itm", "itm_id = ?", new Object[] { new Integer(m_nId) });
            insertItemRow(nLatest);
            bChanged = true;
        }
        // The non-short-circuit |= lets both saves run even when a change was already found, so
        // values and categories are always written.
        bChanged |= saveValues(nLatest);
        bChanged |= saveCategories(nLatest);
        // Relationship maps are rewritten on each save and never count toward the result.
        saveRelationships(nLatest);
        // The saved row now starts at nLatest + 1, matching the rows just written.
        m_dbEntry = new DbEntry(m_nId, getContainerId(), sPk, m_sStatus, getColAreaInfoString(), nLatest + 1);
        setMemberVariableEntryInDBToMatchCurrentEntry();
        // Example: a saved item whose values alone changed gives 2; one with nothing changed gives
        // 3, and a new item always gives 0.
        int nResult = bNew ? 0 : (bChanged ? 2 : 3);
        setSaveResult(nResult);
        runPostSaveScript(saveEvent);
        return nResult;
    }

    /**
     * Gives a new item the id it is to be saved under, unless it has one already.
     */
    void reserveId() throws AustinException {
        // A negative id means none yet; an id reserved earlier is kept, so calling twice takes one
        // sequence value.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_itm_id");
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    private static boolean eq(Object o1, Object o2) {
        return (null == o1) ? (null == o2) : o1.equals(o2);
    }

    /**
     * Runs the catalog's pre script, which may add ValidationErrors to validation_errors.
     */
    private void runPreScript(List errs) throws AustinException {
        // Runs only when the catalog has a pre script and its validate options include PRE_SCRIPT.
        // The script sees the item as the current entry and under the item context name, and adds
        // to the same errs list whose growth toDB checks, so it can fail the save; err output goes
        // to m_scriptResults, out and wrn to the system error writer.
        Script script = getContainer().getScript(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM);
        if ((null == script) || !getContainer().getValidateOptions().hasOptions(ProcessingOptions.PRE_SCRIPT)) {
            return;
        }
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(m_scriptResults, "PRE SCRIPT",
                "PRE SCRIPT"));
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
        hmContext.put(getScriptContextType().db, this);
        hmContext.put(ScriptContextEnum.VALIDATION_ERRORS_ENUM.db, errs);
        script.run(m_ctx, " [PRE SCRIPT]", hmContext);
    }

    private void insertItemRow(int nLatest) {
        // Always inserts an open row (next version CURRENT_VERSION) starting at nLatest + 1; when
        // replacing a row, toDB closes the old one first.
        SpecSql.update(m_ctx, "INSERT INTO tctg_itm_item (itm_id, itm_company_id, itm_container_id, itm_primary_key,"
                + " itm_status, itm_collab_info, itm_version_id, itm_next_version_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { new Integer(m_nId), new Integer(m_ctx.getCompanyId()), new Integer(getContainerId()),
                        getPrimaryKey(false), m_sStatus, getColAreaInfoString(), new Integer(nLatest + 1),
                        new Integer(AbstractContainer.CURRENT_VERSION) });
    }

    /**
     * Ends the current rows the condition selects: those written since the latest version are
     * dropped, the others closed at it.
     */
    private void closeRows(int nLatest, String sTable, String p, String sWhere, Object[] aoParams) {
        // The DELETE runs first: a current row whose version is above nLatest was written since
        // the latest version and is removed outright; what remains is closed at nLatest. Example
        // with nLatest 7: a row 8..CURRENT is deleted, a row 5..CURRENT becomes 5..7. The two
        // statements join their parameters in opposite order to match their placeholders.
        String sCurrent = " AND " + p + "_next_version_id = " + AbstractContainer.CURRENT_VERSION;
        Object[] aoLatest = new Object[] { new Integer(nLatest) };
        SpecSql.update(m_ctx, "DELETE FROM " + sTable + " WHERE " + sWhere + sCurrent + " AND " + p
                + "_version_id > ?", SpecSql.params(aoParams, aoLatest));
        SpecSql.update(m_ctx, "UPDATE " + sTable + " SET " + p + "_next_version_id = ? WHERE " + sWhere
                + sCurrent, SpecSql.params(aoLatest, aoParams));
    }

    /**
     * Writes a row for each persisted occurrence whose value or place changed, and ends the rows
     * of occurrences of the picture's nodes that are gone; rows of nodes the picture was not built
     * with stay. True when something changed.
     */
    private boolean saveValues(int nLatest) throws AustinException {
        // Current value rows are keyed by node id, parent order and order with EntryData.key, the
        // same key the picture's occurrences get below.
        HashMap hmOld = new HashMap();
        GenCtgItaItemAttributes[] rows = (GenCtgItaItemAttributes[]) new Query(m_ctx,
                "SELECT * FROM tctg_ita_item_attributes WHERE ita_item_id = ? AND ita_next_version_id = ?",
                new Object[] { new Integer(m_nId), new Integer(AbstractContainer.CURRENT_VERSION) })
                .execute(GenCtgItaItemAttributesTable.inst());
        for (int i = 0; i < rows.length; i++) {
            hmOld.put(EntryData.key(rows[i].getNodeId(), rows[i].getParentOrder(), rows[i].getOrder()), rows[i]);
        }
        HashSet hsNodeIds = new HashSet();
        boolean bChanged = false;
        HashMap hmNew = new HashMap();
        ArrayList al = getOrderedFlatEntryNodes();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            INode node = en.getNode();
            // Each node of the picture is recorded, root and non-persisted included, so the
            // clean-up below ends only rows of nodes the picture has.
            hsNodeIds.add("" + en.getId());
            if (node.isRoot() || node.isNonPersisted()) {
                continue;
            }
            String sKey = EntryData.key(en.getId(), en.getParentOrder(), en.getOrder());
            hmNew.put(sKey, en);
            GenCtgItaItemAttributes old = (GenCtgItaItemAttributes) hmOld.get(sKey);
            AttrValue value = en.getLocalizedValue();
            // A null value is compared as the type's empty value, so an occurrence stored empty
            // and still empty is not written again.
            if ((null != old) && new AttrValue(node.getAttrType(), old).equals((null == value) ? AttrValue
                    .getAttrValue(node.getAttrType()) : value)) {
                continue;
            }
            // A changed occurrence has its old row ended before the new row is inserted.
            if (null != old) {
                endValueRow(nLatest, old);
            }
            insertValueRow(nLatest, en, value);
            bChanged = true;
        }
        // A stored occurrence missing from the picture is ended only when its node is in the
        // picture; rows of other nodes stay current.
        for (Iterator it = hmOld.keySet().iterator(); it.hasNext();) {
            String sKey = (String) it.next();
            GenCtgItaItemAttributes old = (GenCtgItaItemAttributes) hmOld.get(sKey);
            if (!hmNew.containsKey(sKey) && hsNodeIds.contains("" + old.getNodeId())) {
                endValueRow(nLatest, old);
                bChanged = true;
            }
        }
        return bChanged;
    }

    private void endValueRow(int nLatest, GenCtgItaItemAttributes row) {
        closeRows(nLatest, "tctg_ita_item_attributes", "ita",
                "ita_item_id = ? AND ita_node_id = ? AND ita_parent_order = ? AND ita_order = ?", new Object[] {
                        new Integer(m_nId), new Integer(row.getNodeId()), new Integer(row.getParentOrder()),
                        new Integer(row.getOrder()) });
    }

    private void insertValueRow(int nLatest, EntryNode en, AttrValue value) {
        Object oString = null;
        Object oNumeric = null;
        Object oDate = null;
        // The value goes to one column by its Java type: a failed conversion or a String to the
        // string column, a Date to the date column as a Timestamp, a Number to the numeric column.
        // A null value leaves all three null and the row still records the occurrence.
        if ((null != value) && !value.isNull()) {
            Object o = value.getValue();
            if (value.didTypeConversionFail() || (o instanceof String)) {
                oString = value.getValueString();
            }
            else if (o instanceof Date) {
                oDate = new Timestamp(((Date) o).getTime());
            }
            else if (o instanceof Number) {
                // Going through toString keeps the digits the number prints; example: a Double 0.1
                // is stored as 0.1, not the binary expansion new BigDecimal(double) gives.
                oNumeric = new java.math.BigDecimal(o.toString());
            }
        }
        SpecSql.update(m_ctx, "INSERT INTO tctg_ita_item_attributes (ita_company_id, ita_catalog_id, ita_item_id,"
                + " ita_node_id, ita_parent_order, ita_order, ita_value_string, ita_value_numeric, ita_value_date,"
                + " ita_version_id, ita_next_version_id, ita_modified, ita_modified_by)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { new Integer(m_ctx.getCompanyId()),
                new Integer(getContainerId()), new Integer(m_nId), new Integer(en.getId()),
                new Integer(en.getParentOrder()), new Integer(en.getOrder()), oString, oNumeric, oDate,
                new Integer(nLatest + 1), new Integer(AbstractContainer.CURRENT_VERSION),
                new Timestamp(System.currentTimeMillis()), new Integer(m_ctx.getUserId()) });
    }

    /**
     * Compares the current category rows with m_alCategoryIds by category id: stored ids no longer
     * listed are closed, listed ids not stored are inserted with their tree id. Example: stored
     * {3, 5}, list {5, 9}: 3 is closed, 9 inserted, 5 untouched, result true.
     */
    private boolean saveCategories(int nLatest) {
        ArrayList al = SpecSql.select(m_ctx, "SELECT icm_category_id FROM tctg_icm_item_category_map"
                + " WHERE icm_item_id = ? AND icm_next_version_id = ?",
                new Object[] { new Integer(m_nId), new Integer(AbstractContainer.CURRENT_VERSION) });
        ArrayList alOld = new ArrayList();
        for (int i = 0; i < al.size(); i++) {
            alOld.add(new Integer(((Number) ((Object[]) al.get(i))[0]).intValue()));
        }
        List alNew = getParentCategoryIds();
        boolean bChanged = false;
        for (int i = 0; i < alOld.size(); i++) {
            if (!alNew.contains(alOld.get(i))) {
                closeRows(nLatest, "tctg_icm_item_category_map", "icm", "icm_item_id = ? AND icm_category_id = ?",
                        new Object[] { new Integer(m_nId), alOld.get(i) });
                bChanged = true;
            }
        }
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            int[] an = (int[]) m_alCategoryIds.get(i);
            if (!alOld.contains(new Integer(an[1]))) {
                SpecSql.update(m_ctx, "INSERT INTO tctg_icm_item_category_map (icm_company_id, icm_catalog_id,"
                        + " icm_item_id, icm_category_tree_id, icm_category_id, icm_version_id, icm_next_version_id)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] { new Integer(m_ctx.getCompanyId()),
                        new Integer(getContainerId()), new Integer(m_nId), new Integer(an[0]), new Integer(an[1]),
                        new Integer(nLatest + 1), new Integer(AbstractContainer.CURRENT_VERSION) });
                bChanged = true;
            }
        }
        return bChanged;
    }

    /**
     * Writes the IIM maps from this item to the items its relationship attributes hold.
     */
    private void saveRelationships(int nLatest) throws AustinException {
        // Every current IIM map from this item is ended first and then written again from the
        // picture, so a cleared relationship leaves no map.
        closeRows(nLatest, "tcnt_eem_entry_entry_map", "eem", "eem_src_entry_id = ? AND eem_src_container_id = ?"
                + " AND eem_type = ?", new Object[] { new Integer(m_nId), new Integer(getContainerId()),
                MapTypeEnum.IIM_ENUM.db });
        ArrayList al = getOrderedFlatEntryNodes();
        ArrayList alDone = new ArrayList();
        for (int i = 0; i < al.size(); i++) {
            EntryNode en = (EntryNode) al.get(i);
            if ((en.getNode().getAttrType() != BasicTypeEnum.RELATIONSHIP_ENUM) || !en.hasLocalizedValue()) {
                continue;
            }
            // A relationship value holds the target item's id; a target with no current item row
            // is skipped, and each target gets one map even when several nodes point at it.
            int nDstId = (int) en.getLocalizedValue().getValueLong();
            int nDstCtgId = SpecSql.selectInt(m_ctx, "SELECT itm_container_id FROM tctg_itm_item WHERE itm_id = ?"
                    + " AND itm_next_version_id = ?", new Object[] { new Integer(nDstId),
                    new Integer(AbstractContainer.CURRENT_VERSION) }, -1);
            if ((-1 == nDstCtgId) || alDone.contains(new Integer(nDstId))) {
                continue;
            }
            alDone.add(new Integer(nDstId));
            com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable.insert(m_ctx,
                    new com.ibm.ccd.element.common.DbEntryToEntryMap(m_ctx.getCompanyId(), m_nId, getContainerId(),
                            nDstId, nDstCtgId, nLatest + 1, AbstractContainer.CURRENT_VERSION,
                            MapTypeEnum.IIM_ENUM.db));
        }
    }

    // Hierarchies: the item's categories, their paths, and recategorization

    public ArrayList getCategoriesForCategoryTreeId(int nCtrId) throws AustinException {
        return getCategoriesForCategoryTreeId(nCtrId, null);
    }

    /**
     * The tree is looked up at most once per call, and only when the cache misses.
     */
    public ArrayList getCategoriesForCategoryTreeId(int nCtrId, ICategoryCache cache) throws AustinException {
        ArrayList al = new ArrayList();
        ICategoryTree ctr = null;
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            int[] an = (int[]) m_alCategoryIds.get(i);
            if (an[0] != nCtrId) {
                continue;
            }
            ICategory cat = (null == cache) ? null : cache.getCategoryById(an[1]);
            if (null == cat) {
                ctr = (null == ctr) ? m_ctx.getCatalogMgr().getCategoryTreeById(nCtrId) : ctr;
                cat = (null == ctr) ? null : ctr.getCategory(an[1]);
            }
            if (null != cat) {
                al.add(cat);
            }
        }
        return al;
    }

    public ArrayList getCategoryPaths(String sDelimiter, boolean bWithRoot) throws AustinException {
        return getPaths(getCategories(), sDelimiter, bWithRoot);
    }

    public ArrayList getCategoryPathsForCategoryTreeId(int nCtrId, String sDelimiter, boolean bWithRoot)
            throws AustinException {
        return getPaths(getCategoriesForCategoryTreeId(nCtrId), sDelimiter, bWithRoot);
    }

    /**
     * A category can have several full paths; all of them are added, category by category.
     */
    private static ArrayList getPaths(ArrayList alCategories, String sDelimiter, boolean bWithRoot)
            throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < alCategories.size(); i++) {
            al.addAll(((ICategory) alCategories.get(i)).getFullPaths(sDelimiter, bWithRoot));
        }
        return al;
    }

    /**
     * The category paths of the catalog's item with the primary key, in the tree of the id (in
     * every tree for Checks.CATEGORY_TREE_ID_DEFAULT_VALUE); empty when there is no such item.
     */
    public static ArrayList getCategoryPathsForPrimaryKey(AustinContext ctx, String sPrimaryKey, int nCatalogId,
            int nCtrId, String sDelimiter, boolean bWithRoot) throws AustinException {
        // An empty list when the catalog or the item is missing, so callers need not check for
        // null.
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(nCatalogId);
        IItem item = (null == ctg) ? null : (IItem) ctg.getEntryByPrimaryKey(sPrimaryKey);
        if (null == item) {
            return new ArrayList();
        }
        return (com.ibm.ccd.common.util.Checks.CATEGORY_TREE_ID_DEFAULT_VALUE == nCtrId) ? item.getCategoryPaths(
                sDelimiter, bWithRoot) : item.getCategoryPathsForCategoryTreeId(nCtrId, sDelimiter, bWithRoot);
    }

    /**
     * Reads only the in-memory list, so categories added and not yet saved count.
     */
    public boolean hasCategories() throws AustinException {
        return !m_alCategoryIds.isEmpty();
    }

    public boolean hasCategoriesForCategoryTreeId(int nCtrId) throws AustinException {
        for (int i = 0; i < m_alCategoryIds.size(); i++) {
            if (((int[]) m_alCategoryIds.get(i))[0] == nCtrId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tree's categories are removed first, then the new ones added; a null list only clears
     * the tree, and a category of another tree throws after the categories before it were already
     * added.
     */
    public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList alCategories) throws AustinException {
        for (Iterator it = m_alCategoryIds.iterator(); it.hasNext();) {
            if (((int[]) it.next())[0] == ctr.getId()) {
                it.remove();
            }
        }
        for (int i = 0; (null != alCategories) && (i < alCategories.size()); i++) {
            ICategory cat = (ICategory) alCategories.get(i);
            if (cat.getCategoryTreeId() != ctr.getId()) {
                throw new AustinException("Category " + cat.getName() + " is not one of " + ctr.getName());
            }
            addToCategoryMap(cat);
        }
    }

    // Collaboration areas

    /**
     * The item of the id in the catalog at the version, or null.
     */
    public static IItem getByIdVersion(AustinContext ctx, ICatalog ctg, int nItemId, int nVersionId)
            throws AustinException {
        // Reads through a catalog opened at the requested version, so the item is seen as that
        // version sees it.
        ICatalog ctgAtVersion = ctx.getCatalogMgr().getCatalogByIdVersion(ctg.getId(), nVersionId);
        return (null == ctgAtVersion) ? null : ctgAtVersion.getItemById(nItemId);
    }
}
