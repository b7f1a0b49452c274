/*
 * Reads and changes the rows of twfl_cae_coll_area_entry, which place entries of a collaboration
 * area at workflow step paths, through GenWflDb. Every read builds a condition for select, which
 * puts SELECT * FROM twfl_cae_coll_area_entry WHERE in front of it and turns each row into a
 * GenWflCaeCollAreaEntry with READER. Single-row lookups take the first element or return null.
 * Writes find a row by area id, entry id and step path id. selectForUpdate lets a caller lock a
 * row before changing its data or reservation with updateData or updateLockId.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the rows of TWFL_CAE_COLL_AREA_ENTRY.
 */
public class GenWflCaeCollAreaEntryTable {

    /**
     * Called once per row; GenWflCaeCollAreaEntry reads the cae_ columns by name.
     */
    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflCaeCollAreaEntry(rs);
        }
    };

    /**
     * sWhere is the condition without the word WHERE. Because it is appended last, it may end with
     * ORDER BY or FOR UPDATE.
     */
    static GenWflCaeCollAreaEntry[] select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_cae_coll_area_entry WHERE " + sWhere, aoParams, READER);
        return (GenWflCaeCollAreaEntry[]) al.toArray(new GenWflCaeCollAreaEntry[al.size()]);
    }

    /**
     * The entries of the area at the step path, in entry id order.
     */
    public static GenWflCaeCollAreaEntry[] getByCaStepPathId(AustinContext ctx, int nCmpId, int nCaId,
            int nStepPathId) throws AustinException {
        // One area may hold many entries at the same step path, and ordering by entry id gives
        // callers a stable sequence.
        return select(ctx, "cae_cmp_id = ? AND cae_ca_id = ? AND cae_step_path_id = ? ORDER BY cae_entry_id",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nCaId), GenWflDb.i(nStepPathId) });
    }

    /**
     * The rows of the area, each entry once (its first step path), in entry id order.
     */
    public static GenWflCaeCollAreaEntry[] getByCaId(AustinContext ctx, int nCmpId, int nCaId)
            throws AustinException {
        // Sorting by entry and then by step path puts all rows of one entry next to each other,
        // with its lowest step path id first.
        GenWflCaeCollAreaEntry[] a = select(ctx, "cae_cmp_id = ? AND cae_ca_id = ? ORDER BY cae_entry_id,"
                + " cae_step_path_id", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nCaId) });
        ArrayList al = new ArrayList();
        for (int i = 0; i < a.length; i++) {
            // A row is kept only when its entry id differs from the last one kept, which is enough
            // because equal entry ids are adjacent. Example: rows (entry 5, path 2), (5, 7), (8,
            // 3) give (5, 2) and (8, 3).
            if (al.isEmpty() || ((GenWflCaeCollAreaEntry) al.get(al.size() - 1)).getEntryId() != a[i].getEntryId()) {
                al.add(a[i]);
            }
        }
        return (GenWflCaeCollAreaEntry[]) al.toArray(new GenWflCaeCollAreaEntry[al.size()]);
    }

    /**
     * The row of the entry at the step path of the area, or null.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(AustinContext ctx, int nCmpId, int nCaId,
            int nStepPathId, int nEntryId) throws AustinException {
        // Unlike selectForUpdate, this lookup also filters by company id and takes no lock.
        GenWflCaeCollAreaEntry[] a = select(ctx, "cae_cmp_id = ? AND cae_ca_id = ? AND cae_step_path_id = ?"
                + " AND cae_entry_id = ?", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nCaId),
                GenWflDb.i(nStepPathId), GenWflDb.i(nEntryId) });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The rows of every area whose deadline has passed and whose timeout is still to come.
     */
    public static GenWflCaeCollAreaEntry[] getTimedOut(AustinContext ctx, Date now) throws AustinException {
        // Spans every company and area. A row is due when its deadline is at or before now and its
        // pending flag is still Y, so rows without a deadline, or already handled, are skipped.
        // The order groups the rows by area and step path.
        return select(ctx, "cae_deadline IS NOT NULL AND cae_deadline <= ? AND cae_deadline_pending = 'Y'"
                + " ORDER BY cae_ca_id, cae_step_path_id, cae_entry_id", new Object[] { now });
    }

    /**
     * Marks the timeout of the row as come.
     */
    public static int updateDeadlinePassed(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        // The pending = 'Y' condition means a second call on the same row changes nothing and
        // returns 0. A caller can therefore tell from the count whether it was the one that marked
        // the timeout.
        return GenWflDb.update(ctx, "UPDATE twfl_cae_coll_area_entry SET cae_deadline_pending = 'N'"
                + " WHERE cae_ca_id = ? AND cae_entry_id = ? AND cae_step_path_id = ? AND cae_deadline_pending = 'Y'",
                new Object[] { GenWflDb.i(cae.getCaId()), GenWflDb.i(cae.getEntryId()),
                        GenWflDb.i(cae.getStepPathId()) });
    }

    /**
     * The nine values follow the column list in order, and the pending char is boxed as a
     * Character for binding. A negative lock id such as -1 leaves the entry available, as
     * getAvailable reads it.
     */
    public static int insert(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        return GenWflDb.update(ctx, "INSERT INTO twfl_cae_coll_area_entry (cae_cmp_id, cae_ca_id, cae_entry_id,"
                + " cae_step_path_id, cae_deadline_step_path_id, cae_deadline, cae_data, cae_deadline_pending,"
                + " cae_lock_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { GenWflDb.i(cae.getCmpId()),
                GenWflDb.i(cae.getCaId()), GenWflDb.i(cae.getEntryId()), GenWflDb.i(cae.getStepPathId()),
                GenWflDb.i(cae.getDeadlineStepPathId()), cae.getDeadline(), cae.getData(),
                new Character(cae.getDeadlinePending()), GenWflDb.i(cae.getLockId()) });
    }

    /**
     * Writes only cae_data; the deadline, pending flag and lock stay as they are. Returns 0 when
     * no row has the three keys.
     */
    public static int updateData(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        return GenWflDb.update(ctx, "UPDATE twfl_cae_coll_area_entry SET cae_data = ?"
                + " WHERE cae_ca_id = ? AND cae_entry_id = ? AND cae_step_path_id = ?", new Object[] { cae.getData(),
                GenWflDb.i(cae.getCaId()), GenWflDb.i(cae.getEntryId()), GenWflDb.i(cae.getStepPathId()) });
    }

    /**
     * A lock id below 0 releases the reservation as getAvailable reads it, and a lock id of 0 or
     * more marks the entry reserved.
     */
    public static int updateLockId(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        return GenWflDb.update(ctx, "UPDATE twfl_cae_coll_area_entry SET cae_lock_id = ?"
                + " WHERE cae_ca_id = ? AND cae_entry_id = ? AND cae_step_path_id = ?", new Object[] {
                GenWflDb.i(cae.getLockId()), GenWflDb.i(cae.getCaId()), GenWflDb.i(cae.getEntryId()),
                GenWflDb.i(cae.getStepPathId()) });
    }

    /**
     * Removes the entry from this one step path only; its rows at other step paths remain.
     */
    public static int delete(AustinContext ctx, GenWflCaeCollAreaEntry cae) throws AustinException {
        return GenWflDb.update(ctx, "DELETE FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ? AND cae_entry_id = ?"
                + " AND cae_step_path_id = ?", new Object[] { GenWflDb.i(cae.getCaId()), GenWflDb.i(cae.getEntryId()),
                GenWflDb.i(cae.getStepPathId()) });
    }

    /**
     * Reads the row of the entry at the step path of the area and locks it until the transaction
     * ends; null when there is none.
     */
    public static GenWflCaeCollAreaEntry selectForUpdate(AustinContext ctx, int nCaId, int nEntryId, int nStepPathId)
            throws AustinException {
        // FOR UPDATE follows the condition, so the database locks the matched row for the rest of
        // the transaction. The lock protects a later write only if that write runs in the same
        // open transaction on the context's connection.
        GenWflCaeCollAreaEntry[] a = select(ctx, "cae_ca_id = ? AND cae_entry_id = ? AND cae_step_path_id = ?"
                + " FOR UPDATE", new Object[] { GenWflDb.i(nCaId), GenWflDb.i(nEntryId), GenWflDb.i(nStepPathId) });
        return (a.length > 0) ? a[0] : null;
    }
}
