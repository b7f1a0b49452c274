/*
 * Takes a multipart HTTP upload and stores its first file in the document store, under a feed
 * directory or the aggregated-files directory, with a date-stamp prefix on the name. It then tags
 * the stored document with feed id, spec id and charset attributes and records it for the feed
 * through Aggregation. processRequest drives the work, getDocStorePathForFeedFile builds the
 * destination, and lastPathComponent strips client directories. Results are left in the public
 * fields for the caller to read afterwards. Once the try block is entered, a commit or an
 * AustinException rollback ends the transaction, and the finally block deletes the temporary file.
 */
package com.ibm.ccd.common.screen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;


public class UploadHandler {
    
     public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright" +
    " Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use," +
    " duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/screen/UploadHandler.java#1 $";
    private static final String cvsTagName = "$Name$";


    /**
     * Set once by the constructor; supplies the security, database, document store and date
     * services used by processRequest.
     */
    private AustinContext m_ctx;  
    /**
     * Both ids start as whatever Checks returns for a missing value; processRequest replaces
     * feed_id always and spec_id once its try block runs.
     */
    public int feed_id = Checks.checkFeedId(null);
    public int spec_id = Checks.checkSpecId(null);
    /**
     * Path of the temporary file written by MultipartRequest; the finally block deletes that file,
     * so after processRequest the path is normally stale.
     */
    public String filePath = ""; 
    public String back_links = "";

    private String displayFileName = "";

    /**
     * Full document store path including the stamped file name, filled in by processRequest.
     */
    public String docStorePath = ""; 
    
    public UploadHandler(AustinContext ctx) {
        m_ctx = ctx;
        
    }
    
    /**
     * Returns true after a commit and false after an AustinException rollback; any other exception
     * propagates, though the finally block still runs.
     */
    public boolean processRequest(HttpServletRequest request) 
            throws AustinException, IOException {
        String dir = Configuration.getValue("tmp_dir");
        MultipartRequest multi = new MultipartRequest(request, m_ctx, 
                dir, true);
        
        Enumeration files = multi.getFileNames();
        
        // Only the first uploaded file is handled; with no file, nextElement throws
        // NoSuchElementException.
        String name = (String) files.nextElement();
        
        this.displayFileName = multi.getDisplayFileName(name);
        
        this.filePath = multi.getFile(name).getPath();

        HashMap docProps = new HashMap();

        this.feed_id = Checks.checkFeedId(multi.getParameter("feed_id"));
        
        this.back_links = multi.getParameter("sBackLink");
        
        // The feed id attribute is added before validation, so the document carries whatever
        // checkFeedId produced, valid or not.
        docProps.put(DocAttrsEnum.FEED_ID_ENUM.db, Integer.toString(this.feed_id));

        try {
            String charset = null;
            // These defaults (default object group, null charset, null feedName) stay when the
            // feed id is invalid or no feed row is found; a null feedName selects the
            // aggregated-files directory.
            int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
            
            String feedName = null;
            if (Checks.isFeedIdValid(this.feed_id))
            {
                GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(m_ctx,this.feed_id);
                if (fee != null) {
                    obgId = fee.getObjectGroupId();
                    charset = fee.getCharsetName();
                    feedName = fee.getName();
                }
            }
                        
            // Example: feed name "Prices" and display name "C:\in\a.csv" give "/" + FEED_DIR +
            // "Prices/" + stamp + "a.csv" in [0] and stamp + "a.csv" in [1].
            String docStorePathAndFileName[] = getDocStorePathForFeedFile(this.displayFileName, feedName, m_ctx);
            this.docStorePath = docStorePathAndFileName[0];
            String justFileName = docStorePathAndFileName[1];

            // The spec lookup, upload, attribute write and feed record below all run after the
            // transaction is started here, before the commit.
            m_ctx.getDBContext().useTransaction();
            
            this.spec_id = Checks.checkSpecId(multi.getParameter("file_spec_id"));
            IDoc doc = null;
            if (Checks.isSpecIdValid(this.spec_id))
            {
                // The spec id attribute is added only for a valid spec id; the feed id and charset
                // are always added.
                docProps.put(DocAttrsEnum.SPEC_ID_ENUM.db, Integer.toString(this.spec_id));
            }
            
            doc = m_ctx.getDocStoreMgr().upload(this.filePath, this.docStorePath, charset, obgId);            

            // charset may be null here when no feed was found.
            docProps.put(DocAttrsEnum.CHARSET_ENUM.db, charset);
            doc.setAttributes(docProps);

            // Registers the upload for the feed under both the bare stamped name and the full
            // path.
            Aggregation.storeFtfForFeed(this.m_ctx, this.feed_id, 
                            justFileName, 
                            this.docStorePath);

            m_ctx.getDBContext().commit();
            return true;
            
        }
        catch(AustinException e) {
            // Only AustinException triggers the rollback and the false result.
            m_ctx.getDBContext().rollback();
            return false;
        }
        finally {
            // Runs on success, on failure and when an exception propagates.
            m_ctx.getDBContext().cleanUp();
            
            // the uploaded temporary file is no longer needed
            if (null != this.filePath) {
                File f = new File (this.filePath);
                f.delete();
            }
        }
    }


    /**
     * Returns a two-element array: [0] the full destination path, [1] the date stamp followed by
     * the last path component of displayFileName. A null displayFileName makes lastPathComponent
     * return null, which StringBuffer appends as "null".
     */
    public static String[] getDocStorePathForFeedFile(String displayFileName, String feedName, AustinContext ctx) {
        String[] result = new String[2];
        String sDocStorePath;

        if (feedName != null) {
            sDocStorePath = new StringBuffer().append("/").append(DirectoriesEnum.FEED_DIR_ENUM.str)
                                            .append(feedName).append("/").toString();
        } else {
            // append("") adds nothing, so this path has no leading "/", unlike the feed branch.
            sDocStorePath = new StringBuffer().append("")
                    .append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str).append(DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str).toString();
        }


        String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());

        String sJustFileName = new StringBuffer().append(currentDateStamp).append(lastPathComponent(displayFileName)).toString();

        sDocStorePath = new StringBuffer().append(sDocStorePath).append(sJustFileName).toString();
        
        result[0] = sDocStorePath;
        result[1] = sJustFileName;
        return result;
    }


        /**
         * Repeats the directory choice of getDocStorePathForFeedFile without the file name; the
         * two must be changed together.
         */
        public static String getDocStorePathForFeed( String feedName) {
            String sDocStorePath;
    
            if (feedName != null) {
                sDocStorePath = new StringBuffer().append("/").append(DirectoriesEnum.FEED_DIR_ENUM.str)
                                                .append(feedName).append("/").toString();
            } else {
                sDocStorePath = new StringBuffer().append("")
                        .append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str).append(DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str).toString();
            }            
            return sDocStorePath;
        }

    public String getDisplayFileName() {
        return this.displayFileName;
    }

    /**
     * Keeps the text after whichever of '/' or '\' comes last; for example "a/b\c" gives "c",
     * "x.csv" stays "x.csv", and "dir/" gives "".
     */
    private static String lastPathComponent(String fileName) {
        if (fileName == null) {
            return null;
        }
        int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return (idx >= 0) ? fileName.substring(idx + 1) : fileName;
    }

}
