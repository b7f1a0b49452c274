/*
 * Packs a company's environment into one zip stored in the document store. For each type that the
 * container lists, getExporter picks a writer, and that writer puts its files into a fresh
 * temporary directory and returns their paths. Each returned file becomes a File element of the
 * manifest under the type it was asked for. The manifest is then written into the same directory,
 * the whole directory is zipped and stored, and the directory is deleted in the finally block
 * whether or not the export succeeded.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;

/**
 * Exports a company's environment: the objects of an EnvObjectContainer, type by type, into a
 * zip document in the document store holding a file or more of each type and the list of them,
 * environment.xml (&lt;Environment company="CODE"&gt;&lt;File type="TYPE"&gt;NAME&lt;/File&gt;...).
 * What it did is the context's schedule debug log.
 */
public class EnvironmentExporter {

    public static final String MANIFEST = "environment.xml";

    public void startExport(AustinContext ctx, EnvObjectContainer objects, String sDocPath, IProgress progress)
            throws AustinException {
        // Both inputs are checked before a temporary directory is made, so a rejected call leaves
        // nothing on disk.
        if (null == objects || StringUtils.isEmpty(sDocPath)) {
            throw new AustinException("exportEnv needs the objects to export and a document path");
        }
        ExportImportLogger logger = new ExportImportLogger(progress);
        File dir = EnvironmentImporter.newTmpDir(ctx, "envexp");
        try {
            Document manifest = XMLUtils.createDocument("Environment");
            manifest.getDocumentElement().setAttribute("company", ctx.getCompanyCode());
            int nFiles = 0;
            // Types are visited in the container's list order, and an unknown type is logged as an
            // error and skipped, so the remaining types still export.
            for (Iterator it = objects.getObjTypeList().iterator(); it.hasNext();) {
                String sType = (String) it.next();
                IEnvExporter exporter = getExporter(sType);
                if (null == exporter) {
                    logger.logError(ctx, "Unknown object type [" + sType + "]");
                    continue;
                }
                // The current type must be set before exportEnv, because the exporters read it
                // from the container; SpecsExporter uses it to choose between specs and sub specs.
                objects.setType(sType);
                List alFiles = exporter.exportEnv(ctx, objects, dir.getPath(), logger);
                for (Iterator itf = alFiles.iterator(); itf.hasNext();) {
                    // Only the base name is recorded, because zip stores each file by name alone;
                    // the importer resolves these names against its own unpack directory.
                    XMLUtils.addElement(manifest.getDocumentElement(), "File", new File((String) itf.next()).getName(),
                            new String[] { "type" }, new String[] { sType }, new boolean[] { true });
                    nFiles++;
                }
            }
            // The manifest is written last, once every exporter has finished, so zip picks it up
            // along with the files it lists; UTF-8 matches how EnvironmentImporter reads it back.
            Files.write(new File(dir, MANIFEST).toPath(), XMLUtils.docToString(manifest, true).getBytes("UTF-8"));
            ctx.getDocStoreMgr().store(sDocPath, zip(dir), 0);
            // For example, two spec files and one user-defined log file give "exported 3 file(s)".
            logger.logInfo(ctx, "exported " + nFiles + " file(s) to [" + sDocPath + "] at " + new Date());
        }
        catch (IOException e) {
            // Only I/O failures are wrapped here; an AustinException from an exporter passes
            // through unchanged, and the finally block still removes the directory.
            throw new AustinException("Could not export the environment to " + sDocPath, e);
        }
        finally {
            EnvironmentImporter.delete(dir);
        }
    }

    public String getDebugLog(AustinContext ctx) {
        // The returned text holds every line ExportImportLogger wrote through this context since
        // PerfLog was last reset, not just the lines of the latest export.
        return ctx.getPerfLog().getSchedulePerfLog().getDebugLog();
    }

    /**
     * What writes the objects of the type; null for a type it does not know.
     */
    protected static IEnvExporter getExporter(String sType) {
        // SPEC and SUBSPEC share one exporter, which tells them apart by the container's current
        // type.
        if (ExportTypeEnum.SPEC_ENUM.db.equals(sType) || ExportTypeEnum.SUBSPEC_ENUM.db.equals(sType)) {
            return new SpecsExporter();
        }
        if (ExportTypeEnum.COMPANYATTR_ENUM.db.equals(sType)) {
            return new CmpAttrExporterImporter();
        }
        if (ExportTypeEnum.MYSETTINGS_ENUM.db.equals(sType)) {
            return new UserSettingsExporterImporter();
        }
        if (ExportTypeEnum.UDL_ENUM.db.equals(sType)) {
            return new UDLExporterImporter();
        }
        if (ExportTypeEnum.CATALOGCONTENT_ENUM.db.equals(sType) || ExportTypeEnum.HIERARCHYCONTENT_ENUM.db.equals(sType)
                || ExportTypeEnum.COLLABAREACONTENT_ENUM.db.equals(sType)) {
            return new ContentExporter();
        }
        if (ExportTypeEnum.UDL_CONTENT_ENUM.db.equals(sType)) {
            return new UDLContentExporterImporter();
        }
        return null;
    }

    /**
     * The archive is flat, with one entry per file directly in the directory, named by the file's
     * name. It is built entirely in memory, and entry order follows listFiles, which has no
     * guaranteed order.
     */
    static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bytes);
        File[] af = dir.listFiles();
        for (int i = 0; i < af.length; i++) {
            zos.putNextEntry(new ZipEntry(af[i].getName()));
            zos.write(Files.readAllBytes(af[i].toPath()));
            zos.closeEntry();
        }
        zos.close();
        return bytes.toByteArray();
    }
}
