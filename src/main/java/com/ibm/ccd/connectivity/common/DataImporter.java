package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.ScriptJob;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Imports a document into a catalog or category tree by running an import script over it, in one
 * transaction: the script gets doc, charset, ctg or ctr, specmap, cat_delimiter, inputs (the
 * parameters document), script_stats, err, wrn and err_lines; items it saves into the catalog go
 * through an item merge set (item_merge_set) saved in batches, and user-defined log entries it
 * batches are stored at the end. Run as a feed's load job (IMPORT, named as the feed; parameters
 * feed_id and, optionally, doc_path), it imports the feed's newest file, or the one given.
 */
public class DataImporter extends ScriptJob {

    public static final String JOB_TYPE = "IMPORT";

    /**
     * Items a feed's load job saves together.
     */
    public static final int BATCH_SIZE = 6;

    protected AustinContext m_ctx;

    /**
     * For the scheduler, which runs a feed's load job.
     */
    public DataImporter() {
    }

    public DataImporter(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Runs the import script (a document path) over the document sDocPath; nBatchSize items are
     * saved together; a catalog import goes into the step sStepPath of its collaboration area
     * when given. Gives back what the import did (its counts and messages).
     */
    public String importCatalog(String sName, String sScriptPath, String sParamsDocPath, String sDocPath, ICatalog ctg,
            ICategoryTree ctr, ISpecMap specMap, int nBatchSize, String sCatDelimiter, FeedTypeEnum feedType,
            String sStepPath) throws AustinException {
        IDoc doc = m_ctx.getDocStoreMgr().get(sDocPath, false);
        if (null == doc) {
            throw new AustinException(sName + ": no file " + sDocPath + " to import");
        }
        if ((FeedTypeEnum.CATEGORY_TREE_FEED_ENUM == feedType) ? null == ctr : null == ctg) {
            throw new AustinException(sName + ": no " + ((null == ctg) ? "catalog" : "category tree") + " to import into");
        }
        String sCharset = StringUtils.checkString(doc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        ScriptStats stats = new ScriptStats();
        StringWriter err = new StringWriter();
        StringWriter wrn = new StringWriter();
        StringWriter errLines = new StringWriter();
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.DOC_ENUM.db, doc);
        hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, sCharset);
        hmContext.put(ScriptContextEnum.CTG_ENUM.db, (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM == feedType) ? null : ctg);
        hmContext.put(ScriptContextEnum.CTR_ENUM.db, ctr);
        hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap);
        hmContext.put(ScriptContextEnum.CAT_DELIMITER_ENUM.db, StringUtils.checkString(sCatDelimiter, "/"));
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, readParams(m_ctx, sParamsDocPath));
        hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);
        hmContext.put(ScriptContextEnum.IN_SIZE_ENUM.db, new Long(doc.getContentSize()));
        hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(0));
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(err));
        hmContext.put(ScriptContextEnum.WRN_ENUM.db, new PrintWriter(wrn));
        hmContext.put(ScriptContextEnum.ERR_LINES_ENUM.db, new PrintWriter(errLines));
        m_ctx.getDBContext().useTransaction();
        ItemMergeSet mergeSet = null;
        try {
            if (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM != feedType) {
                mergeSet = new ItemMergeSet(m_ctx, ctg, sStepPath, nBatchSize, m_progress, stats,
                        (PrintWriter) hmContext.get(ScriptContextEnum.ERR_ENUM.db),
                        (PrintWriter) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db));
                hmContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, mergeSet);
            }
            runScript(m_ctx, sScriptPath, hmContext, sCharset, new StringBuffer());
            if (null != mergeSet) {
                mergeSet.closeSet();
            }
            HashMap hmQueues = (HashMap) hmContext.get(ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
            for (Iterator it = (null == hmQueues) ? null : hmQueues.values().iterator(); null != it && it.hasNext();) {
                UserDefinedLogEntryToDBQueue queue = (UserDefinedLogEntryToDBQueue) it.next();
                if (null != queue) {
                    queue.toDB(null);
                }
            }
            m_ctx.getDBContext().commit();
        }
        catch (AustinException e) {
            if (null != mergeSet) {
                mergeSet.release();
            }
            m_ctx.getDBContext().rollback();
            throw e;
        }
        catch (RuntimeException e) {
            if (null != mergeSet) {
                mergeSet.release();
            }
            m_ctx.getDBContext().rollback();
            throw e;
        }
        m_progress.setPercentCompleted(100);
        m_sReturnValue = sName + ": imported " + sDocPath + " (" + stats + ")" + ((err.getBuffer().length() > 0) ? "\n" + err : "")
                + ((wrn.getBuffer().length() > 0) ? "\n" + wrn : "");
        return m_sReturnValue;
    }

    /**
     * The load job of a feed (parameters feed_id, doc_path).
     */
    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        m_ctx = ctx;
        Feed feed = Feed.getById(ctx, Checks.checkFeedId((String) hmParameters.get("feed_id")));
        if (null == feed) {
            throw new AustinException("No feed with id <" + hmParameters.get("feed_id") + ">");
        }
        GenCtgFeeFeed fee = feed.getRow();
        String sDocPath = (String) hmParameters.get("doc_path");
        if (null == sDocPath) {
            ArrayList alFiles = Aggregation.getFtfDocPathsForFeed(ctx, fee.getFeedId());
            if (alFiles.isEmpty()) {
                m_sReturnValue = "Feed <" + fee.getName() + "> has no file to import";
                return false;
            }
            sDocPath = (String) alFiles.get(0);
        }
        ISpecMap specMap = null;
        if (Checks.isIdValid(fee.getSpecMapId())) {
            ArrayList al = GenSecDb.selectStrings(ctx, "SELECT spm_name FROM tctg_spm_spec_map WHERE spm_id = ?",
                    new Object[] { new Integer(fee.getSpecMapId()) });
            specMap = al.isEmpty() ? null : ctx.getCatalogMgr().getSpecMapByName((String) al.get(0));
        }
        FeedTypeEnum type = FeedTypeEnum.getEnumFromDbName(fee.getType());
        importCatalog(fee.getName(), getScriptPath(fee.getScriptPath(), type), fee.getParamsDocPath(), sDocPath,
                Checks.isIdValid(fee.getCatalogId()) ? ctx.getCatalogMgr().getCatalogById(fee.getCatalogId()) : null,
                Checks.isIdValid(fee.getCategoryTreeId()) ? ctx.getCatalogMgr().getCategoryTreeById(fee.getCategoryTreeId()) : null,
                specMap, BATCH_SIZE, "/", type, fee.getStepPath());
        return true;
    }

    /**
     * The document path of the import script of the name (a path is taken as it is).
     */
    public static String getScriptPath(String sScript, FeedTypeEnum type) {
        return sScript.startsWith("/") ? sScript : ((FeedTypeEnum.CATEGORY_TREE_FEED_ENUM == type)
                ? DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str : DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str) + sScript;
    }

    public String[] getRequiredParams() {
        return new String[] { "feed_id" };
    }

    public String getDescription(AustinContext ctx) {
        return "Import";
    }
}
