package com.ibm.ccd.common.util;

/**
 * SQL texts of the checks of unique values.
 */
public class SQLCommonConst {

    /**
     * Rows {item id, node id} of the current items of the catalog at the version that hold one of
     * the values the condition asks (on ita_ columns, as "( ita_value_string = 'x' AND ita_node_id
     * = 7 ) OR ...").
     */
    public static String getUnqKeysQueryStrItem(int nCatalogId, int nVersionId, String sUniqueKeys) {
        return "SELECT ita_item_id, ita_node_id FROM tctg_ita_item_attributes WHERE ita_catalog_id = " + nCatalogId
                + " AND ita_version_id <= " + nVersionId + " AND ita_next_version_id >= " + nVersionId + " AND ("
                + orNothing(sUniqueKeys) + ")";
    }

    /**
     * Rows {category id, node id} of the categories of the tree at the version that hold one of the
     * values the condition asks (on cab_ columns).
     */
    public static String getUnqKeysQueryStrCategory(int nCategoryTreeId, int nVersionId, String sUniqueKeys) {
        return "SELECT cab_category_id, cab_node_id FROM tctg_cab_category_attributes WHERE cab_category_tree_id = "
                + nCategoryTreeId + " AND cab_version_id <= " + nVersionId + " AND cab_next_version_id >= "
                + nVersionId + " AND (" + orNothing(sUniqueKeys) + ")";
    }

    private static String orNothing(String sCondition) {
        return ((null == sCondition) || (sCondition.trim().length() == 0)) ? "1 = 0" : sCondition;
    }
}
