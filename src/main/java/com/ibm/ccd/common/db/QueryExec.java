package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Named queries of the server; each returns its rows as String[][] (one String[] per row, a
 * column per cell, null for SQL NULL).
 */
public class QueryExec {

    /**
     * One row for the company with the code: user id, user name, company id and encrypted
     * password of its user with the name whose active flag is sActive; the user columns are null
     * when it has no such user. No row when no company has the code.
     */
    public static String[][] checkUserLogin(AustinContext ctx, String sActive, String sUserName, String sCmpCode)
            throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(),
                "SELECT u.scu_user_id, u.scu_username, c.cmp_company_id, u.scu_password"
                        + " FROM tsec_cmp_company c LEFT OUTER JOIN tsec_scu_user u"
                        + " ON u.scu_company_id = c.cmp_company_id AND u.scu_username = ? AND u.scu_active = ?"
                        + " WHERE c.cmp_company_code = ?", new Object[] { sUserName, sActive, sCmpCode });
    }

    /**
     * The privileges the server knows: id, name, description, object type id, company type and
     * default access control group. Read on a connection of its own, outside any transaction.
     */
    public static String[][] getObjectActions(AustinContext ctx) throws AustinException {
        Connection conn = ctx.getDBContext().getNewConnection();
        try {
            return rows(ctx, conn, "SELECT oac_id, oac_name, oac_desc, oac_object_type_id, oac_company_type,"
                    + " oac_default_obg FROM tsec_oac_object_action ORDER BY oac_id", null);
        }
        finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    protected static String[][] rows(AustinContext ctx, Connection conn, String sQuery, Object[] aoParams)
            throws AustinException {
        try {
            PreparedStatement ps = conn.prepareStatement(sQuery);
            try {
                for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                ResultSet rs = ps.executeQuery();
                int nCols = rs.getMetaData().getColumnCount();
                ArrayList al = new ArrayList();
                while (rs.next()) {
                    String[] as = new String[nCols];
                    for (int i = 0; i < nCols; i++) {
                        as[i] = rs.getString(i + 1);
                    }
                    al.add(as);
                }
                return (String[][]) al.toArray(new String[al.size()][]);
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Query failed: " + sQuery, e);
        }
    }

    // Catalogs, items and selections (issue 5)

    /**
     * One row {count} of the items the catalog has at the version (between the two bounds).
     */
    public static String[][] getItemCountInCtgVer(AustinContext ctx, int nCompanyId, int nCatalogId,
            int nVersionId, int nNextVersionId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), "SELECT COUNT(*) FROM tctg_itm_item"
                + " WHERE itm_company_id = ? AND itm_container_id = ? AND itm_version_id <= ?"
                + " AND itm_next_version_id >= ?", new Object[] { new Integer(nCompanyId), new Integer(nCatalogId),
                new Integer(nVersionId), new Integer(nNextVersionId) });
    }

    /**
     * For the item of the id at the version: one row {primary key, catalog id, catalog name}.
     */
    public static String[][] getItmPrimKeyAndCtgName(AustinContext ctx, int nItemCompanyId, int nCatalogCompanyId,
            int nItemId, int nVersionId, int nNextVersionId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), "SELECT itm_primary_key, ctg_id, ctg_name"
                + " FROM tctg_itm_item, tctg_ctg_catalog WHERE itm_company_id = ? AND ctg_company_id = ?"
                + " AND itm_id = ? AND itm_container_id = ctg_id AND itm_version_id <= ? AND itm_next_version_id >= ?",
                new Object[] { new Integer(nItemCompanyId), new Integer(nCatalogCompanyId), new Integer(nItemId),
                        new Integer(nVersionId), new Integer(nNextVersionId) });
    }

    /**
     * The names of the catalog's selections, one row {name} each, by name.
     */
    public static String[][] getSelectionsList(AustinContext ctx, int nCompanyId, int nCatalogId)
            throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), "SELECT sel_name FROM tctg_sel_selection"
                + " WHERE sel_company_id = ? AND sel_catalog_id = ? ORDER BY sel_name", new Object[] {
                new Integer(nCompanyId), new Integer(nCatalogId) });
    }

    /**
     * The attribute rows of the node for the item of the catalog with the primary key, both at the
     * version (each version given as its two bounds).
     */
    public static IQuery getItaForItemPkQ(AustinContext ctx, int nNodeId, int nCatalogId, int nVersionId,
            int nNextVersionId, String sPrimaryKey, int nItemCatalogId, int nItemVersionId, int nItemNextVersionId) {
        return new Query(ctx, "SELECT * FROM tctg_ita_item_attributes WHERE ita_node_id = ? AND ita_catalog_id = ?"
                + " AND ita_version_id <= ? AND ita_next_version_id >= ? AND ita_item_id IN (SELECT itm_id"
                + " FROM tctg_itm_item WHERE itm_primary_key = ? AND itm_container_id = ? AND itm_version_id <= ?"
                + " AND itm_next_version_id >= ?)", new Object[] { new Integer(nNodeId), new Integer(nCatalogId),
                new Integer(nVersionId), new Integer(nNextVersionId), sPrimaryKey, new Integer(nItemCatalogId),
                new Integer(nItemVersionId), new Integer(nItemNextVersionId) });
    }

    // Hierarchies (issue 6)

    /**
     * One row {count} of the items of the catalog that are, at the version (between the two
     * bounds), in categories of the tree.
     */
    public static String[][] getItemCountInCtgCtrVer(AustinContext ctx, int nCompanyId, int nCatalogId, int nCtrId,
            int nVersionId, int nNextVersionId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), "SELECT COUNT(DISTINCT icm_item_id)"
                + " FROM tctg_icm_item_category_map WHERE icm_company_id = ? AND icm_catalog_id = ?"
                + " AND icm_category_tree_id = ? AND icm_version_id <= ? AND icm_next_version_id >= ?", new Object[] {
                new Integer(nCompanyId), new Integer(nCatalogId), new Integer(nCtrId), new Integer(nVersionId),
                new Integer(nNextVersionId) });
    }

    // Entry to entry maps (issue 7)

    /**
     * The entries the source entry of the container (-1 for a user) is mapped to at the version
     * (between the two bounds): one row {destination entry id, destination container id} each.
     */
    public static String[][] getDstEntriesForSrcEntry(AustinContext ctx, int nCompanyId, int nSrcEntryId,
            int nSrcContainerId, int nVersionId, int nNextVersionId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), "SELECT eem_dst_entry_id, eem_dst_container_id"
                + " FROM tcnt_eem_entry_entry_map WHERE eem_company_id = ? AND eem_src_entry_id = ?"
                + " AND eem_src_container_id = ? AND eem_version_id <= ? AND eem_next_version_id >= ?"
                + " ORDER BY eem_dst_container_id, eem_dst_entry_id", new Object[] { new Integer(nCompanyId),
                new Integer(nSrcEntryId), new Integer(nSrcContainerId), new Integer(nVersionId),
                new Integer(nNextVersionId) });
    }
}
