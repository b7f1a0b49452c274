package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;

/**
 * Queries kept apart from the classes that run them.
 */
public class CallDebrisMethods {

    /**
     * The ids of the categories below the category (children, their children ...) in the tree of
     * the company at the version, each once, by id.
     */
    public static IQuery getDescendentCatIdsQ(AustinContext ctx, int nCompanyId, int nCtrId, int nCategoryId,
            int nVersionId) {
        Integer ver = new Integer(nVersionId);
        return new Query(ctx, "WITH RECURSIVE d (cat_id) AS (SELECT chi_child_id FROM tctg_chi_category_hierarchy"
                + " WHERE chi_company_id = ? AND chi_category_tree_id = ? AND chi_parent_id = ? AND chi_version_id <= ?"
                + " AND chi_next_version_id >= ? UNION SELECT h.chi_child_id FROM tctg_chi_category_hierarchy h, d"
                + " WHERE h.chi_parent_id = d.cat_id AND h.chi_category_tree_id = ? AND h.chi_version_id <= ?"
                + " AND h.chi_next_version_id >= ?)", "SELECT cat_id FROM d ORDER BY cat_id", new Object[] {
                new Integer(nCompanyId), new Integer(nCtrId), new Integer(nCategoryId), ver, ver, new Integer(nCtrId),
                ver, ver });
    }
}
