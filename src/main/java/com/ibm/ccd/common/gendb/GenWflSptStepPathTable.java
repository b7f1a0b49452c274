/*
 * Maps rows of twfl_spt_step_path to GenWflSptStepPath objects and back, through GenWflDb. Each
 * finder hands select a WHERE fragment with ? placeholders plus its parameters; select puts the
 * fixed SELECT in front, and READER builds one object per row. The single-row finders return the
 * first match or null. insert draws an id from seq_spt_id when the object has none, and stores it
 * in the object before writing, so the caller can read the new id afterwards.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads and writes the rows of TWFL_SPT_STEP_PATH.
 */
public class GenWflSptStepPathTable {

    /**
     * Shared, stateless row reader; it relies on the column names read by the
     * GenWflSptStepPath(ResultSet) constructor.
     */
    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflSptStepPath(rs);
        }
    };

    /**
     * sWhere goes straight after WHERE, so it may also carry an ORDER BY clause, as getByRootWflId
     * and getByStepId do.
     */
    static GenWflSptStepPath[] select(AustinContext ctx, String sWhere, Object[] aoParams) {
        ArrayList al = GenWflDb.select(ctx, "SELECT * FROM twfl_spt_step_path WHERE " + sWhere, aoParams, READER);
        return (GenWflSptStepPath[]) al.toArray(new GenWflSptStepPath[al.size()]);
    }

    public static GenWflSptStepPath getById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        GenWflSptStepPath[] a = select(ctx, "spt_cmp_id = ? AND spt_id = ?", new Object[] { GenWflDb.i(nCmpId),
                GenWflDb.i(nId) });
        return (a.length > 0) ? a[0] : null;
    }

    public static GenWflSptStepPath getByTextPath(AustinContext ctx, int nCmpId, int nRootWflId, String sTextPath)
            throws AustinException {
        GenWflSptStepPath[] a = select(ctx, "spt_cmp_id = ? AND spt_root_wfl_id = ? AND spt_text_path = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nRootWflId), sTextPath });
        return (a.length > 0) ? a[0] : null;
    }

    public static GenWflSptStepPath getByIdPath(AustinContext ctx, int nCmpId, int nRootWflId, String sIdPath)
            throws AustinException {
        GenWflSptStepPath[] a = select(ctx, "spt_cmp_id = ? AND spt_root_wfl_id = ? AND spt_id_path = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nRootWflId), sIdPath });
        return (a.length > 0) ? a[0] : null;
    }

    /**
     * The step paths of the root workflow, in path order.
     */
    public static GenWflSptStepPath[] getByRootWflId(AustinContext ctx, int nCmpId, int nRootWflId)
            throws AustinException {
        return select(ctx, "spt_cmp_id = ? AND spt_root_wfl_id = ? ORDER BY spt_id", new Object[] {
                GenWflDb.i(nCmpId), GenWflDb.i(nRootWflId) });
    }

    /**
     * The step paths, of any root workflow, that end at a step of the workflow or pass through it.
     */
    public static GenWflSptStepPath[] getByStepId(AustinContext ctx, int nCmpId, int nStepId)
            throws AustinException {
        // The LIKE pattern keeps slashes on both sides of the id, so step 12 matches "/12/40" but
        // not "/112/40". A path that ends in the id ("/12/40" for 40) has no slash after it, so it
        // is found through spt_step_id instead.
        return select(ctx, "spt_cmp_id = ? AND (spt_step_id = ? OR spt_id_path LIKE ?) ORDER BY spt_id",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nStepId), "%/" + nStepId + "/%" });
    }

    public static int insert(AustinContext ctx, GenWflSptStepPath spt) throws AustinException {
        // A negative id, such as the constructor default of -1, means the row has no id yet.
        if (spt.getId() < 0) {
            spt.setId(GenWflDb.nextId(ctx, "seq_spt_id"));
        }
        return GenWflDb.update(ctx, "INSERT INTO twfl_spt_step_path (spt_id, spt_cmp_id, spt_root_wfl_id, spt_wfl_id,"
                + " spt_step_id, spt_id_path, spt_text_path) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                GenWflDb.i(spt.getId()), GenWflDb.i(spt.getCmpId()), GenWflDb.i(spt.getRootWflId()),
                GenWflDb.i(spt.getWflId()), GenWflDb.i(spt.getStepId()), spt.getIdPath(), spt.getTextPath() });
    }

    public static int delById(AustinContext ctx, int nCmpId, int nId) throws AustinException {
        return GenWflDb.update(ctx, "DELETE FROM twfl_spt_step_path WHERE spt_cmp_id = ? AND spt_id = ?",
                new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nId) });
    }

    public static int updateTextPath(AustinContext ctx, int nId, String sTextPath) throws AustinException {
        return GenWflDb.update(ctx, "UPDATE twfl_spt_step_path SET spt_text_path = ? WHERE spt_id = ?",
                new Object[] { sTextPath, GenWflDb.i(nId) });
    }
}
