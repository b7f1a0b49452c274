/*
 * Looks up, inserts and deletes entry locks through GenWflDb, mapping rows with READER. insert
 * takes a new id from seq_cel_id and stores it on the passed object before binding. It also
 * returns the id, so the caller's object then carries the id that delById needs. The lookup and
 * the delete both filter on the company id, so rows of another company are neither returned nor
 * removed.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_CEL_COLL_ENTRY_LOCK.
 */
public class GenWflCelCollEntryLockTable {

    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflCelCollEntryLock(rs);
        }
    };

    /**
     * The reservation of the entry of the container at the step path, or null.
     */
    public static GenWflCelCollEntryLock getByEntryStep(AustinContext ctx, int nCmpId, int nContainerId,
            String sContainerType, int nEntryId, int nStepPathId) throws AustinException {
        // All five key columns must match; if several rows do, ORDER BY cel_id makes the one with
        // the lowest id the result.
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_cel_coll_entry_lock WHERE cel_cmp_id = ?"
                + " AND cel_container_id = ? AND cel_container_type = ? AND cel_entry_id = ? AND cel_step_path_id = ?"
                + " ORDER BY cel_id", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nContainerId), sContainerType,
                GenWflDb.i(nEntryId), GenWflDb.i(nStepPathId) }, READER);
        // Only the first row is kept; an empty result gives null, meaning no reservation exists
        // for that entry at that step.
        return al.isEmpty() ? null : (GenWflCelCollEntryLock) al.get(0);
    }

    /**
     * Inserts the reservation under a new id, which it returns.
     */
    public static int insert(AustinContext ctx, GenWflCelCollEntryLock cel) throws AustinException {
        // The id is written onto the caller's object, replacing whatever id it held.
        cel.setId(GenWflDb.nextId(ctx, "seq_cel_id"));
        GenWflDb.update(ctx, "INSERT INTO twfl_cel_coll_entry_lock (cel_id, cel_cmp_id, cel_container_id,"
                + " cel_container_type, cel_entry_id, cel_step_path_id, cel_user_id, cel_date)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { GenWflDb.i(cel.getId()),
                GenWflDb.i(cel.getCmpId()), GenWflDb.i(cel.getContainerId()), cel.getContainerType(),
                GenWflDb.i(cel.getEntryId()), GenWflDb.i(cel.getStepPathId()), GenWflDb.i(cel.getUserId()),
                cel.getDate() });
        return cel.getId();
    }

    /**
     * Returns the number of rows deleted, 0 when no lock of that company has the id.
     */
    public static int delById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        return GenWflDb.update(ctx, "DELETE FROM twfl_cel_coll_entry_lock WHERE cel_cmp_id = ? AND cel_id = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nId) });
    }
}
