/*
 * Reads and writes workflow definition rows through GenWflDb, with READER turning each result row
 * into a GenWflWfdWorkflowDef. The finders pass select a WHERE fragment with ? placeholders. The
 * single-row finders return the first match or null. Unlike the step path table, insert writes the
 * id exactly as the object holds it, so the caller must first take one from getSequence.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_WFD_WORKFLOW_DEF.
 */
public class GenWflWfdWorkflowDefTable {

    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflWfdWorkflowDef(rs);
        }
    };

    /**
     * The fragment follows WHERE directly, which lets getByCompany append its ORDER BY.
     */
    static GenWflWfdWorkflowDef[] select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_wfd_workflow_def WHERE " + sWhere, aoParams, READER);
        return (GenWflWfdWorkflowDef[]) al.toArray(new GenWflWfdWorkflowDef[al.size()]);
    }

    /**
     * The workflows of the company, by name.
     */
    public static GenWflWfdWorkflowDef[] getByCompany(AustinContext ctx, int nCmpId) throws AustinException {
        // Sorted by name so that lists come out in a stable order.
        return select(ctx, "wfd_cmp_id = ? ORDER BY wfd_name", new Object[] { GenWflDb.i(nCmpId) });
    }

    public static GenWflWfdWorkflowDef getById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        GenWflWfdWorkflowDef[] a = select(ctx, "wfd_cmp_id = ? AND wfd_id = ?", new Object[] { GenWflDb.i(nCmpId),
                GenWflDb.i(nId) });
        return (a.length > 0) ? a[0] : null;
    }

    public static GenWflWfdWorkflowDef getByName(AustinContext ctx, int nCmpId, String sName)
            throws AustinException {
        GenWflWfdWorkflowDef[] a = select(ctx, "wfd_cmp_id = ? AND wfd_name = ?", new Object[] { GenWflDb.i(nCmpId),
                sName });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * Each call draws a new value from seq_wfd_id; set it on the definition before insert.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        return GenWflDb.nextId(ctx, "seq_wfd_id");
    }

    public static int insert(AustinContext ctx, GenWflWfdWorkflowDef wfd) throws AustinException {
        // The id is not checked here; an object still holding its default of -1 would be written
        // with that id.
        return GenWflDb.update(ctx, "INSERT INTO twfl_wfd_workflow_def (wfd_id, wfd_cmp_id, wfd_name, wfd_desc,"
                + " wfd_container_type, wfd_object_group_id, wfd_gui_string) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] { GenWflDb.i(wfd.getId()), GenWflDb.i(wfd.getCmpId()), wfd.getName(), wfd.getDesc(),
                        wfd.getContainerType(), GenWflDb.i(wfd.getObjectGroupId()), wfd.getGuiString() });
    }

    public static int update(AustinContext ctx, GenWflWfdWorkflowDef wfd) throws AustinException {
        // Every column but the company is rewritten, and the row is matched by id alone.
        return GenWflDb.update(ctx, "UPDATE twfl_wfd_workflow_def SET wfd_name = ?, wfd_desc = ?,"
                + " wfd_container_type = ?, wfd_object_group_id = ?, wfd_gui_string = ? WHERE wfd_id = ?",
                new Object[] { wfd.getName(), wfd.getDesc(), wfd.getContainerType(),
                        GenWflDb.i(wfd.getObjectGroupId()), wfd.getGuiString(), GenWflDb.i(wfd.getId()) });
    }

    public static int delById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        return GenWflDb.update(ctx, "DELETE FROM twfl_wfd_workflow_def WHERE wfd_cmp_id = ? AND wfd_id = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nId) });
    }
}
