/*
 * Fetches a feed's file from an FTP server into the document store and records it for the feed.
 * execute checks the single feed_id parameter, reads the connection and file settings from the
 * feed's data source, builds a dated destination path and hands the transfer to an FTPBean. On
 * success it tags the stored document with the feed's charset, registers it for the feed, enqueues
 * a file-moved event and commits. Any exception rolls the transaction back. Progress and the
 * returnValue status text are kept in fields so that getProgress and getReturnValue can be polled
 * while execute runs.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DataSourceEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.FTPBean;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

public class FetchFtpFile implements IExecutable {

    /* ================================================================== *\
     * CONSTANTS *
    \* ================================================================== */

    public static final String copyright = "Licensed Material - Property of Example Corp , " + "5724-I68. (C) Copyright Example Corp. 2000, 2004 - All "
            + "Rights Reserved. US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Stores the version of this class (as per CVS) */

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/connectivity/common/FetchFtpFile.java#1 $";

    /** Stores the tag name of this version (as per CVS) */
    private static final String cvsTagName = "$Name" + "$";

    private AustinContext ctx;
    /**
     * Status text shown to the user; it is null until execute runs, and getReturnValue reports
     * that case as a processing message.
     */
    String returnValue;
    FTPBean ftp;
    /**
     * Created in execute, so getProgress reports 0 until execute has started.
     */
    protected IProgress m_progress = null;

    public boolean _kill() {
        return false;
    }

    /*
     * Returns an integer as to the progress of the executable
     */
    public int getProgress() {
        if (m_progress == null) {
            return 0;
        }
        // Locks on the progress object so this read doesn't interleave with an update made by the
        // executing thread.
        synchronized (m_progress) {
            return m_progress.getPercentCompleted();
        }
    }

    public String[] getRequiredParams() {
        return new String[] { "feed_id" };
    }

    public String[] getAddedParams() {
        return new String[] {};
    }

    /**
     * Returns a description of this executable
     */
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_FILE_FROM_FTP).toString();
    }

    public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException {
        this.ctx = ctx;
        returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
        // Exactly one entry is accepted, so an empty map is rejected, and so is a map holding
        // feed_id plus any extra key.
        if (parameters.size() != getRequiredParams().length) {
            throw new AustinException("Wrong number of parameters.");
        }

        m_progress = new SynchProgress(ctx);
    // Extract info from parameters
        int iFeedId = Checks.checkFeedId((String) parameters.get("feed_id"));
    // Notify initialization complete
        m_progress.setPercentCompleted(5);
        
        // Opens a transaction. The writes below are committed only when the transfer succeeds and
        // rolled back on any exception, and the finally block cleans up in every case.
        ctx.getDBContext().useTransaction();
        try {
        // Retrieve feed
            Feed feed = Feed.getById(ctx, iFeedId);
            DataSourceBean dataSource = feed.getDsource();
            String sUsername = dataSource.get(DataSourceEnum.USERNAME_ENUM.db);
            String sPassword = dataSource.get(DataSourceEnum.PASSWORD_ENUM.db);
            String sAddress = dataSource.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
            String sPort = dataSource.get(DataSourceEnum.SERVER_PORT_ENUM.db);
            String sRemoteDir = StringUtils.checkString(dataSource.get(DataSourceEnum.DIRECTORY_ENUM.db), "");
            String sRemoteFileName = dataSource.get(DataSourceEnum.FILENAME_ENUM.db);
            String sDocStorePath = getDocStoreDstPath(sRemoteFileName, feed.getName());
            // resolve __CURRENT_DATE__ if present in the filename
            String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
            // The path comes back with a __CURRENT_DATE__ placeholder in front of the remote name,
            // and this replaces it with a filename-formatted timestamp so the stored name carries
            // the fetch time.
            sDocStorePath = StringUtils.replaceString(sDocStorePath, "__CURRENT_DATE__", currentDateStamp);

            // Get file from FTP server
            ftp = new com.ibm.ccd.common.util.FTPBean(ctx.getCompanyId(), sAddress, sPort);
            // Transfers in BINARY mode straight to the doc store path. The boolean result picks
            // the branch below, and the bean's message becomes the start of the status text.
            boolean success = ftp.getFile(ctx, sUsername, sPassword, "BINARY", sRemoteDir, sRemoteFileName, sDocStorePath);

            m_progress.setPercentCompleted(40);
            returnValue = ftp.getMessage();
            System.out.println(returnValue);
            
            if (success) { // mark file in aggregated
                String fileName = StringUtils.getNameFromPath(sDocStorePath);
                // Looks the feed up again by id to read its charset name, then stores that name as
                // the document's charset attribute.
                ctx.getDocStoreMgr().get(sDocStorePath).setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Feed.getById(ctx, iFeedId).getCharsetName());
                // Registers the stored file for the feed under both its bare file name and its
                // full doc store path.
                Aggregation.storeFtfForFeed(ctx, iFeedId, fileName, sDocStorePath); 
                returnValue += "<br> File has been successfully retrieved.\n";

                Object[] args = { fileName };
                String fileMovedMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_FTPFILEMOVED, args);

                // Company and feed ids are passed as strings by concatenating each with an empty
                // string.
                Enqueue.enQueueFtpFileMoved(ctx, fileMovedMsg, ctx.getCompanyId() + "", iFeedId + "", fileName);
    
                // Commit is reached only on success. On a plain failure the transaction is neither
                // committed nor rolled back here and is left to cleanUp.
                ctx.getDBContext().commit();
            }
            // Report that the file could not be saved
            if (!success) {
                returnValue += ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_SAVE_FILE).toString();
            }
        } catch (Exception e) { //catch all, includes DbException, rollback
            // Replaces the FTP message and any partial status with the exception text before
            // returning false.
            returnValue = "Error in retrieving file: " + e;
            e.printStackTrace();
            ctx.getDBContext().rollback();
            return false;
        } finally {
            ctx.getDBContext().cleanUp();
        }

        // Reached whenever no exception was thrown, including when getFile returned false; that
        // outcome shows only in returnValue.
        return true;
    }

    /**
     * Returns a string that describes the status which can be printed back to
     * the user. This is valid even during the processing.
     */
    public String getReturnValue() {
        if (returnValue == null)
            return "processing...\n";
        return returnValue;
    }

    /** 
      * Returns the path of the file destination on the docstore.
      */
    public static String getDocStoreDstPath(String sRemoteFileName, String sFeedName) {
        
        // Example: a remote name of prices.csv yields the public HTML directory, then the
        // aggregated directory, then /__CURRENT_DATE__prices.csv, and execute substitutes the
        // timestamp afterwards.
        sRemoteFileName = DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str + DirectoriesEnum.AGGREGATED_DIR_ENUM.str + "/" + "__CURRENT_DATE__"+ sRemoteFileName;
        
        return sRemoteFileName;
    }
}
