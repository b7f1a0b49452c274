package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryBase;
import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a category tree, as the catalog side reads it: a row of tctg_cat_category (cat_id,
 * cat_company_id, cat_container_id, cat_primary_key, cat_collab_info, versions), its values in
 * tctg_cab_category_attributes and its parents in tctg_chi_category_hierarchy. Kept small; the
 * hierarchies make, save and move categories.
 */
public class Category extends EntryBase implements ICategory {

    protected String m_sStatus = null;

    protected Category(AustinContext ctx, CategoryTree ctr) {
        super(ctx);
        setContainer(ctr);
    }

    /**
     * The category of the tree with the id, at the tree's version, or null.
     */
    public static Category load(AustinContext ctx, CategoryTree ctr, int nId) throws AustinException {
        Object[] ao = new Object[] { new Integer(nId), new Integer(ctr.getId()), new Integer(ctr.getVersionId()),
                new Integer(ctr.getVersionId()) };
        ArrayList al = SpecSql.select(ctx, "SELECT cat_collab_info FROM tctg_cat_category WHERE cat_id = ?"
                + " AND cat_container_id = ? AND cat_version_id <= ? AND cat_next_version_id >= ?", ao);
        if (al.isEmpty()) {
            return null;
        }
        Category cat = new Category(ctx, ctr);
        cat.m_nId = nId;
        cat.setColAreaInfoString((String) ((Object[]) al.get(0))[0]);
        EntryData data = new EntryData();
        al = SpecSql.select(ctx, "SELECT cab_node_id, cab_parent_order, cab_order, cab_value_string,"
                + " cab_value_numeric, cab_value_date FROM tctg_cab_category_attributes WHERE cab_category_id = ?"
                + " AND cab_category_tree_id = ? AND cab_version_id <= ? AND cab_next_version_id >= ?", ao);
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            INode node = (null == ctr.getSpec()) ? null : ctr.getSpec().getINode(((Number) row[0]).intValue());
            if (null != node) {
                Object o = (null != row[5]) ? row[5] : (null != row[4]) ? row[4] : row[3];
                AttrValue value = (o instanceof java.util.Date) ? new AttrValue((java.util.Date) o) : new AttrValue(
                        (null == o) ? null : o.toString(), node.getAttrType(), false);
                data.update(node.getId(), ((Number) row[1]).intValue(), ((Number) row[2]).intValue(), value, -1);
            }
        }
        cat.buildEntryPicture(data, false, true);
        return cat;
    }

    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.CATEGORY_ENUM;
    }

    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CATEGORY_ENUM;
    }

    public int getCategoryTreeId() {
        return getContainerId();
    }

    public ICategoryTree getCategoryTree() {
        return (ICategoryTree) getContainer();
    }

    public List getSpecsDefiningMyAttrs() throws AustinException {
        ArrayList al = new ArrayList();
        if (null != getContainer().getSpec()) {
            al.add(getContainer().getSpec());
        }
        return al;
    }

    public String getStatus() {
        return m_sStatus;
    }

    public void setStatus(String sStatus) {
        m_sStatus = sStatus;
    }

    public List getParentIds() {
        ArrayList al = new ArrayList();
        ArrayList alRows = SpecSql.select(m_ctx, "SELECT chi_parent_id FROM tctg_chi_category_hierarchy"
                + " WHERE chi_child_id = ? AND chi_version_id <= ? AND chi_next_version_id >= ? ORDER BY chi_parent_id",
                new Object[] { new Integer(m_nId), new Integer(getVersionId()), new Integer(getVersionId()) });
        for (int i = 0; i < alRows.size(); i++) {
            al.add(new Integer(((Number) ((Object[]) alRows.get(i))[0]).intValue()));
        }
        return al;
    }

    /**
     * The names (values of the tree's path attribute) from the root down to the category,
     * separated by "/", through the first parent of each.
     */
    public String getFullPath() throws AustinException {
        return getFullPath("/");
    }

    public String getFullPath(String sDelim) throws AustinException {
        INode pathNode = getCategoryTree().getPathAttribute();
        AttrValue name = (null == pathNode) ? null : getAttributeValue(pathNode.getId(), 0);
        String sName = ((null == name) || name.isNull()) ? "" + m_nId : name.toString();
        List parents = getParentIds();
        Category parent = parents.isEmpty() ? null : load(m_ctx, (CategoryTree) getContainer(),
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
        String sD = (null == sDelim) ? "/" : sDelim;
        for (int i = 0; i < ids.size(); i++) {
            int nTreeId = SpecSql.selectInt(ctx, "SELECT cat_container_id FROM tctg_cat_category WHERE cat_id = ?"
                    + " AND cat_version_id <= ? AND cat_next_version_id >= ?", new Object[] {
                    new Integer(ids.getInt(i)), new Integer(nVersionId), new Integer(nVersionId) }, -1);
            CategoryTree ctr = (-1 == nTreeId) ? null : CategoryTree.load(ctx, nTreeId, nVersionId);
            Category cat = (null == ctr) ? null : load(ctx, ctr, ids.getInt(i));
            if (null != cat) {
                String sPath = cat.getFullPath(sD);
                int n = sPath.indexOf(sD);
                al.add((bWithRoot || (n < 0)) ? sPath : sPath.substring(n + sD.length()));
            }
        }
        return al;
    }

    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container) {
        Category clone = new Category(m_ctx, (CategoryTree) container);
        return copySpecDrivenAttributes(clone, bAvoidUniqueSeqAttrs);
    }

    protected IEntry getLatestDatabaseVersion() throws AustinException {
        return load(m_ctx, CategoryTree.load(m_ctx, getContainerId(), AbstractContainer.CURRENT_VERSION), m_nId);
    }

    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
        return getFullPath();
    }

    public String getAssociationsXMLRepresentation() throws AustinException {
        return "<path>" + com.ibm.ccd.common.util.StringUtils.escapeForHTML(getFullPath(), false) + "</path>";
    }
}
