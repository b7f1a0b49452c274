package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.scheduler.common.Job;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The aggregation of feed files: the files a feed has received (fetched or uploaded into the
 * document store), which its load job reads, and the load run at once.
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

    /**
     * Runs the job (a feed's load job) now, in this thread, on the document (null: the job's own
     * choice) with the parameters added (may be null); what the job has to say.
     */
    public static String loadProcess(AustinContext ctx, int nJobId, String sDocPath, HashMap hmParameters) throws AustinException {
        Job job = Job.getById(ctx, nJobId);
        if (job.getCompanyId() != ctx.getCompanyId()) {
            throw new AustinException("No job with id <" + nJobId + ">");
        }
        HashMap hm = job.getParameters();
        if (null != hmParameters) {
            hm.putAll(hmParameters);
        }
        if (null != sDocPath) {
            hm.put("doc_path", sDocPath);
        }
        IExecutable exec = job.newExecutable();
        boolean bDone = exec.execute(ctx, hm);
        return (bDone ? "" : "Failed: ") + exec.getReturnValue();
    }
}
