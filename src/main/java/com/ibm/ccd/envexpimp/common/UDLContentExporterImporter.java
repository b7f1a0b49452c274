/*
 * Moves the contents of user defined logs between the database and an export folder. On export,
 * each selected log's entries go to a CSV file next to the export XML. Each row holds the entry
 * date, the item primary key or category path, and the quoted log text. An XML entity then records
 * the log name, container type, container name and CSV file name. On import, each entity is
 * resolved back to its container and an existing log, its CSV path is checked to stay inside the
 * XML's folder, and its rows are inserted in one database transaction. Failed logs are queued as
 * pending under "containerType_name" keys, which importPendingObjects retries by rerunning _import
 * on the first queued object's XML.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.CSVParser;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Exports/Imports User Defined Log Content
 */
public class UDLContentExporterImporter extends AbstractExporterImporter {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2005 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger
            .getLogger(UDLContentExporterImporter.class.getName());

    private static final String XML_UDL_CONTENTS = "UDLContent";

    /**
     * Element name of each exported log entity; _import selects nodes by it, and pending objects
     * are filed under the same value.
     */
    private static final String XML_UDL_CONTENT = ExportTypeEnum.UDL_CONTENT_ENUM.db;

    private static final String XML_UDL_NAME = "Name";

    private static final String XML_CONTAINER_TYPE = "ContainerType";

    private static final String XML_CONTAINER_NAME = "ContainerName";

    private static final String XML_UDL_CSV_FILE_NAME = "CSVFileName";

    /**
     * Set by _export, _import and importPendingObjects on every call; writeUDLContentToCSV,
     * buildUDLContentFromXML and processCSVFile log through it, so they rely on one of those entry
     * points having run first.
     */
    private ExportImportLogger expimpLogger;
    /**
     * Null during a normal import, so _import processes every entity; importPendingObjects fills
     * it with the queued "containerType_name" keys, which restricts _import to those keys and
     * makes the progress total the list size.
     */
    private ArrayList alPendingObjList = null;


    protected String getExportImportType() {
        return XML_UDL_CONTENTS;
    }

    protected String getEntityType() {
        return XML_UDL_CONTENT;
    }


    /**
     * Exports a UDL Content object
     *
     * @param ctx
     * @param writer
     * @param objectNames
     * @param expLogger
     * @throws AustinException
     */
    protected void _export(AustinContext ctx, Writer writer,
            Collection objectNames, ExportImportLogger expLogger)
            throws AustinException {
        expimpLogger = expLogger;
        // A "*" among the names selects every log of the company; otherwise only logs whose names
        // appear in objectNames are written.
        boolean bExportAll = objectNames.contains("*");
        // abortXML stays true until at least one log entity has been fully written into the XML.
        abortXML = true;
        String udlName = null;
        String containerName = null;

        GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId());
        if (udls == null || udls.length == 0) {
            expimpLogger.logInfo(ctx, "No User Defined Log defined");
            return;
        }
        // Progress total: with "*" it is every log of the company, otherwise the number of
        // requested names, which may include names that match no log.
        int nTotalCount = bExportAll ? udls.length : objectNames.size();
        int nCurrCount = 1;

        try {
            for (int i = 0; i < udls.length; i++) {
                udlName = udls[i].getName();

                if (!bExportAll
                        && !objectNames.contains(udls[i].getName()))
                    continue; // process only if exporting all or named in
                // objectNames set

                ctx.getPerfLog().beginIteration(
                        "UDL Content Export: [" + udls[i].getName() + "]");
                // load the UDL object and output CSV content
                UserDefinedLog logData = UserDefinedLog.getLogByName(ctx, udls[i].getName(), udls[i].getContainerId(), udls[i].getContainerType());
                GenCtgUleUserLogEntry[] logEntries = logData.getEntireLogEntry();

                // An empty log produces neither a CSV file nor an XML entity, and it does not
                // advance the progress counter.
                if (logEntries == null || logEntries.length <= 0) {
                    expimpLogger.logInfo(ctx, "skipping export of [" + udls[i].getName() + "] content"); // nothing to write
                    ctx.getPerfLog().endIteration(
                            "UDL Content Export: [" + udls[i].getName() + "]");
                    continue;
                }

                // The name is the container type, container id and log id joined by "_" with a
                // "_DATA.csv" suffix, for example container 12 and log 7 give the type followed by
                // "_12_7_DATA.csv". It is stored in the XML as a bare name, relative to the XML's
                // folder.
                String csvFilePath = udls[i].getContainerType() + "_" + udls[i].getContainerId() + "_" + udls[i].getId() + "_DATA.csv";

                logger.debug("Exporting [" + udlName + "] data");
                // write the file
                if (writeUDLContentToCSV(ctx, writer, logData.getContainerType(), logData.getContainerId(), csvFilePath, logEntries)) {
                    expimpLogger.logMessage(ctx, "exported [" + udls[i].getName() + "]", nCurrCount++, nTotalCount);
                } else {
                    expimpLogger.logError(ctx, "exporting [" + udls[i].getName() + "]");
                    ctx.getPerfLog().endIteration(
                            "UDL Content Export: [" + udls[i].getName() + "]");
                    continue;
                }

                // write out the UDL metadata
                writeEntityHeader(writer);
                writeEntityAttribute(writer, XML_UDL_NAME, udlName);
                writeEntityAttribute(writer, XML_CONTAINER_TYPE, udls[i].getContainerType());
                // The container is stored by name rather than id, because buildUDLContentFromXML
                // looks it up by name in the target environment.
                if (udls[i].getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
                    containerName = ctx.getCatalogMgr().getCatalogNameById(udls[i].getContainerId());
                } else {
                    containerName = ctx.getCatalogMgr().getCategoryTreeNameById(udls[i].getContainerId());
                }
                writeEntityAttribute(writer, XML_CONTAINER_NAME, containerName);
                writeEntityAttribute(writer, XML_UDL_CSV_FILE_NAME,
                        csvFilePath);
                writeEntityFooter(writer);

                abortXML = false;
                ctx.getPerfLog().endIteration(
                        "UDL Content Export: [" + udls[i].getName() + "]");
            }
        } catch (IOException e) {
            logger
                    .error("Error while exporting UDL content " + e);
            expimpLogger.logError(ctx, "exporting [" + udlName + "]");
        } catch (Exception e) {
            logger
                    .error("Error while exporting UDL content " + e);
            expimpLogger.logError(ctx, "exporting [" + udlName + "]");
        }
    }




    /**
     * Writes a UDL content to a CSV file
     *
     * @param ctx
     * @param writer
     * @param containerType
     * @param containerID
     * @param csvFilePath
     * @param logEntries
     *
     * @return boolean - Success
     */
    public boolean writeUDLContentToCSV(AustinContext ctx, Writer writer, int containerType, int containerID, String csvFilePath, GenCtgUleUserLogEntry[] logEntries) {
        boolean bSuccess = false;
        AustinWriter dataWriter = null;
        ICatalog ctg = null;
        ICategoryTree catTree = null;
        String entryPK = "";
        ICategory cat = null;

        // add the full path to the file, relative to where the xml will be created
        csvFilePath = StringUtils.getParentPath(m_sFileName) + "/" + csvFilePath;

        try {

            logger.debug("File PATH '" + csvFilePath + "'");
            // create file writer wrapper
            dataWriter = new AustinWriter(csvFilePath, "UTF-8");

            // Container type 0 is handled as a catalog and any other value as a category tree; the
            // same test selects the key lookup for each entry below.
            if(containerType == 0)
                ctg = ctx.getCatalogMgr().getCatalogById(containerID);
            else
                catTree = ctx.getCatalogMgr().getCategoryTreeById(containerID);

            for (int i = 0; i < logEntries.length; i++) {

                logger.debug("WRITING TO CSV [" + logEntries[i].getDate() + "," + logEntries[i].getEntryId()+ "," +
                		logEntries[i].getLog() + "] " + ctg );

                // entries of deleted items or categories are written without a key
                entryPK = "";
                if(containerType == 0) {
                    IItem item = ctg.getItemById(logEntries[i].getEntryId());
                    // the logged item may have been deleted
                    if(item!=null && item.getId() != Checks.ITEM_ID_DEFAULT_VALUE)
                        entryPK = item.getPrimaryKey();
                } else {
                    // Categories are keyed by the first full path returned, joined with "/";
                    // processCSVFile resolves that same form with getCategoryByPath.
                    cat = catTree.getCategory(logEntries[i].getEntryId());
                    if(cat!=null && cat.getId() != Checks.CATEGORY_ID_DEFAULT_VALUE)
                        entryPK = (String) cat.getFullPaths("/", true).get(0);
                }

                // Each row is date,key,"log", with quotes inside the log doubled, so He said "hi"
                // is written as "He said ""hi""". The date comes from Date.toString, whose pattern
                // processCSVFile parses back.
                dataWriter.write( logEntries[i].getDate().toString() + "," +
                        entryPK + ",\"" +
                        StringUtils.replaceCharWithStr(logEntries[i].getLog(), '"', "\"\"") + "\"\n"); // escape quotes in string
            }
            // Reached only after every entry is written; any exception leaves false, and _export
            // then writes no entity for this log.
            bSuccess = true;
        } catch (IOException ie) {
            expimpLogger.logError(ctx, "Error while creating CSV File [" + csvFilePath + "] CSV representation");
            logger.error("ERROR creating [" + csvFilePath
                    + "] CSV ", ie);
        } catch (Exception e) {
            logger.error("ERROR while exporting UDL content data ", e);
        } finally {
            // The writer is flushed and closed on failure as well, so a partly written CSV can
            // remain on disk.
            if (dataWriter != null) {
                dataWriter.flush();
                dataWriter.close();
            }
        }
        return bSuccess;
    }



    /**
     * Import Pending objects from previously failed import queue.
     *
     * @param ctx
     * @param pendingObjects
     * @param impLogger
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
        try {
            this.expimpLogger = impLogger;
            // A null iterator means nothing of this type is queued, so nothing is read.
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.UDL_CONTENT_ENUM.db);
            if (i == null)
                return;

            alPendingObjList = new ArrayList();

            int nCount = 0;
            String sFileName = null;

            while (i.hasNext()) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i
                        .next();
                // Keys are the "containerType_name" strings that _import queued, and _import
                // matches entities against them.
                alPendingObjList.add(pendingImportObjInfo.sObjName);

                // The XML file of the first queued object is the only one read; every entity in it
                // is checked against all queued keys.
                if (nCount == 0) {
                    sFileName = pendingImportObjInfo.sFilePath;
                    nCount++;
                }
            }

            // Setting m_sFileName makes buildUDLContentFromXML resolve CSV names against this
            // XML's folder.
            m_sFileName = sFileName;

            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot;
            try {
                anRoot = new AustinNode(XMLUtils.read(reader, false)
                        .getDocumentElement());
            } finally {
                // The reader is closed even when parsing throws; the parsed tree is already in
                // memory when _import runs.
                reader.close();
            }
            // Because alPendingObjList is now non-null, _import removes each success from the
            // pending list and does not queue failures a second time.
            _import(ctx, anRoot, impLogger);
        } catch (IOException ioe) {
            logger.error(" An IO Error has occured while import pending UDL content " + ioe);
            expimpLogger.logError(ctx, " An IO Error has occured while import pending UDL content.");
        }
    }



    /**
     * Import UDL content
     *
     * @param ctx
     * @param anRoot
     * @param impLogger
     * @throws AustinException
     */
    protected void _import(AustinContext ctx, AustinNode anRoot,
            ExportImportLogger impLogger) throws AustinException {
        expimpLogger = impLogger;
        AustinNode[] aan = anRoot.getNodes(XML_UDL_CONTENT);
        String logName = null;
        String containerType = null;
        int nCurrCount = 1;
        int nTotalCount = 0;

        // The progress total is the number of entities on a normal import, or the number of queued
        // keys on a pending retry.
        if(alPendingObjList == null)
            nTotalCount = aan.length;
        else
            nTotalCount = alPendingObjList.size();

        for (int i = 0; i < aan.length; i++) { // iterate through all objects
            logName = aan[i].getValue(XML_UDL_NAME);
            containerType = aan[i].getValue(XML_CONTAINER_TYPE);

            // During a retry, entities whose "containerType_name" key was not queued are skipped
            // without logging.
            if (alPendingObjList != null
                    && !alPendingObjList.contains(containerType +"_"+logName))
                continue;

            ctx.getPerfLog().beginIteration(
                    "UDL Import: [" + logName + "]");

            if (buildUDLContentFromXML(ctx, aan[i])) {
                // A pending entity that now imports is taken off the pending list under its
                // "containerType_name" key.
                if (alPendingObjList != null) {
                    m_envPendingObjects.removeObjectFromList(
                            ExportTypeEnum.UDL_CONTENT_ENUM.db,
                            new PendingImportObjInfo(
                                    "filename is not important", containerType+"_"+logName));
                }

                expimpLogger.logMessage(ctx, "imported [" + logName + "]",
                        nCurrCount++, nTotalCount);
            } else {
                // On a first pass, a failure is queued with the current XML file so
                // importPendingObjects can retry it; during a retry the entity stays queued
                // because it was never removed.
                if (alPendingObjList == null) {
                    m_envPendingObjects.addObject(ExportTypeEnum.UDL_CONTENT_ENUM.db,
                            new PendingImportObjInfo(m_sFileName, containerType+"_"+logName));
                }
                expimpLogger.logError(ctx, "importing [" + logName + "]");
            }

            ctx.getPerfLog().endIteration("UDL Import: [" + logName + "]");
        }
    }


    /**
     * Imports the content of the UDL described by the given node
     *
     * @param ctx
     * @param an
     * @return boolean - Success
     */
    public boolean buildUDLContentFromXML(AustinContext ctx, AustinNode an) {
        boolean bSuccess = false; // assume we fail
        String udlName = null;

        try {
            udlName = an.getValue(XML_UDL_NAME);
            String containerType = an.getValue(XML_CONTAINER_TYPE);
            String containerName = an.getValue(XML_CONTAINER_NAME);
            String csvFileName = an.getValue(XML_UDL_CSV_FILE_NAME);

            // load container by name (if it exists)
            IContainer container = null;
            // Any container type other than the catalog value is looked up as a category tree by
            // name.
            if (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
                container = ctx.getCatalogMgr().getCatalogByName(containerName);
            else
                container = ctx.getCatalogMgr().getCategoryTreeByNameVersion(containerName, 999999999);

            if (container == null) {
                expimpLogger.logError(ctx, "Container [" + containerName + "] does not exist");
                return false;
            }

            // load udl by name (if it exists)
            UserDefinedLog udl = UserDefinedLog.getLogByName(ctx, udlName, container.getId(), containerType);

            // Import never creates a log: it must already exist by this name in the target
            // container, otherwise the entity fails and is queued as pending.
            if ((udl==null) || (udl.getId()==UserDefinedLog.ENTRY_ID_DEFAULT_VALUE)) {
                expimpLogger.logError(ctx, "UDL ["+udlName+"] does not exist");
                return false;
            }

            // process the udl content and add it to the udl object
            String csvBaseDir = StringUtils.getParentPath(m_sFileName) + "/";
            String csvFilePath = csvBaseDir + csvFileName;
            // The CSV name comes from the XML, so its canonical path must stay under the XML's
            // folder; a name like ../other.csv resolves outside and is rejected. The thrown
            // exception is caught below and the method returns false.
            if (!isInsideFolder(csvBaseDir, csvFilePath)) {
                expimpLogger.logError(ctx, "CSV File [" + csvFileName + "] is outside of the import folder");
                throw new AustinException("CSV File [" + csvFileName + "] is outside of the import folder");
            }
            // An exception from processCSVFile lands in the catch below, and the method reports
            // failure.
            processCSVFile(ctx, udl, csvFilePath);

            bSuccess = true;
        } catch (Exception e) {
            logger.error("Error while importing UDL [" + udlName + "] content " + e);
        }
        return bSuccess;
    }



    /**
     * Both paths are made canonical and the base gets a trailing separator, so base /data/imp does
     * not accept /data/import2/x.csv, while /data/imp/x.csv passes.
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }



    /**
     * Reads the log entries of a CSV file and inserts them into the UDL
     *
     * @param ctx
     * @param udl
     * @param csvFilePath
     */
    public void processCSVFile(AustinContext ctx, UserDefinedLog udl, String csvFilePath) {
        AustinReader dataReader = null;
        ICatalog ctg = null;
        ICategoryTree catTree = null;

        try {

            // The same type-0 test as on export chooses between a catalog and a category tree for
            // resolving row keys.
            if(udl.getContainerType()==0) {
                ctg = ctx.getCatalogMgr().getCatalogById(udl.getContainerId());
            } else {
                catTree = ctx.getCatalogMgr().getCategoryTreeById(udl.getContainerId());
            }

            dataReader = new AustinReader(csvFilePath);
            CSVParser parser = new CSVParser(dataReader);

            // Every row is inserted inside one transaction that is committed only after the last
            // row; cleanUp in the finally block runs whether or not it was committed.
            ctx.getDBContext().useTransaction();
            boolean bIsCatalog = false;

            String[] data = null;
            // Each row must have at least three fields, date, key and log text, in the order
            // writeUDLContentToCSV writes them.
            while ((data = parser.splitLine()) != null) {
                int itemID = Checks.ITEM_ID_DEFAULT_VALUE;
                int categoryID = Checks.CATEGORY_ID_DEFAULT_VALUE;

                logger.debug("processing [" + data[1] + "]");

                if(udl.getContainerType()==0) {
                    bIsCatalog = true;
                    // an empty key marks an entry without an item
                    if(data[1].equals(""))
                        itemID = -2;
                    else {
                        // An unknown primary key throws out of the loop, so no rows of this file
                        // are committed.
                        itemID = ctg.getItemIdByPrimaryKey(data[1]);
                        if(itemID==Checks.ITEM_ID_DEFAULT_VALUE) {
                            logger.error("Item with PK ["+data[1]+"] not found.");
                            expimpLogger.logError(ctx, "Item with PK ["+data[1]+"] not found.");
                            throw new AustinException("Item with PK ["+data[1]+"] not found.");
                        }
                    }


                } else {
                    ICategory cat = catTree.getCategoryByPath(data[1], "/");
                    if(cat == null || cat.getId()==Checks.CATEGORY_ID_DEFAULT_VALUE) {
                        logger.error("Category with path ["+data[1]+"] not found.");
                        expimpLogger.logError(ctx, "Category with path ["+data[1]+"] not found.");
                        throw new AustinException("Category with path ["+data[1]+"] not found.");
                    }
                    // The category id travels in itemID, which becomes the entry id of the log
                    // entry.
                    itemID = cat.getId();
                }

                // This pattern matches the output of Date.toString used on export; parse with a
                // ParsePosition returns null instead of throwing when the text does not match.
                SimpleDateFormat dateformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
                Date dDate = dateformat.parse(data[0], new ParsePosition(0));

                logger.debug("ADDING LOG [" + data[2] + "] To [" +
                        udl.getContainerId() + " with " +
                        itemID + "," + categoryID + "] and date [" +
                        dDate + "]");

                // The entry type is ITEM when the container is a catalog and CATEGORY otherwise,
                // chosen by bIsCatalog.
                GenCtgUleUserLogEntry logEntry = new GenCtgUleUserLogEntry(UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE, dDate,
                        udl.getContainerTypeDb(), udl.getContainerId(), bIsCatalog ? EntryTypeEnum.ITEM_ENUM.db : EntryTypeEnum.CATEGORY_ENUM.db, itemID,data[2]);
                // Exported rows carry no entry id, so each one takes the next value of the log's
                // sequence before insertion.
                logEntry.setLogEntryId(udl.getLogEntrySequence());
                udl.insertLogEntry(logEntry);
            }
            ctx.getDBContext().commit();
        } catch (IOException ie) {
            // A read failure rolls back all rows inserted so far and is rethrown as an
            // AustinException.
            ctx.getDBContext().rollback();
            logger.error("ERROR while processing [" + csvFilePath
                    + "] CSV ", ie);
            throw new AustinException(
                    "ERROR while processing [" + csvFilePath
                    + "] CSV");
        } finally {
            // After commit or rollback the database context is cleaned up; errors while closing
            // the reader are ignored.
            ctx.getDBContext().cleanUp();
            if (dataReader != null) {
                try {
                    dataReader.close();
                } catch (IOException ie) {
                }
            }
        }
    }
}
