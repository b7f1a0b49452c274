/*
 * Persists and advances workflow events. insertAll writes a complete event, taking a new id from
 * seq_wfe_id when the event has none. getById reads it back by id. The status methods then move
 * the event along. updateEventStatusFrom changes the status only when the row still holds the
 * expected one, so only one caller can claim a NEW event.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_WFE_WORKFLOW_EVENT.
 */
public class GenWflWfeWorkflowEventTable {

    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflWfeWorkflowEvent(rs);
        }
    };

    public static int getSequence(AustinContext ctx) throws AustinException {
        return GenWflDb.nextId(ctx, "seq_wfe_id");
    }

    /**
     * Inserts the event (under a new id when it has none).
     */
    public static int insertAll(AustinContext ctx, GenWflWfeWorkflowEvent wfe) throws AustinException {
        // The new id is stored in the object before the insert, so the caller holds the id of the
        // row just written.
        if (wfe.getId() < 0) {
            wfe.setId(getSequence(ctx));
        }
        return GenWflDb.update(ctx, "INSERT INTO twfl_wfe_workflow_event (wfe_id, wfe_cmp_id, wfe_event_type,"
                + " wfe_collaboration_area_id, wfe_source_step_at_path_id, wfe_dest_step_at_path_ids,"
                + " wfe_prior_step_at_path_id, wfe_exit_value, wfe_comment, wfe_user_id, wfe_event_status,"
                + " wfe_post_time, wfe_finish_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
                GenWflDb.i(wfe.getId()), GenWflDb.i(wfe.getCmpId()), wfe.getEventType(),
                GenWflDb.i(wfe.getCollaborationAreaId()), GenWflDb.i(wfe.getSourceStepAtPathId()),
                wfe.getDestStepAtPathIds(), GenWflDb.i(wfe.getPriorStepAtPathId()), wfe.getExitValue(),
                wfe.getComment(), GenWflDb.i(wfe.getUserId()), wfe.getEventStatus(), wfe.getPostTime(),
                wfe.getFinishTime() });
    }

    public static GenWflWfeWorkflowEvent getById(AustinContext ctx, int nId) throws AustinException {
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_wfe_workflow_event WHERE wfe_id = ?",
                new Object[] { GenWflDb.i(nId) }, READER);
        // Ids come from one sequence, so at most the first row matters; no row gives null.
        return al.isEmpty() ? null : (GenWflWfeWorkflowEvent) al.get(0);
    }

    /**
     * Moves the event from one status to another, if it still has the first; false when another
     * one changed it first.
     */
    public static boolean updateEventStatusFrom(AustinContext ctx, int nId, String sFrom, String sTo)
            throws AustinException {
        // A compare-and-set. Suppose two workers read event 7 as NEW and both try NEW to RUNNING.
        // The first UPDATE matches and changes the row. The second finds no row still NEW, so
        // GenWflDb.update does not report 1 and the second worker gets false.
        return 1 == GenWflDb.update(ctx, "UPDATE twfl_wfe_workflow_event SET wfe_event_status = ? WHERE wfe_id = ?"
                + " AND wfe_event_status = ?", new Object[] { sTo, GenWflDb.i(nId), sFrom });
    }

    public static int updateEventStatus(AustinContext ctx, GenWflWfeWorkflowEvent wfe) throws AustinException {
        // This update is unconditional, unlike updateEventStatusFrom: it overwrites whatever
        // status the row holds.
        return GenWflDb.update(ctx, "UPDATE twfl_wfe_workflow_event SET wfe_event_status = ? WHERE wfe_id = ?",
                new Object[] { wfe.getEventStatus(), GenWflDb.i(wfe.getId()) });
    }

    public static int updateEventStatusAndFinishTime(AustinContext ctx, GenWflWfeWorkflowEvent wfe)
            throws AustinException {
        // Writes the status and the finish time together, so a finished event never shows a final
        // status with the old finish time.
        return GenWflDb.update(ctx, "UPDATE twfl_wfe_workflow_event SET wfe_event_status = ?, wfe_finish_time = ?"
                + " WHERE wfe_id = ?", new Object[] { wfe.getEventStatus(), wfe.getFinishTime(),
                GenWflDb.i(wfe.getId()) });
    }
}
