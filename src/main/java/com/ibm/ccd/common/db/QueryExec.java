package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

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

    public static String[][] rows(AustinContext ctx, Connection conn, String sQuery, Object[] aoParams)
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

    // Catalogs, items and selections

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

    // Hierarchies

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

    // Entry to entry maps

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

    // Workflows and collaboration areas

    private static Integer i(int n) {
        return new Integer(n);
    }

    private static int count(AustinContext ctx, String sSql, Object[] aoParams) throws AustinException {
        return Integer.parseInt(rows(ctx, ctx.getDBContext().getConnection(), sSql, aoParams)[0][0]);
    }

    /**
     * The entries (ids) of the event.
     */
    public static IQuery getWorkflowEventEntryQ(AustinContext ctx, int nEventId) {
        return new Query(ctx, "SELECT wee_entry_id FROM twfl_wee_workflow_event_entry WHERE wee_event_id = ?"
                + " ORDER BY wee_entry_id", new Object[] { i(nEventId) });
    }

    /**
     * The entries (rows {entry id}) of the events still waiting (NEW) of the kind, area, source
     * and destination step paths; no destination is matched as "-", since the database keeps an
     * empty text as null.
     */
    public static IQuery getEventEntryMatchingSignatureQ(AustinContext ctx, int nCmpId, String sEventType, int nCaId,
            int nSourceStepPathId, String sDestStepPathIds) {
        return new Query(ctx, "SELECT wee_entry_id FROM twfl_wee_workflow_event_entry, twfl_wfe_workflow_event"
                + " WHERE wee_event_id = wfe_id AND wfe_event_status = 'NEW' AND wfe_cmp_id = ? AND wfe_event_type = ?"
                + " AND wfe_collaboration_area_id = ? AND wfe_source_step_at_path_id = ?"
                + " AND COALESCE(wfe_dest_step_at_path_ids, '-') = ?", new Object[] { i(nCmpId), sEventType, i(nCaId),
                i(nSourceStepPathId), StringUtils.isEmpty(sDestStepPathIds) ? "-" : sDestStepPathIds });
    }

    /**
     * As getEventEntryMatchingSignatureQ, of the events the user posted.
     */
    public static IQuery getEventEntryMatchingSignatureWithUserIdQ(AustinContext ctx, int nCmpId, String sEventType,
            int nCaId, int nSourceStepPathId, String sDestStepPathIds, int nUserId) {
        return new Query(ctx, "SELECT wee_entry_id FROM twfl_wee_workflow_event_entry, twfl_wfe_workflow_event"
                + " WHERE wee_event_id = wfe_id AND wfe_event_status = 'NEW' AND wfe_cmp_id = ? AND wfe_event_type = ?"
                + " AND wfe_collaboration_area_id = ? AND wfe_source_step_at_path_id = ?"
                + " AND COALESCE(wfe_dest_step_at_path_ids, '-') = ? AND wfe_user_id = ?", new Object[] { i(nCmpId),
                sEventType, i(nCaId), i(nSourceStepPathId), StringUtils.isEmpty(sDestStepPathIds) ? "-" : sDestStepPathIds,
                i(nUserId) });
    }

    /**
     * How many reservations the entry of the area has at the step path.
     */
    public static int getColAreaEntryLockedCountInStep(AustinContext ctx, int nCmpId, int nCaId, int nEntryId,
            int nStepPathId) throws AustinException {
        return count(ctx, "SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = ? AND cae_ca_id = ?"
                + " AND cae_entry_id = ? AND cae_step_path_id = ? AND cae_lock_id > 0", new Object[] { i(nCmpId),
                i(nCaId), i(nEntryId), i(nStepPathId) });
    }

    /**
     * How many reservations the entry of the area has, at any step.
     */
    public static int getColAreaEntryLockedCount(AustinContext ctx, int nCmpId, int nCaId, int nEntryId)
            throws AustinException {
        return count(ctx, "SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = ? AND cae_ca_id = ?"
                + " AND cae_entry_id = ? AND cae_lock_id > 0", new Object[] { i(nCmpId), i(nCaId), i(nEntryId) });
    }

    /**
     * Rows {reservation id, user id} of the entry of the area at the step path ({-1, -1} when not
     * reserved).
     */
    public static String[][] getColAreaEntryLockId(AustinContext ctx, int nCmpId, int nCaId, int nEntryId,
            int nStepPathId) throws AustinException {
        String[][] as = rows(ctx, ctx.getDBContext().getConnection(), "SELECT cae_lock_id, cel_user_id"
                + " FROM twfl_cae_coll_area_entry LEFT OUTER JOIN twfl_cel_coll_entry_lock ON cel_id = cae_lock_id"
                + " WHERE cae_cmp_id = ? AND cae_ca_id = ? AND cae_entry_id = ? AND cae_step_path_id = ?",
                new Object[] { i(nCmpId), i(nCaId), i(nEntryId), i(nStepPathId) });
        return (as.length > 0) ? as : new String[][] { { "-1", "-1" } };
    }

    /**
     * Sets the reservation id of the entry of the area at the step path, if it still is the one
     * given; the number of rows changed.
     */
    public static int updateUnsetLockIdForCaeWhereLockSet(AustinContext ctx, int nNewLockId, int nCmpId, int nCaId,
            int nStepPathId, int nEntryId, int nLockId) throws AustinException {
        return ctx.getDBContext().executeUpdate("UPDATE twfl_cae_coll_area_entry SET cae_lock_id = ?"
                + " WHERE cae_cmp_id = ? AND cae_ca_id = ? AND cae_step_path_id = ? AND cae_entry_id = ?"
                + " AND cae_lock_id = ?", new Object[] { i(nNewLockId), i(nCmpId), i(nCaId), i(nStepPathId),
                i(nEntryId), i(nLockId) });
    }

    /**
     * How many entries the area holds.
     */
    public static int getCaEntryCount(AustinContext ctx, int nCmpId, int nCaId) throws AustinException {
        return count(ctx, "SELECT COUNT(DISTINCT cae_entry_id) FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = ?"
                + " AND cae_ca_id = ?", new Object[] { i(nCmpId), i(nCaId) });
    }

    /**
     * How many entries the area holds at the step path.
     */
    public static int getCaStepEntryCount(AustinContext ctx, int nCmpId, int nCaId, int nStepPathId)
            throws AustinException {
        return count(ctx, "SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = ? AND cae_ca_id = ?"
                + " AND cae_step_path_id = ?", new Object[] { i(nCmpId), i(nCaId), i(nStepPathId) });
    }

    private static final String STEPS_WITH_COUNTS = "SELECT spt_id, spt_text_path, wst_name, wst_type, spt_step_id,"
            + " spt_wfl_id, (SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_cmp_id = ? AND cae_ca_id = ?"
            + " AND cae_step_path_id = spt_id) FROM twfl_spt_step_path JOIN twfl_wst_workflow_step ON wst_id = spt_step_id"
            + " WHERE spt_cmp_id = ? AND spt_root_wfl_id = ?";

    /**
     * Rows {step path id, text path, step name, step type, step id, workflow id, entry count} of
     * the steps of the root workflow, with the area's entries at each.
     */
    public static String[][] getColAreaEntriesCountInSteps(AustinContext ctx, int nCaCmpId, int nCaId, int nCmpId,
            int nRootWflId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), STEPS_WITH_COUNTS + " ORDER BY spt_id",
                new Object[] { i(nCaCmpId), i(nCaId), i(nCmpId), i(nRootWflId) });
    }

    /**
     * As getColAreaEntriesCountInSteps, of the steps the user performs (himself or by a role).
     */
    public static String[][] getColAreaEntriesCountInStepsForUser(AustinContext ctx, int nCaCmpId, int nCaId,
            int nCmpId, int nRootWflId, int nUserId, int nRoleUserId, int nRoleCmpId, int nPerformerCmpId)
            throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), STEPS_WITH_COUNTS + " AND spt_step_id IN (SELECT wsp_step_id"
                + " FROM twfl_wsp_step_performer WHERE ((wsp_type = 'USER' AND wsp_performer_id = ?)"
                + " OR (wsp_type = 'ROLE' AND wsp_performer_id IN (SELECT urm_role_id FROM tsec_urm_user_role_map"
                + " WHERE urm_user_id = ? AND urm_company_id = ?))) AND wsp_cmp_id = ?) ORDER BY spt_id", new Object[] {
                i(nCaCmpId), i(nCaId), i(nCmpId), i(nRootWflId), i(nUserId), i(nRoleUserId), i(nRoleCmpId),
                i(nPerformerCmpId) });
    }

    /**
     * As getColAreaEntriesCountInSteps, of the steps the role of the name performs.
     */
    public static String[][] getColAreaEntriesCountInStepsForRole(AustinContext ctx, int nCaCmpId, int nCaId,
            int nCmpId, int nRootWflId, String sRoleName, int nRoleCmpId, int nPerformerCmpId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), STEPS_WITH_COUNTS + " AND spt_step_id IN (SELECT wsp_step_id"
                + " FROM twfl_wsp_step_performer WHERE wsp_type = 'ROLE' AND wsp_performer_id IN (SELECT rol_role_id"
                + " FROM tsec_rol_role WHERE rol_role_name = ? AND rol_company_id = ?) AND wsp_cmp_id = ?)"
                + " ORDER BY spt_id", new Object[] { i(nCaCmpId), i(nCaId), i(nCmpId), i(nRootWflId), sRoleName,
                i(nRoleCmpId), i(nPerformerCmpId) });
    }

    private static String entriesInStepByAttribute(String sCondition) {
        return "SELECT items.item_id, attrs.ita_value_numeric, attrs.ita_value_string FROM tctg_ita_item_attributes attrs"
                + " RIGHT OUTER JOIN (SELECT ita_item_id item_id FROM tctg_ita_item_attributes WHERE ita_node_id = ? AND "
                + sCondition + " AND ita_next_version_id >= 999999999 AND ita_version_id <= 999999999"
                + " AND ita_catalog_id = ? AND ita_item_id IN (SELECT cae_entry_id FROM twfl_cae_coll_area_entry"
                + " WHERE cae_ca_id = ? AND cae_step_path_id = ? AND cae_cmp_id = ?) AND ita_company_id = ?) items"
                + " ON attrs.ita_item_id = items.item_id AND attrs.ita_next_version_id >= 999999999"
                + " AND attrs.ita_version_id <= 999999999 AND attrs.ita_catalog_id = ? AND attrs.ita_node_id = ?"
                + " AND attrs.ita_company_id = ? ORDER BY 2, 3, 1";
    }

    /**
     * Rows {item id, sort value} of the area's entries at the step path whose value of the node
     * is the number, sorted by the value of the sort node.
     */
    public static String[][] getEntriesInStepByAttributeNumber(AustinContext ctx, int nNodeId, double dValue,
            int nCatalogId, int nCaId, int nStepPathId, int nCaeCmpId, int nItaCmpId, int nSortCatalogId,
            int nSortNodeId, int nSortCmpId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), entriesInStepByAttribute("ita_value_numeric = ?"),
                new Object[] { i(nNodeId), new Double(dValue), i(nCatalogId), i(nCaId), i(nStepPathId), i(nCaeCmpId),
                        i(nItaCmpId), i(nSortCatalogId), i(nSortNodeId), i(nSortCmpId) });
    }

    public static String[][] getEntriesInStepByAttributeNumber(AustinContext ctx, int nNodeId, long lValue,
            int nCatalogId, int nCaId, int nStepPathId, int nCaeCmpId, int nItaCmpId, int nSortCatalogId,
            int nSortNodeId, int nSortCmpId) throws AustinException {
        return getEntriesInStepByAttributeNumber(ctx, nNodeId, (double) lValue, nCatalogId, nCaId, nStepPathId,
                nCaeCmpId, nItaCmpId, nSortCatalogId, nSortNodeId, nSortCmpId);
    }

    /**
     * As getEntriesInStepByAttributeNumber, for a text value (compared upper cased).
     */
    public static String[][] getEntriesInStepByAttributeVarchar2(AustinContext ctx, int nNodeId, String sValue,
            int nCatalogId, int nCaId, int nStepPathId, int nCaeCmpId, int nItaCmpId, int nSortCatalogId,
            int nSortNodeId, int nSortCmpId) throws AustinException {
        return rows(ctx, ctx.getDBContext().getConnection(), entriesInStepByAttribute("UPPER(ita_value_string) = ?"),
                new Object[] { i(nNodeId), sValue, i(nCatalogId), i(nCaId), i(nStepPathId), i(nCaeCmpId),
                        i(nItaCmpId), i(nSortCatalogId), i(nSortNodeId), i(nSortCmpId) });
    }

    /**
     * The id of the area's item at the step path with the primary key.
     */
    public static IQuery getCollabEntryIdForPrimaryKeyAtStepQ(AustinContext ctx, int nCaId, int nStepPathId, String sPk) {
        return new Query(ctx, "SELECT cae_entry_id FROM twfl_cae_coll_area_entry, tctg_itm_item WHERE itm_id = cae_entry_id"
                + " AND cae_ca_id = ? AND cae_step_path_id = ? AND itm_primary_key = ? AND itm_next_version_id = 999999999",
                new Object[] { i(nCaId), i(nStepPathId), sPk });
    }

    /**
     * The id of the area's category at the step path with the primary key.
     */
    public static IQuery getCollabEntryIdForPrimaryKeyAtStepCategoryQ(AustinContext ctx, int nCaId, int nStepPathId,
            String sPk) {
        return new Query(ctx, "SELECT cae_entry_id FROM twfl_cae_coll_area_entry, tctg_cat_category WHERE cat_id = cae_entry_id"
                + " AND cae_ca_id = ? AND cae_step_path_id = ? AND cat_primary_key = ? AND cat_next_version_id = 999999999",
                new Object[] { i(nCaId), i(nStepPathId), sPk });
    }
}
