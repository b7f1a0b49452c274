package com.ibm.ccd.common.util;

/**
 * SQL texts the server builds from its parts.
 */
public class SQLConstJava {

    /**
     * The column's text read as an integer (NULL when it is not one).
     */
    public static String formatIntegerCast(String sColumn) {
        return "CASE WHEN REGEXP_LIKE(" + sColumn + ", '^-?[0-9]+$') THEN CAST(" + sColumn
                + " AS NUMBER(10)) END";
    }

    /**
     * The WITH clause the sorted item id query runs under: the selection's own (sTempName names
     * nothing the query refers to, the values are read in the query itself).
     */
    public static String getIdsItemSelectionIdSourceTopWithClause(String sColumn, int nNodeId, int nCompanyId,
            int nCatalogId, int nVersionId, String sInClause, String sNullValue, String sTempName,
            String sSelectionTopWith) {
        return (null == sSelectionTopWith) ? "" : sSelectionTopWith;
    }

    /**
     * The ids of the catalog's items at the version (those sInClause keeps), ordered by
     * sOrderExpression (over "value": the node's first value, sNullValue when it has none) then
     * by id.
     */
    public static String getIdsItemSelectionIdSource(String sColumn, int nNodeId, int nCompanyId, int nCatalogId,
            int nVersionId, String sInClause, String sNullValue, String sSelectionSql, String sOrderExpression,
            String sDescending) {
        return "SELECT itm_id FROM (SELECT itm_id, NVL((SELECT MIN(" + sColumn
                + ") FROM tctg_ita_item_attributes WHERE ita_item_id = itm_id AND ita_node_id = " + nNodeId
                + " AND ita_version_id <= " + nVersionId + " AND ita_next_version_id >= " + nVersionId + "), "
                + sNullValue + ") AS value FROM tctg_itm_item WHERE itm_company_id = " + nCompanyId
                + " AND itm_container_id = " + nCatalogId + " AND itm_version_id <= " + nVersionId
                + " AND itm_next_version_id >= " + nVersionId + " " + sInClause + ") ORDER BY " + sOrderExpression
                + sDescending + ", itm_id";
    }

    // Collaboration areas

    /**
     * The ids (a column ID) of the rows of the id query (its one column) in the order given,
     * sorting by the VALUE of the sort query's (ID, VALUE) rows, the null value for ids it lacks.
     */
    public static String getSortedQueryIdSourceQueryForItem(String sIdQuery, String sSortQuery, String sOrderBy,
            String sNullValue) {
        return "SELECT ID FROM (SELECT Q.ID AS ID, COALESCE(S.VALUE, " + sNullValue + ") AS VALUE FROM ("
                + sIdQuery + ") Q(ID) LEFT OUTER JOIN (" + sSortQuery + ") S ON S.ID = Q.ID)" + sOrderBy;
    }

    /**
     * The rows both queries give.
     */
    public static String getCompositeSelectStr(String sQuery1, String sQuery2) {
        return "SELECT * FROM (" + sQuery1 + ") INTERSECT SELECT * FROM (" + sQuery2 + ")";
    }
}
