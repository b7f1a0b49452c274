package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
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

import java.util.ArrayList;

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

    protected String m_sTreeType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;

    public CategoryTree(AustinContext ctx) {
        super(ctx);
    }

    public static CategoryTree load(AustinContext ctx, int nId, int nVersionId) throws AustinException {
        ArrayList al = SpecSql.select(ctx, "SELECT ctr_company_id, ctr_name, ctr_type, ctr_object_group_id"
                + " FROM tctg_ctr_category_tree WHERE ctr_id = ?", new Object[] { new Integer(nId) });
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
        ctr.m_nVersionId = nVersionId;
        ctr.loadAttributes();
        return ctr;
    }

    public static int getIdByName(AustinContext ctx, String sName) throws AustinException {
        return SpecSql.selectInt(ctx, "SELECT ctr_id FROM tctg_ctr_category_tree WHERE ctr_company_id = ?"
                + " AND ctr_name = ?", new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
    }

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
        int nNodeId = Checks.checkId(getAttributeValue(ATTR_PATH_ATTRIBUTE), -1);
        if (null == getSpec()) {
            return null;
        }
        return (-1 == nNodeId) ? getSpec().getPrimaryKeyNode() : getSpec().getINode(nNodeId);
    }

    public ICategory getCategory(int nCategoryId) throws AustinException {
        return Category.load(m_ctx, this, nCategoryId);
    }

    public IEntry getEntryByPrimaryKey(String sPrimaryKey) {
        ArrayList al = SpecSql.select(m_ctx, "SELECT cat_id FROM tctg_cat_category WHERE cat_container_id = ?"
                + " AND cat_primary_key = ? AND cat_version_id <= ? AND cat_next_version_id >= ?", new Object[] {
                new Integer(m_nId), sPrimaryKey, new Integer(m_nVersionId), new Integer(m_nVersionId) });
        return al.isEmpty() ? null : getCategory(((Number) ((Object[]) al.get(0))[0]).intValue());
    }

    public IEntrySet getEntrySet(int[] anEntryIds) {
        return new CategorySet(m_ctx, this, anEntryIds, true);
    }

    public String getEntryCollabInfoByPrimaryKey(String sPrimaryKey) {
        ArrayList al = SpecSql.select(m_ctx, "SELECT cat_collab_info FROM tctg_cat_category WHERE cat_container_id = ?"
                + " AND cat_primary_key = ? AND cat_next_version_id = " + CURRENT_VERSION, new Object[] {
                new Integer(m_nId), sPrimaryKey });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }

    /**
     * Inserts the tree, or updates its name, type and attributes.
     */
    public void toDB() throws AustinException {
        setName(m_sName);
        int nOther = getIdByName(m_ctx, m_sName);
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already a category tree named " + m_sName);
        }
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
        saveAttributes();
    }
}
