/*
 * Reads and rewrites the links from one category of the source tree to categories of a destination
 * tree, kept as CCM-typed rows of tcnt_eem_entry_entry_map. A row counts for the map when its
 * version window (eem_version_id up to eem_next_version_id) holds m_nVersionId. setMappings works
 * only on a map built at AbstractContainer.CURRENT_VERSION. It compares the wanted destination ids
 * with the rows visible now, closes the rows of dropped targets through the source tree's
 * closeRows at its current version, and inserts rows for added targets.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * The map of a category tree's categories to those of another tree: a CCM row of
 * tcnt_eem_entry_entry_map for each pair, versioned with the source tree.
 */
public class CategoryTreeMap implements ICategoryTreeMap {

    protected AustinContext m_ctx;

    protected CategoryTree m_src;

    protected ICategoryTree m_dst;

    /**
     * The version the map reads at. setMappings refuses to run unless it equals
     * AbstractContainer.CURRENT_VERSION.
     */
    protected int m_nVersionId;

    public CategoryTreeMap(AustinContext ctx, CategoryTree src, ICategoryTree dst, int nVersionId) {
        m_ctx = ctx;
        m_src = src;
        m_dst = dst;
        m_nVersionId = nVersionId;
    }

    public ICategoryTree getSrc() {
        return m_src;
    }

    public ICategoryTree getDst() {
        return m_dst;
    }

    /**
     * Returns the destination category ids, ascending, of rows whose window contains m_nVersionId.
     * The list is empty when the category has no mapping.
     */
    public MultiTypeList getDstCategoryIdList(int nSrcCategoryId) throws AustinException {
        MultiTypeList al = new MultiTypeList();
        ArrayList alRows = SpecSql.select(m_ctx, "SELECT eem_dst_entry_id FROM tcnt_eem_entry_entry_map"
                + " WHERE eem_type = ? AND eem_src_container_id = ? AND eem_src_entry_id = ? AND eem_dst_container_id = ?"
                + " AND eem_version_id <= ? AND eem_next_version_id >= ? ORDER BY eem_dst_entry_id", new Object[] {
                MapTypeEnum.CCM_ENUM.db, new Integer(m_src.getId()), new Integer(nSrcCategoryId),
                new Integer(m_dst.getId()), new Integer(m_nVersionId), new Integer(m_nVersionId) });
        for (int i = 0; i < alRows.size(); i++) {
            // Each row is an Object[] whose element 0 is the id; it is read through Number because
            // the numeric type comes from the database.
            al.addInt(((Number) ((Object[]) alRows.get(i))[0]).intValue());
        }
        return al;
    }

    public void setMappings(ICategory srcCategory, ArrayList alDstCategories) throws AustinException {
        // Rows written here are versioned from the tree's latest version, so a map read at an
        // older version may not change them.
        if (AbstractContainer.CURRENT_VERSION != m_nVersionId) {
            throw new AustinException("A map of an old version of " + m_src.getName() + " cannot be changed");
        }
        if ((null == srcCategory) || (srcCategory.getCategoryTreeId() != m_src.getId())) {
            throw new AustinException("The category to map is not one of " + m_src.getName());
        }
        // The distinct destination ids, as Integer, in input order. A null list or null entries
        // are skipped, so a null or empty list ends every mapping of the category. A category of
        // another tree throws before any row is touched.
        ArrayList alIds = new ArrayList();
        for (int i = 0; (null != alDstCategories) && (i < alDstCategories.size()); i++) {
            ICategory cat = (ICategory) alDstCategories.get(i);
            if ((null != cat) && (cat.getCategoryTreeId() != m_dst.getId())) {
                throw new AustinException("Category " + cat.getName() + " is not one of " + m_dst.getName());
            }
            if ((null != cat) && !alIds.contains(new Integer(cat.getId()))) {
                alIds.add(new Integer(cat.getId()));
            }
        }
        // Example: old targets {4, 7}, wanted {7, 9}. The row to 4 is closed at nLatest, a row to
        // 9 is inserted from nLatest + 1, and the row to 7 is left as it is.
        int nLatest = m_src.getCurrentVersion();
        MultiTypeList alOld = getDstCategoryIdList(srcCategory.getId());
        for (int i = 0; i < alOld.size(); i++) {
            if (!alIds.contains(alOld.get(i))) {
                // The close condition names the category, the source tree and the one destination
                // entry, so only that pair's row is closed.
                m_src.closeRows(nLatest, "tcnt_eem_entry_entry_map", "eem", "eem_type = ?"
                        + " AND eem_src_entry_id = ? AND eem_src_container_id = ? AND eem_dst_entry_id = ?",
                        new Object[] { MapTypeEnum.CCM_ENUM.db, new Integer(srcCategory.getId()),
                        new Integer(m_src.getId()), alOld.get(i) });
            }
        }
        for (int i = 0; i < alIds.size(); i++) {
            if (!alOld.contains(alIds.get(i))) {
                // Arguments in order: company, source entry, source container, destination entry,
                // destination container, first version nLatest + 1, next version CURRENT_VERSION,
                // map type.
                GenCntEemEntryEntryMapTable.insert(m_ctx, new DbEntryToEntryMap(m_ctx.getCompanyId(), srcCategory
                        .getId(), m_src.getId(), ((Integer) alIds.get(i)).intValue(), m_dst.getId(), nLatest + 1,
                        AbstractContainer.CURRENT_VERSION, MapTypeEnum.CCM_ENUM.db));
            }
        }
    }
}
