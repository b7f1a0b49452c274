package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The manager of a context's catalog content, kept in the database. This part holds the specs and
 * spec maps; the other kinds of content (catalogs, category trees, selections, ...) join it as
 * their own groups of members.
 */
public class CatalogMgr {

    protected AustinContext m_ctx;

    public CatalogMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    // Specs

    /**
     * A new, empty, unsaved spec of the context's company.
     */
    public IMutableSpec newSpec() {
        return new MutableSpec(m_ctx);
    }

    /**
     * The company's spec of that name, read only, or null.
     */
    public ISpec getSpecByName(String sName, int nCompanyId) throws AustinException {
        int nId = Spec.getIdByName(m_ctx, sName, nCompanyId);
        return (-1 == nId) ? null : Spec.load(m_ctx, nId, false);
    }

    /**
     * The company's spec of that name, to be changed and saved, or null.
     */
    public IMutableSpec getMutableSpecByName(String sName, int nCompanyId) throws AustinException {
        int nId = Spec.getIdByName(m_ctx, sName, nCompanyId);
        return (-1 == nId) ? null : (IMutableSpec) Spec.load(m_ctx, nId, true);
    }

    public ISpec getSpecById(int nId) throws AustinException {
        return Spec.load(m_ctx, nId, false);
    }

    public IMutableSpec getMutableSpecById(int nId) throws AustinException {
        return (IMutableSpec) Spec.load(m_ctx, nId, true);
    }

    /**
     * The id of the context company's spec of that name, or -1.
     */
    public int getSpecIdByName(String sName) throws AustinException {
        return Spec.getIdByName(m_ctx, sName, m_ctx.getCompanyId());
    }

    // Spec maps

    /**
     * A new, unsaved map of the type (a SpecMapType db name) from src to dst.
     */
    public ISpecMap newSpecMap(String sType, ISpecDriven src, ISpecDriven dst) throws AustinException {
        SpecMapType type = SpecMapType.getEnumFromDbName(sType);
        if (null == type) {
            throw new AustinException("Spec Map Type :[" + sType + "] is Invalid.");
        }
        return new SpecMap(m_ctx, type, src, dst);
    }

    /**
     * The context company's spec map of that name, or null.
     */
    public ISpecMap getSpecMapByName(String sName) throws AustinException {
        return SpecMap.load(m_ctx, sName);
    }

    /**
     * The export of the item sets of the catalog through the content script and the spec map (to
     * the export spec), as Syndication runs it: named as the catalog unless sName is given, into
     * the document store unless the distribution is given; hmDiff holds start_ver, end_ver and
     * diff_status of a difference export (or null).
     */
    public ICatalogGenerator getCatalogGenerator(ICatalog ctg, ICategoryTree ctr, IItemSet[] aItemSets, ISpec exportSpec,
            ISpecMap specMap, String sScriptPath, String sParamsDocPath, String sCharset, String sName, Distribution dst,
            HashMap hmDiff) throws AustinException {
        return new Syndication(m_ctx, ctg, ctr, aItemSets, exportSpec, specMap, sScriptPath, sParamsDocPath, sCharset, sName,
                dst, hmDiff);
    }

    // Catalogs, their versions, items and sequences

    /**
     * A new, unsaved catalog of the context's company.
     */
    public ICatalog newCatalog() {
        return new Catalog(m_ctx);
    }

    /**
     * The company's catalog (of any type) of the name, as it is now, or null.
     */
    public ICatalog getCatalogByName(String sName) throws AustinException {
        return getCatalogByNameVersion(sName, AbstractContainer.CURRENT_VERSION);
    }

    public ICatalog getCatalogByNameVersion(String sName, int nVersionId) throws AustinException {
        int nId = Catalog.getIdByName(m_ctx, sName);
        return (-1 == nId) ? null : Catalog.load(m_ctx, nId, nVersionId);
    }

    public ICatalog getCatalogById(int nId) throws AustinException {
        return getCatalogByIdVersion(nId, AbstractContainer.CURRENT_VERSION);
    }

    /**
     * The catalog as it was at the version (read only unless it is the current one), or null.
     */
    public ICatalog getCatalogByIdVersion(int nId, int nVersionId) throws AustinException {
        return Catalog.load(m_ctx, nId, nVersionId);
    }

    public int getCatalogIdByName(String sName) throws AustinException {
        return Catalog.getIdByName(m_ctx, sName);
    }

    public String getCatalogNameById(int nId) throws AustinException {
        ArrayList al = SpecSql.select(m_ctx, "SELECT ctg_name FROM tctg_ctg_catalog WHERE ctg_id = ?",
                new Object[] { new Integer(nId) });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }

    /**
     * Whether the company has a catalog of the type with the name.
     */
    public boolean doesCatalogDuplicateNameExist(String sName, CatalogTypeEnum type) throws AustinException {
        return SpecSql.selectInt(m_ctx, "SELECT COUNT(*) FROM tctg_ctg_catalog WHERE ctg_company_id = ?"
                + " AND ctg_name = ? AND ctg_type = ?", new Object[] { new Integer(m_ctx.getCompanyId()), sName,
                type.db }, 0) > 0;
    }

    /**
     * The catalogs that have, at the version, an item whose attribute at the path (its spec's name
     * first) has the value.
     */
    public ArrayList getCatalogsByAttributeValue(String sPath, String sValue, int nVersionId)
            throws AustinException {
        ISpec spec = getSpecByName(StringUtils.getRootNameFromPath(sPath, "/"), m_ctx.getCompanyId());
        INode node = (null == spec) ? null : spec.getINode(sPath);
        if (null == node) {
            throw new AustinException("No spec has an attribute [" + sPath + "]");
        }
        Object oValue = new AttrValue(sValue, node.getAttrType()).getValue();
        if (oValue instanceof Date) {
            oValue = new java.sql.Timestamp(((Date) oValue).getTime());
        }
        ArrayList al = SpecSql.select(m_ctx, "SELECT DISTINCT ita_catalog_id FROM tctg_ita_item_attributes"
                + " WHERE ita_company_id = ? AND ita_node_id = ? AND "
                + AttrValue.getColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType()))
                + " = ? AND ita_version_id <= ? AND ita_next_version_id >= ? ORDER BY ita_catalog_id", new Object[] {
                new Integer(m_ctx.getCompanyId()), new Integer(node.getId()), oValue, new Integer(nVersionId),
                new Integer(nVersionId) });
        ArrayList alCatalogs = new ArrayList();
        for (int i = 0; i < al.size(); i++) {
            alCatalogs.add(getCatalogByIdVersion(((Number) ((Object[]) al.get(i))[0]).intValue(), nVersionId));
        }
        return alCatalogs;
    }

    /**
     * The saved versions (GenCtgVerVersion) of the catalog or category tree, the latest first.
     */
    public ArrayList getVersionSummaryForObject(IUnique object) throws AustinException {
        return GenCtgVerVersionTable.getByContainer(m_ctx, object.getId(), ((IContainer) object).getContainerType().db);
    }

    /**
     * Saves a version of the catalog or category tree: what it holds now stays readable at that
     * version. "{0}" in the name stands for the date.
     */
    public GenCtgVerVersion insertNewVersion(IUnique object, String sType, String sName) throws AustinException {
        if (!(object instanceof IContainer) || (object.getId() < 0)) {
            throw new AustinException("Only a saved catalog or category tree has versions");
        }
        String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String s = StringUtils.replaceString(StringUtils.checkString(sName, "{0}"), "{0}", sDate);
        return GenCtgVerVersionTable.insert(m_ctx, object.getId(), ((IContainer) object).getContainerType().db, s,
                sType);
    }

    public IItemSet getItemSet(ICatalog ctg, boolean bReadOnly) throws AustinException {
        return ctg.getItemSet(bReadOnly);
    }

    /**
     * The items of the catalog with the primary keys (the map's keys) that it has.
     */
    public IItemSet getItemSet(ICatalog ctg, HashMap hmPrimaryKeys, boolean bReadOnly) throws AustinException {
        ArrayList al = new ArrayList();
        for (Iterator it = hmPrimaryKeys.keySet().iterator(); it.hasNext();) {
            int nId = ctg.getItemIdByPrimaryKey(String.valueOf(it.next()));
            if (-1 != nId) {
                al.add(new Integer(nId));
            }
        }
        int[] an = new int[al.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Integer) al.get(i)).intValue();
        }
        return new ItemSet(m_ctx, (Catalog) ctg, an, bReadOnly);
    }

    public ISequence getSequenceByName(String sName) throws AustinException {
        return Sequence.getSequenceByName(m_ctx, sName);
    }

    /**
     * The specs of the ids, to be changed (specs are not versioned: every version sees the current
     * ones).
     */
    public ArrayList bulkGetMutableSpecs(int[] anIds, int nVersionId) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < anIds.length; i++) {
            IMutableSpec spec = getMutableSpecById(anIds[i]);
            if (null != spec) {
                al.add(spec);
            }
        }
        return al;
    }

    public ISpec getSpecByNameVersion(String sName, int nCompanyId, int nVersionId) throws AustinException {
        return getSpecByName(sName, nCompanyId);
    }

    /**
     * The spec that has the node, or null.
     */
    public ISpec getSpecByNodeIdVersion(int nNodeId, int nVersionId) throws AustinException {
        int nSpecId = SpecSql.selectInt(m_ctx, "SELECT nod_spec_id FROM tctg_nod_node WHERE nod_id = ?",
                new Object[] { new Integer(nNodeId) }, -1);
        return (-1 == nSpecId) ? null : getSpecById(nSpecId);
    }

    // Selections

    /**
     * The company's selection of the name, or null.
     */
    public ISelection getSelectionByName(String sName) throws AustinException {
        return ItemSelection.getByName(m_ctx, sName);
    }

    /**
     * A new, unsaved selection of the items (and categories) to be put in it.
     */
    public ISelection buildStaticSelection(AustinContext ctx, ICatalog ctg, String sName) throws AustinException {
        checkSelection(ctg, sName);
        return new StaticItemSelection(ctx, ctg, sName);
    }

    /**
     * A new, unsaved selection of the items the rule selects (see DynamicItemSelection).
     */
    public ISelection buildDynamicSelection(AustinContext ctx, ICatalog ctg, String sName, String sRule)
            throws AustinException {
        checkSelection(ctg, sName);
        DynamicItemSelection sel = new DynamicItemSelection(ctx, ctg, sName, sRule);
        sel.getCondition();
        return sel;
    }

    private void checkSelection(ICatalog ctg, String sName) throws AustinException {
        if (null == ctg) {
            throw new AustinException("A selection needs a catalog");
        }
        if ((null == sName) || (sName.trim().length() == 0)) {
            throw new AustinException("A selection needs a name");
        }
    }

    // Category trees, as far as catalogs need them

    public ICategoryTree getCategoryTreeById(int nId) throws AustinException {
        return CategoryTree.load(m_ctx, nId, AbstractContainer.CURRENT_VERSION);
    }

    public ICategoryTree getCategoryTreeByName(String sName) throws AustinException {
        int nId = CategoryTree.getIdByName(m_ctx, sName);
        return (-1 == nId) ? null : getCategoryTreeById(nId);
    }

    public int getCategoryTreeIdByName(String sName) throws AustinException {
        return CategoryTree.getIdByName(m_ctx, sName);
    }

    public String getCategoryTreeNameById(int nId) throws AustinException {
        ICategoryTree ctr = getCategoryTreeById(nId);
        return (null == ctr) ? null : ctr.getName();
    }

    // Category trees and the items in their categories

    /**
     * A new, unsaved category tree (type CATEGORY_TREE or ORGANIZATION_TREE) of the spec, whose
     * categories are named by the path attribute and shown by the display attribute, that takes
     * values down from parent categories when bUseInheritance.
     */
    public ICategoryTree newCategoryTree(AustinContext ctx, String sName, String sType, ISpec spec,
            INode displayAttribute, INode pathAttribute, boolean bUseInheritance, int nObjectGroupId)
            throws AustinException {
        CategoryTreeTypeEnum type = CategoryTreeTypeEnum.getEnumFromDbName(sType);
        if (null == type) {
            throw new AustinException("Unknown category tree type [" + sType + "]");
        }
        if ((null == spec) || (null == spec.getPrimaryKeyNode())) {
            throw new AustinException("A category tree needs a spec with a primary key");
        }
        if ((null == pathAttribute) || !spec.definesNode(pathAttribute.getId())) {
            throw new AustinException("The path attribute of a category tree is a node of its spec " + spec.getName());
        }
        CategoryTree ctr = new CategoryTree(ctx);
        ctr.setName(sName);
        ctr.setCategoryTreeTypeEnum(type);
        ctr.setSpec(spec);
        ctr.setObjectGroupId(nObjectGroupId);
        ctr.setPathAttribute(pathAttribute);
        ctr.setDisplayAttribute(displayAttribute);
        ctr.setInheritanceOption(bUseInheritance);
        return ctr;
    }

    /**
     * A new, unsaved category tree of the context's company, to be given a name and a spec.
     */
    public ICategoryTree newCategoryTree() {
        return new CategoryTree(m_ctx);
    }

    /**
     * Whether the company has a category tree of the type with the name.
     */
    public boolean doesCategoryTreeDuplicateNameExist(String sName, CategoryTreeTypeEnum type) throws AustinException {
        return SpecSql.selectInt(m_ctx, "SELECT COUNT(*) FROM tctg_ctr_category_tree WHERE ctr_company_id = ?"
                + " AND ctr_name = ? AND ctr_type = ?", new Object[] { new Integer(m_ctx.getCompanyId()), sName,
                type.db }, 0) > 0;
    }

    /**
     * The company's category tree of the name as it was at the version (read only unless it is the
     * current one); an unknown name fails.
     */
    public ICategoryTree getCategoryTreeByNameVersion(String sName, int nVersionId) throws AustinException {
        int nId = CategoryTree.getIdByName(m_ctx, sName);
        if (-1 == nId) {
            throw new AustinException("Unknown category tree [" + sName + "]");
        }
        return CategoryTree.load(m_ctx, nId, nVersionId);
    }

    /**
     * The ids of the catalog's items in the category (and, when bWithDescendants, in the
     * categories below it), at the catalog's version, by their place in the category and id.
     */
    private int[] getItemIds(ICatalog ctg, ICategory cat, boolean bWithDescendants) throws AustinException {
        if ((null == ctg) || (null == cat)) {
            throw new AustinException("A catalog and a category are needed");
        }
        ArrayList alCats = new ArrayList();
        alCats.add(new Integer(cat.getId()));
        if (bWithDescendants) {
            int[] an = (int[]) com.ibm.ccd.common.util.CallDebrisMethods.getDescendentCatIdsQ(m_ctx,
                    m_ctx.getCompanyId(), cat.getCategoryTreeId(), cat.getId(), cat.getVersionId()).execute(
                    com.ibm.ccd.common.db.Int1DProcessor.inst());
            for (int i = 0; i < an.length; i++) {
                alCats.add(new Integer(an[i]));
            }
        }
        ArrayList al = new ArrayList();
        for (int c = 0; c < alCats.size(); c++) {
            ArrayList alRows = SpecSql.select(m_ctx, "SELECT icm_item_id FROM tctg_icm_item_category_map"
                    + " WHERE icm_catalog_id = ? AND icm_category_id = ? AND icm_version_id <= ?"
                    + " AND icm_next_version_id >= ? ORDER BY icm_position NULLS LAST, icm_item_id", new Object[] {
                    new Integer(ctg.getId()), alCats.get(c), new Integer(ctg.getVersionId()),
                    new Integer(ctg.getVersionId()) });
            for (int i = 0; i < alRows.size(); i++) {
                Integer id = new Integer(((Number) ((Object[]) alRows.get(i))[0]).intValue());
                if (!al.contains(id)) {
                    al.add(id);
                }
            }
        }
        int[] an = new int[al.size()];
        for (int i = 0; i < an.length; i++) {
            an[i] = ((Integer) al.get(i)).intValue();
        }
        return an;
    }

    /**
     * The catalog's items in the category (and below it when bWithDescendants).
     */
    public IItemSet getItemSet(ICatalog ctg, ICategory cat, boolean bWithDescendants, boolean bReadOnly)
            throws AustinException {
        return new ItemSet(m_ctx, (Catalog) ctg, getItemIds(ctg, cat, bWithDescendants), bReadOnly);
    }

    /**
     * The primary keys of the catalog's items in the category (and below it when
     * bWithDescendants).
     */
    public ArrayList getItemPrimaryKeys(ICatalog ctg, ICategory cat, boolean bWithDescendants)
            throws AustinException {
        ArrayList al = new ArrayList();
        int[] an = getItemIds(ctg, cat, bWithDescendants);
        for (int i = 0; i < an.length; i++) {
            ArrayList alRows = SpecSql.select(m_ctx, "SELECT itm_primary_key FROM tctg_itm_item WHERE itm_id = ?"
                    + " AND itm_version_id <= ? AND itm_next_version_id >= ?", new Object[] { new Integer(an[i]),
                    new Integer(ctg.getVersionId()), new Integer(ctg.getVersionId()) });
            if (!alRows.isEmpty()) {
                al.add(((Object[]) alRows.get(0))[0]);
            }
        }
        return al;
    }

    /**
     * The catalog's items that are in no category of the tree.
     */
    public IItemSet getUnassignedItemSet(ICatalog ctg, ICategoryTree ctr, Boolean bReadOnly) throws AustinException {
        if ((null == ctg) || (null == ctr)) {
            throw new AustinException("A catalog and a category tree are needed");
        }
        Integer ver = new Integer(ctg.getVersionId());
        ArrayList al = SpecSql.select(m_ctx, "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_version_id <= ? AND itm_next_version_id >= ? AND NOT EXISTS (SELECT 1"
                + " FROM tctg_icm_item_category_map WHERE icm_item_id = itm_id AND icm_catalog_id = itm_container_id"
                + " AND icm_category_tree_id = ? AND icm_version_id <= ? AND icm_next_version_id >= ?) ORDER BY itm_id",
                new Object[] { new Integer(ctg.getId()), ver, ver, new Integer(ctr.getId()), ver, ver });
        return new ItemSet(m_ctx, (Catalog) ctg, Catalog.ids(al), Boolean.TRUE.equals(bReadOnly));
    }

    /**
     * The specs of the ids, read only (specs are not versioned).
     */
    public ArrayList bulkGetSpecs(int[] anIds, int nVersionId) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < anIds.length; i++) {
            ISpec spec = getSpecById(anIds[i]);
            if (null != spec) {
                al.add(spec);
            }
        }
        return al;
    }

    // Catalogs a user may reach, and the latest version

    /**
     * The company's catalogs (of type CATALOG) in the access control groups of the comma-separated
     * ids, or all of them for an administrator, by name: one row {id, company id, name, type,
     * access control group id} each.
     */
    public static String[][] getCatalogsAccessible(AustinContext ctx, int nCompanyId, String sObjectGroupIds,
            boolean bAdmin) throws AustinException {
        return getAccessible(ctx, "SELECT ctg_id, ctg_company_id, ctg_name, ctg_type, ctg_object_group_id"
                + " FROM tctg_ctg_catalog WHERE ctg_company_id = ? AND ctg_type = ?", "ctg",
                CatalogTypeEnum.CATALOG_ENUM.db, nCompanyId, sObjectGroupIds, bAdmin);
    }

    /**
     * The company's category trees (but those of collaboration areas) in the access control
     * groups of the comma-separated ids, or all of them for an administrator, by name: one row
     * {id, company id, name, type, access control group id} each.
     */
    public static String[][] getCategoryTreesAccessible(AustinContext ctx, int nCompanyId, String sObjectGroupIds,
            boolean bAdmin) throws AustinException {
        return getAccessible(ctx, "SELECT ctr_id, ctr_company_id, ctr_name, ctr_type, ctr_object_group_id"
                + " FROM tctg_ctr_category_tree WHERE ctr_company_id = ? AND ctr_type <> ?", "ctr",
                CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db, nCompanyId, sObjectGroupIds, bAdmin);
    }

    /**
     * The rows of the query (its parameters the company id and the type) whose prefix_object_group_id
     * is among the ids (any for an administrator), by prefix_name.
     */
    private static String[][] getAccessible(AustinContext ctx, String sQuery, String sPrefix, String sType,
            int nCompanyId, String sObjectGroupIds, boolean bAdmin) throws AustinException {
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(nCompanyId));
        alParams.add(sType);
        StringBuffer sbIn = new StringBuffer();
        String[] as = StringUtils.checkString(sObjectGroupIds, "").split(",");
        for (int i = 0; !bAdmin && (i < as.length); i++) {
            if (as[i].trim().length() > 0) {
                try {
                    alParams.add(new Integer(Integer.parseInt(as[i].trim())));
                }
                catch (NumberFormatException e) {
                    throw new AustinException("Not an access control group id: [" + as[i] + "]");
                }
                sbIn.append((sbIn.length() > 0) ? ", ?" : "?");
            }
        }
        ArrayList al = SpecSql.select(ctx, sQuery + (bAdmin ? "" : (sbIn.length() == 0) ? " AND 1 = 0"
                : " AND " + sPrefix + "_object_group_id IN (" + sbIn + ")") + " ORDER BY " + sPrefix + "_name",
                alParams.toArray());
        String[][] aas = new String[al.size()][];
        for (int i = 0; i < aas.length; i++) {
            Object[] row = (Object[]) al.get(i);
            aas[i] = new String[row.length];
            for (int c = 0; c < row.length; c++) {
                aas[i][c] = (null == row[c]) ? null : row[c].toString();
            }
        }
        return aas;
    }

    /**
     * The id of the latest version saved of any catalog or category tree of the company, 0 when
     * none was saved.
     */
    public int getCurrentVersion() throws AustinException {
        return SpecSql.selectInt(m_ctx, "SELECT COALESCE(MAX(ver_id), 0) FROM tctg_ver_version"
                + " WHERE ver_company_id = ?", new Object[] { new Integer(m_ctx.getCompanyId()) }, 0);
    }

    // Environment import

    /**
     * The catalog or category tree of the name; null when there is none.
     */
    public IContainer getContainerByNameType(String sName, com.ibm.ccd.common.enum_.gen.ContainerTypeEnum type) throws AustinException {
        return (com.ibm.ccd.common.enum_.gen.ContainerTypeEnum.CATALOG_ENUM == type) ? (IContainer) getCatalogByName(sName)
                : (IContainer) getCategoryTreeByName(sName);
    }
}
