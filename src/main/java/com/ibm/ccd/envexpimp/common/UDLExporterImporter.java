/*
 * Exports the company's user-defined logs as XML entities and imports them back, creating or
 * updating each log. Each entity carries the log's name, description, container type, container
 * name and running-log flag. On import, the container is looked up by name, and each log that
 * fails is queued as a pending object under its name and the current file name.
 * importPendingObjects later fills alPendingObjList from that queue, rereads the file and runs
 * _import again on those names only, removing each success from the queue. alPendingObjList stays
 * set for later calls on the same instance, so _import keeps working in pending mode after that.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Exporter/Importer for User Defined Logs
 */

public class UDLExporterImporter extends AbstractExporterImporter {

    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. (C) Copyright IBM Corp. 2005 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //-------------------------------------------------------------------------
    // field declarations
    //-------------------------------------------------------------------------

    private static Logger logger = Logger.getLogger(UDLExporterImporter.class.getName());

    private static final String XML_UDLS            = "UserDefinedLogs";
    /**
     * The entity tag is the enum's db name, and the same value is the key under which logs are
     * queued as pending objects.
     */
    private static final String XML_UDL             = ExportTypeEnum.UDL_ENUM.db;

    private static final String XML_UDL_NAME        = "Name";
    private static final String XML_UDL_DESC        = "Description";
    private static final String XML_CONTAINER_TYPE  = "ContainerType";
    private static final String XML_CONTAINER_NAME  = "ContainerName";
    private static final String XML_RUNNING_LOG     = "RunningLog";

    /**
     * Each entry point sets this first. buildUDLFromXML logs through it when a container is
     * missing, so it relies on an entry point having run before it.
     */
    private ExportImportLogger expimpLogger;
    /**
     * Null means a normal import of every entity. Otherwise it holds the log names being retried
     * from the pending queue, and _import skips any entity whose name is not in it.
     */
    private ArrayList alPendingObjList = null;

    //-------------------------------------------------------------------------
    // implementation of abstract methods.
    //-------------------------------------------------------------------------

    /** get the name of the XML Import Export Object */
    protected String getExportImportType() { return XML_UDLS; }

    /** get the name of MAIN Entity Type, ex: ACTIVITY */
    protected String getEntityType() {
        return XML_UDL;
    }

    /** Do the export */
    protected void _export( AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger ) throws com.ibm.ccd.common.error.AustinException{

        expimpLogger = expLogger;
        // A "*" among the requested names selects every log of the company, whatever else the
        // collection holds.
        boolean bExportAll = objectNames.contains( "*" );

        // Stays true unless at least one log is written successfully in the loop below.
        abortXML = true;

        GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId());

        // With no logs defined, the method returns before writing anything, leaving abortXML true.
        if( udls == null || udls.length == 0 ) {
            expimpLogger.logInfo(ctx, "No User Defined Log defined");
            return;
        }

        // The total counts requested names, not logs that match. With names {"A","B"} and only A
        // defined, progress ends at 1 of 2.
        int nTotalCount = (bExportAll)?udls.length:objectNames.size();
        int nCurrCount = 1;

        for (int i = 0; i < udls.length; i++) {
            // Each log has its own try, so an exception on one log is logged and the loop moves on
            // to the next.
            try {
                if( bExportAll || objectNames.contains( udls[i].getName() ) ) {
                    ctx.getPerfLog().beginIteration("UDL Export: [" +udls[i].getName() + "]");
                    // nCurrCount advances only when a log is written, so failures leave gaps in
                    // the progress count.
                    if( writeUDLToXML( ctx, writer, udls[i] ) == true ) {
                        expimpLogger.logMessage(ctx, "exported ["+udls[i].getName() + "]", nCurrCount++, nTotalCount);
                        abortXML=false;
                    }
                    else {
                        expimpLogger.logError(ctx, "exporting ["+udls[i].getName() + "]");
                    }
                    ctx.getPerfLog().endIteration("UDL Export: [" +udls[i].getName() + "]");
                }

            }
            catch(Exception e){
                logger.error("Error while exporting User Defined Logs " + e );
                expimpLogger.logError(ctx, "exporting ["+udls[i].getName() + "]");
            }
        }
    }

    /**
     * Write the import object to XML
     * @param ctx White Board
     * @param writer the write to attach the XML output
     * @param udl the UserDefinedLog to export
     *
     * @return true for success
     */
    public boolean writeUDLToXML( AustinContext ctx, Writer writer, GenCtgUdlUserDefinedLogs udl ) {

        boolean bSuccess = false;
        String logName = null;
        String containerName = null;
        String runningLog = null;
        try {

            // The name is read first so that the catch block can report which log failed.
            logName = udl.getName();

            //Write the UDL to XML.
            writeEntityHeader( writer );
            writeEntityAttribute( writer, XML_UDL_NAME, logName );
            writeEntityAttribute( writer, XML_UDL_DESC, udl.getDescription() );
            writeEntityAttribute( writer, XML_CONTAINER_TYPE, udl.getContainerType() );

            // Only the catalog container type is resolved as a catalog. Every other value is
            // resolved as a category tree, and the name found there is what gets exported instead
            // of the id.
            if( udl.getContainerType().equals( ContainerTypeEnum.CATALOG_ENUM.db ) ) {
                containerName = ctx.getCatalogMgr().getCatalogNameById( udl.getContainerId() );
            }
            else {
                containerName = ctx.getCatalogMgr().getCategoryTreeNameById( udl.getContainerId() );
            }
            //The name actually needs to be the name instead of the ID.
            writeEntityAttribute( writer, XML_CONTAINER_NAME, containerName );
            logger.debug( "RUNNING LOG FOR ["+logName+"] is '"+udl.getRunningLog()+"'" );
            // Any non-null value other than "F" exports as "true": "T" gives "true", while "F" or
            // null gives "false".
            runningLog = (udl.getRunningLog() != null && udl.getRunningLog().equals( "F" ) == false)?"true":"false";
            writeEntityAttribute( writer, XML_RUNNING_LOG, runningLog );
            writeEntityFooter( writer );

            bSuccess = true;
        }
        catch( Exception e ) {
            logger.error( "Error while exporting UDL ["+logName+"]", e );
            bSuccess = false;
        }

        return bSuccess;
    }

    /** Do the import */
    protected void _import( AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger ) throws com.ibm.ccd.common.error.AustinException{

        expimpLogger = impLogger;
        // The entity nodes are taken in document order; each one is one log definition.
        AustinNode aan[] = anRoot.getNodes( XML_UDL );

        String logName = null;
        int    nCurrCount = 1;
        int    nTotalCount = 0;

        // In pending mode the total is the number of pending names, not the number of entities in
        // the file.
        if( alPendingObjList == null )
            nTotalCount = aan.length;
        else
            nTotalCount = alPendingObjList.size();

        for (int i = 0; i < aan.length; i++) {

            logName = aan[i].getValue(XML_UDL_NAME);

            if( alPendingObjList == null || alPendingObjList.contains( logName ) ) {
                //An object is included if we are not dealing with pending objects or the name
                //is in the pending list.
                ctx.getPerfLog().beginIteration( "UDL Import: [" + logName + "]" );

                if (buildUDLFromXML(ctx, aan[i]) == true) {
                    if( alPendingObjList != null ) {
                        // The log is removed from the pending queue by type and name; the
                        // file-path argument here is a placeholder string.
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.UDL_ENUM.db,
                                                                 new PendingImportObjInfo("filename is not important",
                                                                                          logName));
                    }

                    expimpLogger.logMessage(ctx, "imported ["+logName+"]", nCurrCount++, nTotalCount);
                }
                else {

                    // Only a normal import queues a failure. In pending mode the name is already
                    // queued, and it simply stays there.
                    if( alPendingObjList == null )
                        m_envPendingObjects.addObject(ExportTypeEnum.UDL_ENUM.db,
                                                      new PendingImportObjInfo(m_sFileName, logName));


                    expimpLogger.logError(ctx, "importing ["+logName+"]");
                }

                ctx.getPerfLog().endIteration( "UDL Import: [" + logName + "]" );
            }
        }
    }

    /**
     * Returns false when the container cannot be found, and also on any exception, including a
     * missing attribute that leaves a value null. A false result makes _import queue the log for a
     * later retry.
     */
    public boolean buildUDLFromXML( AustinContext ctx, AustinNode an ) {

        boolean bSuccess = false;
        try {

            String udlName        = an.getValue( XML_UDL_NAME );
            String desc           = an.getValue( XML_UDL_DESC );
            String containerType  = an.getValue( XML_CONTAINER_TYPE );
            String containerName  = an.getValue( XML_CONTAINER_NAME );
            String runningLog     = an.getValue( XML_RUNNING_LOG );

            IContainer container = null;

            // Mirrors the export: the catalog type resolves by catalog name, and any other type
            // resolves a category tree by name with a fixed version argument.
            if( containerType.equals( ContainerTypeEnum.CATALOG_ENUM.db ) ) {
                container = ctx.getCatalogMgr().getCatalogByName( containerName );
            }
            else {
                container = ctx.getCatalogMgr().getCategoryTreeByNameVersion( containerName, 999999999 );
            }

            // Returning false here lets the log be retried from the pending queue once its
            // container exists.
            if( container == null ) {
                expimpLogger.logError(ctx, "Container ["+containerName+"] does not exist");
                return false;
            }

            //First check if the udl already exist.
            UserDefinedLog udl = UserDefinedLog.getLogByName(ctx, udlName, container.getId(), containerType);

            // The existing log is found by name, container id and container type. Only its
            // description and running flag are overwritten, and it is saved with toDb(2), while a
            // new record uses toDb(0).
            if( udl != null ) {
                //If the udl already exist, just update it.
                logger.debug( "UDL ["+udlName+"] already exist updating" );
                udl.setDescription( desc );
                // Only the exact string "true" turns the flag on. "false", "TRUE" or any other
                // text turns it off.
                udl.setRunningLog( runningLog.equals( "true" ) );
                udl.toDb( 2 );
            }
            else {
                //Create a new UserDefinedLog record.
                udl = new UserDefinedLog( ctx, udlName, container.getId(), ContainerTypeEnum.getEnumFromDbName( containerType ).num, desc, (runningLog.equals( "true" )?true:false) );
                logger.debug("udl='"+udlName+"',running='"+(runningLog.equals( "true" ))+"'");
                udl.toDb( 0 );
            }

            bSuccess = true;
        }
        catch( Exception e ) {
            // The exception is swallowed here, and the caller logs the failed log name through
            // expimpLogger.
            logger.error( "Error while importing UDL " + e );
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Retries every queued log from a single file and then hands the parsed document to _import in
     * pending mode.
     */
    public void importPendingObjects( AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger ) throws com.ibm.ccd.common.error.AustinException {
        try {

            expimpLogger = impLogger;
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.UDL_ENUM.db);
            // A null iterator means no logs of this type are queued, so alPendingObjList stays as
            // it was.
            if ( i == null )
                return;
            alPendingObjList = new ArrayList();
            int nCount = 0;
            String sFileName = null;

            while(i.hasNext()) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
                alPendingObjList.add(pendingImportObjInfo.sObjName);
                // Every queued name is collected, but only the first entry's file path is used.
                // Names queued from other files are therefore looked up in that one file.
                if (nCount == 0) { // only open file once, assume only one file.
                    sFileName = pendingImportObjInfo.sFilePath;
                    nCount++;
                }
            }

            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot;
            try {
                // The reader is closed in the finally block even when parsing throws.
                anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            }
            finally {
                reader.close();
            }

            _import(ctx, anRoot, impLogger);
        }
        catch (IOException ioe) {
            // An IOException is logged and not rethrown, so the queued logs stay pending.
            logger.error( " An IO Error has occured while import pending UDL " + ioe );
            expimpLogger.logError(ctx," An IO Error has occured while import pending UDL ");
        }
    }
}
