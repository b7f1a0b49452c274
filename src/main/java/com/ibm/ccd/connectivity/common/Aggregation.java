package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.Checks;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The aggregation of feed files: the files a feed has received (fetched or uploaded into the
 * document store), which its load job reads.
 */
public class Aggregation {

    /**
     * Records the document as the feed's newest file (nothing for an upload of no feed).
     */
    public static void storeFtfForFeed(AustinContext ctx, int nFeedId, String sFileName, String sDocPath) throws AustinException {
        if (!Checks.isFeedIdValid(nFeedId)) {
            return;
        }
        GenSecDb.update(ctx, "INSERT INTO tctg_ftf_feed_file (ftf_id, ftf_company_id, ftf_feed_id, ftf_file_name, ftf_doc_path,"
                + " ftf_created) VALUES (?, ?, ?, ?, ?, ?)", new Object[] { new Integer(GenSecDb.nextId(ctx, "seq_ftf_id")),
                new Integer(ctx.getCompanyId()), new Integer(nFeedId), sFileName, sDocPath,
                new Timestamp(System.currentTimeMillis()) });
    }

    /**
     * The document paths of the feed's files, the newest first.
     */
    public static ArrayList getFtfDocPathsForFeed(AustinContext ctx, int nFeedId) throws AustinException {
        return GenSecDb.selectStrings(ctx, "SELECT ftf_doc_path FROM tctg_ftf_feed_file WHERE ftf_company_id = ?"
                + " AND ftf_feed_id = ? ORDER BY ftf_id DESC", new Object[] { new Integer(ctx.getCompanyId()), new Integer(nFeedId) });
    }
}
