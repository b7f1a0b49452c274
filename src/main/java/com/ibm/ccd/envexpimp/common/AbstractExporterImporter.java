package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * An object type of an environment written as one XML file, TYPE.xml (TYPE: the export/import
 * type, e.g. CompanyAttributes), holding an element of the entity type a object, with an element
 * of each of its attributes:
 * <pre>
 * &lt;CompanyAttributes&gt;
 *   &lt;COMPANYATTR&gt;&lt;Value&gt;en_US&lt;/Value&gt;...&lt;/COMPANYATTR&gt;
 * &lt;/CompanyAttributes&gt;
 * </pre>
 * A subclass writes (_export) and reads (_import) the objects; an object it cannot import yet it
 * leaves in m_envPendingObjects, and importPendingObjects tries them again.
 */
public abstract class AbstractExporterImporter implements IEnvExporter, IEnvImporter {

    /**
     * Set by _export when it wrote no object: the file is then left out.
     */
    protected boolean abortXML = false;

    /**
     * The objects not imported yet, by type.
     */
    protected EnvObjectContainer m_envPendingObjects = null;

    /**
     * The file being written or read.
     */
    protected String m_sFileName = null;

    protected abstract String getExportImportType();

    protected abstract String getEntityType();

    protected abstract void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException;

    protected abstract void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger)
            throws AustinException;

    /**
     * Writes the objects of the container's current type (their names, or "*") into the file
     * TYPE.xml of the directory sEnvDir; the files written (none when there was nothing to write).
     */
    public List exportEnv(AustinContext ctx, EnvObjectContainer containedObjects, String sEnvDir, ExportImportLogger logger)
            throws AustinException {
        ArrayList alFiles = new ArrayList();
        ArrayList alNames = containedObjects.getObjList(containedObjects.getCurrentType());
        m_sFileName = new File(sEnvDir, getExportImportType() + ".xml").getPath();
        logger.logStartAction(ctx, "export of " + containedObjects.getCurrentType());
        try {
            Writer writer = new AustinWriter(m_sFileName, "UTF-8");
            try {
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + getExportImportType() + ">\n");
                _export(ctx, writer, (null == alNames) ? new ArrayList() : alNames, logger);
                writer.write("</" + getExportImportType() + ">\n");
            }
            finally {
                writer.close();
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not write " + m_sFileName, e);
        }
        if (abortXML) {
            new File(m_sFileName).delete();
            logger.logInfo(ctx, "nothing exported of " + containedObjects.getCurrentType());
        }
        else {
            alFiles.add(m_sFileName);
        }
        logger.logSuccessEndAction(ctx, "export of " + containedObjects.getCurrentType());
        return alFiles;
    }

    /**
     * Imports the objects of the files (their local paths); with no files, the pending objects.
     */
    public void importEnv(AustinContext ctx, ArrayList alFiles, EnvObjectContainer pendingObjects, ExportImportLogger logger)
            throws AustinException {
        m_envPendingObjects = pendingObjects;
        if (null == alFiles || alFiles.isEmpty()) {
            importPendingObjects(ctx, pendingObjects, logger);
            return;
        }
        for (Iterator it = alFiles.iterator(); it.hasNext();) {
            m_sFileName = (String) it.next();
            logger.logStartAction(ctx, "import of " + getExportImportType() + " from " + new File(m_sFileName).getName());
            try {
                AustinReader reader = new AustinReader(m_sFileName, "UTF-8");
                try {
                    _import(ctx, new AustinNode(XMLUtils.read(reader, false).getDocumentElement()), logger);
                }
                finally {
                    reader.close();
                }
                logger.logSuccessEndAction(ctx, "import of " + getExportImportType());
            }
            catch (IOException e) {
                logger.logFailedEndAction(ctx, "import of " + getExportImportType() + ": " + e);
            }
        }
    }

    /**
     * Tries the pending objects of this type again; a type whose objects never wait does nothing.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
            throws AustinException {
    }

    /**
     * The name a node holds (its text); null for no node.
     */
    public static String readHierarchyAttribute(AustinNode an) throws AustinException {
        return (null == an) ? null : an.getValue(".");
    }

    protected void writeEntityHeader(Writer writer) throws IOException {
        writer.write("<" + getEntityType() + ">\n");
    }

    /**
     * One attribute of the object (null: an empty element).
     */
    protected void writeEntityAttribute(Writer writer, String sName, String sValue) throws IOException {
        writer.write("  <" + sName + ">" + StringUtils.checkString(StringUtils.escapeForHTML(sValue, false), "") + "</" + sName + ">\n");
    }

    protected void writeEntityFooter(Writer writer) throws IOException {
        writer.write("</" + getEntityType() + ">\n");
    }
}
