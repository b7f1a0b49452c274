/*
 * Reads and writes tctg_fee_feed rows through GenSecDb. Each lookup builds a where clause for
 * selectOne, which selects COLUMNS and turns each row into a GenCtgFeeFeed through READER. insert
 * takes a new id from a sequence before writing all columns. updJobIds rewrites only the two job
 * ids of an existing row.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The feeds of the companies.
 */
public class GenCtgFeeFeedTable {

    /**
     * The same list drives the SELECT, the INSERT column list and GenCtgFeeFeed.toParams, so a
     * column added here must be added there too, with one more placeholder in insert.
     */
    static final String COLUMNS = "fee_id, fee_company_id, fee_name, fee_type, fee_semantic, fee_data_source_id, fee_file_spec_id, fee_catalog_id, fee_spec_map_id, fee_category_tree_id, fee_script_path, fee_approver_user_id, fee_charset_name, fee_params_doc_path, fee_object_group_id, fee_step_path, fee_load_job_id, fee_fetch_job_id";

    /**
     * A shared, stateless reader that GenSecDb.select calls once per row to build a GenCtgFeeFeed.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenCtgFeeFeed(rs);
        }
    };

    /**
     * Gives null when no feed has the id.
     */
    public static GenCtgFeeFeed getById(AustinContext ctx, int nFeedId) throws AustinException {
        return selectOne(ctx, "fee_id = ?", new Object[] { new Integer(nFeedId) });
    }

    /**
     * The feed of the company with the name; null when there is none.
     */
    public static GenCtgFeeFeed getByName(AustinContext ctx, int nCompanyId, String sName) throws AustinException {
        return selectOne(ctx, "fee_company_id = ? AND fee_name = ?", new Object[] { new Integer(nCompanyId), sName });
    }

    /**
     * Stores the feed under a new id, which it is given; gives back the id.
     */
    public static int insert(AustinContext ctx, GenCtgFeeFeed fee) throws AustinException {
        // The new id is stored in the feed before the insert, so toParams carries it; the caller's
        // object keeps that id even if the insert then throws.
        fee.setFeedId(GenSecDb.nextId(ctx, "seq_fee_id"));
        GenSecDb.update(ctx, "INSERT INTO tctg_fee_feed (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", fee.toParams());
        return fee.getFeedId();
    }

    /**
     * Writes the feed's load and fetch job ids.
     */
    public static int updJobIds(AustinContext ctx, GenCtgFeeFeed fee) throws AustinException {
        // Matches on the feed id alone and gives back what GenSecDb.update returns.
        return GenSecDb.update(ctx, "UPDATE tctg_fee_feed SET fee_load_job_id = ?, fee_fetch_job_id = ? WHERE fee_id = ?",
                new Object[] { new Integer(fee.getLoadJobId()), new Integer(fee.getFetchJobId()), new Integer(fee.getFeedId()) });
    }

    /**
     * sWhere is spliced into the SQL as it is, so its placeholders must line up with aoParams. An
     * empty result gives null; when several rows match, only the first is returned.
     */
    static GenCtgFeeFeed selectOne(AustinContext ctx, String sWhere, Object[] aoParams) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT " + COLUMNS + " FROM tctg_fee_feed WHERE " + sWhere, aoParams, READER);
        return al.isEmpty() ? null : (GenCtgFeeFeed) al.get(0);
    }
}
