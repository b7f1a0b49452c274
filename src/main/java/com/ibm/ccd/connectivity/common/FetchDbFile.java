package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.SynchProgress;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

public class FetchDbFile implements IExecutable {
    
    /* ================================================================== *\
     * CONSTANTS                                                          *
    \* ================================================================== */
    public static final String copyright = "Licensed Material - Property of Example Corp , "+
        "5724-I68. (C) Copyright Example Corp. 2000, 2004 - All "+
        "Rights Reserved. US Government Users Restricted Rights - Use, duplication "+
        "or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**Stores the version of this class (as per CVS) */

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/connectivity/common/FetchDbFile.java#1 $";

    /**Stores the tag name of this version (as per CVS) */
    private static final String cvsTagName =
        "$Name" + ":  $";
        
    String m_username;
    String m_password;
    String m_address;
    String m_port;
    String m_dbType;
    String m_instance;
    String m_query;
    String m_feedId;
    String m_docStorePath;
    String m_returnValue;
    protected IProgress m_progress = null;

    private AustinContext ctx;

    /*
     * Returns an integer as to the progress of the executable
     */
    public int getProgress() {
        if (m_progress == null)
            return 0;
        else
            synchronized (m_progress) {
                return m_progress.getPercentCompleted();
            }
    }
    public boolean _kill() {
        return false;
    }
    
    public String[] getRequiredParams() {
        return (new String[] { "username", "password", "address", "port",
                                "type", "instance", "query", "feedid", "docstorepath"});
    }

    /**
     * Returns an array of optional parameters needed by this class
     * @return names of additional parameters
     */
    public String[] getAddedParams() {
        return new String[] {};
    }

    /**
     * Returns a description of this executable
     * @return the description
     */
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_DATA_FROM_REMOTE_DATABASE).toString();
    }

    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        this.ctx = ctx;
        m_returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";
        m_progress = new SynchProgress(ctx);
        m_progress.setPercentCompleted(10);

        boolean bSuccess = true;
        if (hmParameters.size() != getRequiredParams().length)
            throw new AustinException("Not enough hmParameters");

        m_username = (String) hmParameters.get("username");
        m_password = (String) hmParameters.get("password");
        m_address = (String) hmParameters.get("address");
        m_port = (String) hmParameters.get("port");
        m_dbType = (String) hmParameters.get("type");
        m_instance = (String) hmParameters.get("instance");
        m_query = (String) hmParameters.get("query");
        m_feedId = (String) hmParameters.get("feedid");
        m_docStorePath = (String) hmParameters.get("docstorepath");
        // Run the program!
        try {
            String fileName = "";
            readDbtoFile(ctx, fileName);
            if (bSuccess) {
                m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_SUCCESSFUL).toString();
            } else {
                m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED).toString();
            }
        } catch (AustinException e) {
            e.printStackTrace();
            bSuccess = false;
            m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED).toString();
        }

        m_progress.setPercentCompleted(100);
        return bSuccess;

    }

    /**
     * Returns a string that describes the status which can be printed back to
     * the user. This is valid even during the processing.
     */
    public String getReturnValue() {
        return m_returnValue;
    }

    /**
     * Create a connection to the configured database server. Caller is
     * responsible for closing the resource.
     * Supported types: "oracle", "informix", "sybase", "postgresql".
     * 
     * @return A usable connection.
     * @exception AustinException
     *                If the configuration was invalid or a connection could not
     *                be created.
     */
    protected Connection buildConnection() throws AustinException {
        String url;
        Connection connDb = null;
        try {
            if ("oracle".equals(m_dbType)) {
                url = "jdbc:oracle:thin:@" + m_address + ":" + m_port + ":" + m_instance;
                Class.forName("oracle.jdbc.driver.OracleDriver");
            } else if ("informix".equals(m_dbType)) {
                url = "jdbc:" + m_address + ":" + m_port + ":informixserver=" + m_instance;
                Class.forName("com.informix.jdbc.IfxDriver");
            } else if ("sybase".equals(m_dbType)) {
                url = "jdbc:jaguar:oracle:thin:@" + m_address + ":" + m_port + ":" + m_instance;
                Class.forName("com.sybase.jaguar.jdbc.JagDriver");
            } else if ("postgresql".equals(m_dbType)) {
                url = "jdbc:postgresql://" + m_address + ":" + m_port + "/" + m_instance;
                Class.forName("org.postgresql.Driver");
            } else {
                throw new AustinException("Unknown database server m_dbType '" + m_dbType + "'");
            }

            connDb = DriverManager.getConnection(url, m_username, m_password);
            connDb.setAutoCommit(false);
            
            return connDb;
        } catch (ClassNotFoundException e) {
            try { if (null != connDb) connDb.close(); } catch (Exception ee) {}
            throw new AustinException("Driver could not be found", e);
        } catch (SQLException e) {
            try { if (null != connDb) connDb.close(); } catch (Exception ee) {}
            throw new AustinException("Connection could not be made", e);
        }
    }

    /**
     * Run the configured query on the remote database server and write each
     * row, with fields separated by '|', to a file in the aggregated directory;
     * the file goes into the document store under docstorepath as the feed's
     * newest file, which its load job imports.
     * 
     * @param ctx
     *            the current context
     * @param filename
     *            not used by the caller; overwritten with the target path
     * @return always -1
     */
    protected int readDbtoFile(AustinContext ctx, String filename) throws AustinException {
        int nFileId = -1;
        Connection connDb = buildConnection();
        AustinWriter outFile = null;
        Statement state = null;
        try {
            try {
                //
                // Get path of target file
                String sDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.AGGREGATED_DIR_ENUM.str);
                String sFile = ctx.getDateContext().formatAustinFilename(new Date()) + ".DB";
                //                
                state = connDb.createStatement();
                ResultSet rs = null;
                ResultSetMetaData rsmd = null;
                Feed feed = Feed.getById(ctx, Integer.parseInt(m_feedId));
                outFile = new AustinWriter(sDir + sFile, feed.getCharsetName());
                filename = sDir + sFile;
                state.execute(m_query);
                rs = state.getResultSet();
                if (rs == null) //if the query did not successfuly look up data
                    throw new AustinException("Error selecting data using the provided query.");
                rsmd = rs.getMetaData();
                int cCols = rsmd.getColumnCount();
                
                while (rs.next()) {
                    String rowData = "";
                    for (int j = 1; j < cCols; j++) {
                        
                        rowData += rs.getString(j) + "|";
                    }
                    rowData += rs.getString(cCols) + "\n";
                    outFile.write(rowData, 0, rowData.length());
                    outFile.flush();
                }
                outFile.close();
                ctx.getDocStoreMgr().upload(filename, m_docStorePath + sFile, feed.getCharsetName());
                Aggregation.storeFtfForFeed(ctx, feed.getFeedId(), sFile, m_docStorePath + sFile);
            } catch (IOException e) {
                throw new AustinException("Error writing to file", e);
            } catch(Exception e) {
                e.printStackTrace();
                throw new AustinException(e);
            }
        } finally {
            try {
                if (state != null)
                    state.close();
                if (null != connDb)
                    connDb.close();

                if (null != outFile)
                    outFile.close();
            } catch (Exception e1) { 
                throw new AustinException(e1);
            }
        }
        return nFileId;
    }

}
