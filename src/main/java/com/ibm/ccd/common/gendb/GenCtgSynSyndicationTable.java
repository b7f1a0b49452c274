/*
 * Reads and writes export rows of tctg_syn_syndication as GenCtgSynSyndication objects through
 * GenSecDb. Both lookups select the fixed COLUMNS list, let READER build one object per row, and
 * give back the first object or null. insert draws a fresh id from seq_syn_id, puts it on the
 * object and writes every column. The two upd methods each change one column of the row with the
 * id.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The exports (syndications) of the companies.
 */
public class GenCtgSynSyndicationTable {

    /**
     * Shared by the selects and by insert, so the order matters: insert's 17 placeholders take
     * syn.toParams() in this order, and adding a column means changing all three.
     */
    static final String COLUMNS = "syn_id, syn_company_id, syn_name, syn_type, syn_market_spec_id, syn_catalog_id, syn_spec_map_name, syn_script_path, syn_approver_user_id, syn_charset_name, syn_params_doc_path, syn_distribution_id, syn_distribution_group, syn_selection_name, syn_diff_type, syn_last_version_id, syn_job_id";

    /**
     * Turns the result set's current row into a GenCtgSynSyndication; both lookups pass it to
     * GenSecDb.select.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenCtgSynSyndication(rs);
        }
    };

    public static GenCtgSynSyndication getById(AustinContext ctx, int nId) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT " + COLUMNS + " FROM tctg_syn_syndication WHERE syn_id = ?",
                new Object[] { new Integer(nId) }, READER);
        // Null when no row has the id.
        return al.isEmpty() ? null : (GenCtgSynSyndication) al.get(0);
    }

    /**
     * The company's export of the name; null when there is none.
     */
    public static GenCtgSynSyndication getByName(AustinContext ctx, int nCompanyId, String sName) throws AustinException {
        // There is no ORDER BY, so when several rows match, the first one the database returns is
        // taken, in no set order.
        ArrayList al = GenSecDb.select(ctx, "SELECT " + COLUMNS + " FROM tctg_syn_syndication WHERE syn_company_id = ? AND syn_name = ?",
                new Object[] { new Integer(nCompanyId), sName }, READER);
        return al.isEmpty() ? null : (GenCtgSynSyndication) al.get(0);
    }

    /**
     * Stores the export under a new id, which it is given; gives back the id.
     */
    public static int insert(AustinContext ctx, GenCtgSynSyndication syn) throws AustinException {
        // The id is set on the object before the INSERT runs, so if the write fails the object
        // keeps an id that was never stored.
        syn.setSyndicationId(GenSecDb.nextId(ctx, "seq_syn_id"));
        GenSecDb.update(ctx, "INSERT INTO tctg_syn_syndication (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", syn.toParams());
        return syn.getSyndicationId();
    }

    /**
     * Changes only syn_job_id and gives back what GenSecDb.update returns for the statement.
     */
    public static int updJobId(AustinContext ctx, int nId, int nJobId) throws AustinException {
        return GenSecDb.update(ctx, "UPDATE tctg_syn_syndication SET syn_job_id = ? WHERE syn_id = ?",
                new Object[] { new Integer(nJobId), new Integer(nId) });
    }

    /**
     * Like updJobId, but for syn_last_version_id.
     */
    public static int updLastVersionId(AustinContext ctx, int nId, int nVersionId) throws AustinException {
        return GenSecDb.update(ctx, "UPDATE tctg_syn_syndication SET syn_last_version_id = ? WHERE syn_id = ?",
                new Object[] { new Integer(nVersionId), new Integer(nId) });
    }
}
