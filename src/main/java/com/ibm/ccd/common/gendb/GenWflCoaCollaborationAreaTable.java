/*
 * Queries and writes collaboration-area rows through GenWflDb. Every lookup goes through select,
 * which appends a WHERE clause, and sometimes an ORDER BY, to a fixed SELECT and maps rows with
 * READER. Single-row lookups then reduce the array with first. insertAll assigns an id from
 * seq_coa_id when the object has none and writes all fifteen columns. updateIsLocked and delById
 * touch the row identified by company and id.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_COA_COLLABORATION_AREA.
 */
public class GenWflCoaCollaborationAreaTable {

    /**
     * Mapper shared by every lookup in this class.
     */
    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflCoaCollaborationArea(rs);
        }
    };

    /**
     * sWhere is pasted after WHERE as SQL text, so callers put only placeholders there and pass
     * the values in aoParams in placeholder order; an ORDER BY may follow the conditions.
     */
    static GenWflCoaCollaborationArea[] select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_coa_collaboration_area WHERE " + sWhere, aoParams,
                READER);
        return (GenWflCoaCollaborationArea[]) al.toArray(new GenWflCoaCollaborationArea[al.size()]);
    }

    /**
     * Turns an empty result into null; when several rows match, the first in the order returned
     * wins.
     */
    private static GenWflCoaCollaborationArea first(GenWflCoaCollaborationArea[] a) {
        return (a.length > 0) ? a[0] : null;
    }

    public static GenWflCoaCollaborationArea getById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        // Null when no area of that company has the id.
        return first(select(ctx, "coa_cmp_id = ? AND coa_id = ?", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nId) }));
    }

    public static GenWflCoaCollaborationArea getByName(AustinContext ctx, int nCmpId, String sName)
            throws AustinException {
        // Null when no area of the company has the name; with several rows of the same name, only
        // the first returned is kept.
        return first(select(ctx, "coa_cmp_id = ? AND coa_name = ?", new Object[] { GenWflDb.i(nCmpId), sName }));
    }

    public static GenWflCoaCollaborationArea getByDstContainer(AustinContext ctx, int nCmpId, String sContainerType,
            int nDstContainerId) throws AustinException {
        // Finds the area whose own container is the given one; the container type must match as
        // well, so the same id under another type is not found.
        return first(select(ctx, "coa_cmp_id = ? AND coa_container_type = ? AND coa_dst_container_id = ?",
                new Object[] { GenWflDb.i(nCmpId), sContainerType, GenWflDb.i(nDstContainerId) }));
    }

    public static GenWflCoaCollaborationArea[] getBySrcContainer(AustinContext ctx, int nCmpId,
            String sContainerType, int nSrcContainerId) throws AustinException {
        // Several areas may share a source container, so all of them are returned, sorted by name;
        // an empty array when none match.
        return select(ctx, "coa_cmp_id = ? AND coa_container_type = ? AND coa_src_container_id = ? ORDER BY coa_name",
                new Object[] { GenWflDb.i(nCmpId), sContainerType, GenWflDb.i(nSrcContainerId) });
    }

    /**
     * Every area of the company, sorted by name.
     */
    public static GenWflCoaCollaborationArea[] getByCmp(AustinContext ctx, int nCmpId) throws AustinException {
        return select(ctx, "coa_cmp_id = ? ORDER BY coa_name", new Object[] { GenWflDb.i(nCmpId) });
    }

    /**
     * The areas that run the workflow.
     */
    public static GenWflCoaCollaborationArea[] getByWflId(AustinContext ctx, int nCmpId, int nWflId)
            throws AustinException {
        return select(ctx, "coa_cmp_id = ? AND coa_wfl_id = ? ORDER BY coa_name",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nWflId) });
    }

    /**
     * Returns the next value of seq_coa_id through GenWflDb.nextId; insertAll calls it for objects
     * that have no id yet.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        return GenWflDb.nextId(ctx, "seq_coa_id");
    }

    public static int insertAll(AustinContext ctx, GenWflCoaCollaborationArea coa) throws AustinException {
        // An id of 0 or more is kept, so a caller may reserve one with getSequence and set it
        // first; the default -1 triggers a new id.
        if (coa.getId() < 0) {
            coa.setId(getSequence(ctx));
        }
        // Flags are bound as Character, which GenWflDb turns into one-character strings; the
        // deadline date is bound as a timestamp and the duration as a Long. Returns the insert
        // count.
        return GenWflDb.update(ctx, "INSERT INTO twfl_coa_collaboration_area (coa_id, coa_cmp_id, coa_name, coa_desc,"
                + " coa_container_type, coa_src_container_id, coa_dst_container_id, coa_wfl_id, coa_admin_users,"
                + " coa_admin_roles, coa_deadline_date, coa_deadline_duration, coa_is_locked, coa_delete_on_empty,"
                + " coa_object_group_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
                GenWflDb.i(coa.getId()), GenWflDb.i(coa.getCmpId()), coa.getName(), coa.getDesc(),
                coa.getContainerType(), GenWflDb.i(coa.getSrcContainerId()), GenWflDb.i(coa.getDstContainerId()),
                GenWflDb.i(coa.getWflId()), coa.getAdminUsers(), coa.getAdminRoles(), coa.getDeadlineDate(),
                new Long(coa.getDeadlineDuration()), new Character(coa.getIsLocked()),
                new Character(coa.getDeleteOnEmpty()), GenWflDb.i(coa.getObjectGroupId()) });
    }

    /**
     * Writes the lock flag of the row of the company and id of the given row.
     */
    public static int updateIsLocked(AustinContext ctx, GenWflCoaCollaborationArea coa) throws AustinException {
        // Only coa_is_locked changes, so set the flag on the object with setIsLocked first.
        // Returns the rows changed, 0 when no row has that company and id.
        return GenWflDb.update(ctx, "UPDATE twfl_coa_collaboration_area SET coa_is_locked = ?"
                + " WHERE coa_cmp_id = ? AND coa_id = ?", new Object[] { new Character(coa.getIsLocked()),
                GenWflDb.i(coa.getCmpId()), GenWflDb.i(coa.getId()) });
    }

    /**
     * Returns the rows deleted, 0 when none matched.
     */
    public static int delById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        return GenWflDb.update(ctx, "DELETE FROM twfl_coa_collaboration_area WHERE coa_cmp_id = ? AND coa_id = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nId) });
    }
}
