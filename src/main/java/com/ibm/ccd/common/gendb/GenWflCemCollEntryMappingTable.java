/*
 * Reads and writes entry mappings through GenWflDb; each one pairs an entry of a collaboration
 * area with its source entry. The table has no generated id: getByCaEntryId and updateSrcEntryId
 * find a row by area id and area entry id. insert writes the object's five fields as they are.
 * updateSrcEntryId rewrites only the source entry id, so a caller changes it with setSrcEntryId
 * first and then passes the object.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_CEM_COLL_ENTRY_MAPPING.
 */
public class GenWflCemCollEntryMappingTable {

    /**
     * Mapper used by getByCaEntryId to build one mapping per row.
     */
    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflCemCollEntryMapping(rs);
        }
    };

    /**
     * The mapping of the entry of the area, or null.
     */
    public static GenWflCemCollEntryMapping getByCaEntryId(AustinContext ctx, int nCmpId, int nCaId, int nCaEntryId)
            throws AustinException {
        // Any number of rows may match; only the first one returned is kept, and none gives null.
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_cem_coll_entry_mapping WHERE cem_cmp_id = ?"
                + " AND cem_ca_id = ? AND cem_ca_entry_id = ?", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nCaId),
                GenWflDb.i(nCaEntryId) }, READER);
        return al.isEmpty() ? null : (GenWflCemCollEntryMapping) al.get(0);
    }

    /**
     * Returns the insert count; a failing insert reaches the caller as the AustinException thrown
     * by GenWflDb.update.
     */
    public static int insert(AustinContext ctx, GenWflCemCollEntryMapping cem) throws AustinException {
        return GenWflDb.update(ctx, "INSERT INTO twfl_cem_coll_entry_mapping (cem_cmp_id, cem_ca_id, cem_ca_entry_id,"
                + " cem_src_container_id, cem_src_entry_id) VALUES (?, ?, ?, ?, ?)", new Object[] {
                GenWflDb.i(cem.getCmpId()), GenWflDb.i(cem.getCaId()), GenWflDb.i(cem.getCaEntryId()),
                GenWflDb.i(cem.getSrcContainerId()), GenWflDb.i(cem.getSrcEntryId()) });
    }

    /**
     * Matches on area id and area entry id and writes the object's current source entry id;
     * returns the number of rows changed, 0 when none matched.
     */
    public static int updateSrcEntryId(AustinContext ctx, GenWflCemCollEntryMapping cem) throws AustinException {
        return GenWflDb.update(ctx, "UPDATE twfl_cem_coll_entry_mapping SET cem_src_entry_id = ?"
                + " WHERE cem_ca_id = ? AND cem_ca_entry_id = ?", new Object[] { GenWflDb.i(cem.getSrcEntryId()),
                GenWflDb.i(cem.getCaId()), GenWflDb.i(cem.getCaEntryId()) });
    }
}
