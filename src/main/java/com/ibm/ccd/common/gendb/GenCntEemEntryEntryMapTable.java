/*
 * Stores and looks up entry-to-entry map rows through SpecSql. insert writes one
 * DbEntryToEntryMap. Each lookup fixes a container on one side and an entry on the other, and
 * passes its where clause to select. select adds the company, type and version filters and builds
 * a DbEntryToEntryMap from each row. COLUMNS sets the column order that both insert's parameters
 * and select's row indexes depend on.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * Reads and writes the rows of TCNT_EEM_ENTRY_ENTRY_MAP (entry to entry maps).
 */
public class GenCntEemEntryEntryMapTable {

    /**
     * This order must match insert's parameter array and the indexes r[0] to r[7] in select;
     * reordering one without the others puts values into the wrong fields.
     */
    private static final String COLUMNS = "eem_company_id, eem_src_entry_id, eem_src_container_id,"
            + " eem_dst_entry_id, eem_dst_container_id, eem_version_id, eem_next_version_id, eem_type";

    public static void insert(AustinContext ctx, DbEntryToEntryMap eem) throws AustinException {
        // The eight parameters follow COLUMNS: company, source entry, source container,
        // destination entry, destination container, version, next version, type.
        SpecSql.update(ctx, "INSERT INTO tcnt_eem_entry_entry_map (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { new Integer(eem.getCompanyId()), new Integer(eem.getSrcEntryId()),
                        new Integer(eem.getSrcContainerId()), new Integer(eem.getDstEntryId()),
                        new Integer(eem.getDstContainerId()), new Integer(eem.getVersionId()),
                        new Integer(eem.getNextVersionId()), eem.getType() });
    }

    /**
     * The maps of the type from the source entry to entries of the destination container, at the
     * version (nVersionId within the map's versions).
     */
    public static DbEntryToEntryMap[] getByTypeDstContainerSrcEntryVersion(AustinContext ctx, int nCompanyId,
            int nDstContainerId, int nSrcEntryId, String sType, int nVersionId, int nNextVersionId)
            throws AustinException {
        // The destination container id and source entry id go to select in the order of the two
        // placeholders in this clause.
        return select(ctx, "eem_dst_container_id = ? AND eem_src_entry_id = ?", nCompanyId, nDstContainerId,
                nSrcEntryId, sType, nVersionId, nNextVersionId);
    }

    /**
     * The maps of the type from entries of the source container to the destination entry, at the
     * version.
     */
    public static DbEntryToEntryMap[] getByTypeSrcContainerDstEntryVersion(AustinContext ctx, int nCompanyId,
            int nSrcContainerId, int nDstEntryId, String sType, int nVersionId, int nNextVersionId)
            throws AustinException {
        // Mirror of the lookup above: here the container is on the source side and the entry on
        // the destination side.
        return select(ctx, "eem_src_container_id = ? AND eem_dst_entry_id = ?", nCompanyId, nSrcContainerId,
                nDstEntryId, sType, nVersionId, nNextVersionId);
    }

    /**
     * sWhere must hold exactly two placeholders, bound to nContainerId and then nEntryId, ahead of
     * the company, type and version parameters. A row matches when eem_version_id <= nVersionId
     * and eem_next_version_id >= nNextVersionId; e.g. with 5 and 5, a row spanning versions 3 to 7
     * matches and one spanning 6 to 9 does not.
     */
    private static DbEntryToEntryMap[] select(AustinContext ctx, String sWhere, int nCompanyId, int nContainerId,
            int nEntryId, String sType, int nVersionId, int nNextVersionId) {
        // Parameters follow the placeholder order of the finished SQL: the two from sWhere, then
        // company, type, version and next version. Rows come back sorted by source entry and then
        // destination entry.
        ArrayList al = SpecSql.select(ctx, "SELECT " + COLUMNS + " FROM tcnt_eem_entry_entry_map WHERE " + sWhere
                + " AND eem_company_id = ? AND eem_type = ? AND eem_version_id <= ? AND eem_next_version_id >= ?"
                + " ORDER BY eem_src_entry_id, eem_dst_entry_id", new Object[] { new Integer(nContainerId),
                new Integer(nEntryId), new Integer(nCompanyId), sType, new Integer(nVersionId),
                new Integer(nNextVersionId) });
        DbEntryToEntryMap[] a = new DbEntryToEntryMap[al.size()];
        for (int i = 0; i < a.length; i++) {
            Object[] r = (Object[]) al.get(i);
            // r[0] to r[7] arrive in COLUMNS order, which is the order the DbEntryToEntryMap
            // constructor takes them.
            a[i] = new DbEntryToEntryMap(n(r[0]), n(r[1]), n(r[2]), n(r[3]), n(r[4]), n(r[5]), n(r[6]), (String) r[7]);
        }
        return a;
    }

    /**
     * Reads a numeric column through Number, so it works whatever Number subclass the row holds,
     * such as Integer or BigDecimal.
     */
    private static int n(Object o) {
        return ((Number) o).intValue();
    }
}
