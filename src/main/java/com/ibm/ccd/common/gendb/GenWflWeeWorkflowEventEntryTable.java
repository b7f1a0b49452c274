/*
 * Writes and updates the rows that tie an event to an entry, with the entry's outcome status. A
 * row is found by event id and entry id together. The status starts with whatever the inserted
 * object holds and is replaced through updateStatus.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * Writes the rows of TWFL_WEE_WORKFLOW_EVENT_ENTRY.
 */
public class GenWflWeeWorkflowEventEntryTable {

    public static int insert(AustinContext ctx, GenWflWeeWorkflowEventEntry wee) throws AustinException {
        return GenWflDb.update(ctx, "INSERT INTO twfl_wee_workflow_event_entry (wee_cmp_id, wee_event_id, wee_entry_id,"
                + " wee_event_entry_status) VALUES (?, ?, ?, ?)", new Object[] { GenWflDb.i(wee.getCmpId()),
                GenWflDb.i(wee.getEventId()), GenWflDb.i(wee.getEntryId()), wee.getEventEntryStatus() });
    }

    /**
     * Records the outcome of the entry of the event.
     */
    public static int updateStatus(AustinContext ctx, int nEventId, int nEntryId, String sStatus)
            throws AustinException {
        // The row is matched by event id and entry id only; the company id is not part of the
        // match.
        return GenWflDb.update(ctx, "UPDATE twfl_wee_workflow_event_entry SET wee_event_entry_status = ?"
                + " WHERE wee_event_id = ? AND wee_entry_id = ?", new Object[] { sStatus, GenWflDb.i(nEventId),
                GenWflDb.i(nEntryId) });
    }
}
