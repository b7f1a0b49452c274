/*
 * Imports an environment zip into the context's company. The zip is unpacked into a temporary
 * directory, and the manifest groups the file paths by type. The types are then imported in ORDER,
 * each by its importer, with one shared pending container that records objects that cannot be
 * imported yet. A second pass calls each importer again, with no files, for every type that still
 * has pending objects. Anything left pending after that is logged as an error. The run succeeds
 * only with no logged errors, and the directory is removed in the finally block.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Imports an environment EnvironmentExporter made (parameters: companycode, doc_store_path)
 * into the context's company, type by type in the order one needs the other (specs, company
 * attributes, user settings, category tree, catalog and collaboration area content, user-defined
 * logs, their entries); objects that could not be imported yet are tried again at the
 * end. It may run as a job. What it did is the context's schedule debug log.
 */
public class EnvironmentImporter implements IExecutable {

    /**
     * The types in the order they are imported.
     */
    protected static final String[] ORDER = { ExportTypeEnum.SPEC_ENUM.db, ExportTypeEnum.COMPANYATTR_ENUM.db,
            ExportTypeEnum.MYSETTINGS_ENUM.db, ExportTypeEnum.HIERARCHYCONTENT_ENUM.db, ExportTypeEnum.CATALOGCONTENT_ENUM.db,
            ExportTypeEnum.COLLABAREACONTENT_ENUM.db, ExportTypeEnum.UDL_ENUM.db, ExportTypeEnum.UDL_CONTENT_ENUM.db };

    /**
     * Stays null until execute has passed its checks, so getProgress reports 0 before then.
     */
    protected SynchProgress m_progress = null;

    /**
     * Set only when execute reaches its end; it stays null when the import throws.
     */
    protected String m_sReturnValue = null;

    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        String sCompanyCode = (String) hmParameters.get("companycode");
        String sDocPath = (String) hmParameters.get("doc_store_path");
        if (StringUtils.isEmpty(sDocPath)) {
            throw new AustinException("importEnv needs the document path of an environment");
        }
        // A missing companycode also fails this test, since equals(null) is false.
        if (!ctx.getCompanyCode().equals(sCompanyCode)) {
            throw new AustinException("An environment is imported into the context's company, not [" + sCompanyCode + "]");
        }
        Doc doc = (Doc) ctx.getDocStoreMgr().get(sDocPath, false);
        if (null == doc) {
            throw new AustinException("No environment at [" + sDocPath + "]");
        }
        m_progress = new SynchProgress(ctx);
        ExportImportLogger logger = new ExportImportLogger(m_progress);
        File dir = newTmpDir(ctx, "envimp");
        try {
            // Maps each type to an ArrayList of the unpacked file paths.
            HashMap hmFiles = unzip(doc, dir);
            EnvObjectContainer pending = new EnvObjectContainer();
            HashMap hmImporters = new HashMap();
            for (int i = 0; i < ORDER.length; i++) {
                // Removing each type that has an importer leaves in hmFiles only the types outside
                // ORDER, which are reported below.
                ArrayList alFiles = (ArrayList) hmFiles.remove(ORDER[i]);
                if (null != alFiles) {
                    IEnvImporter importer = getImporter(ORDER[i]);
                    // The importer of each type is kept so that the retry pass calls the same
                    // instance.
                    hmImporters.put(ORDER[i], importer);
                    // The container's current type is set before every importEnv call, in both
                    // passes.
                    pending.setType(ORDER[i]);
                    importer.importEnv(ctx, alFiles, pending, logger);
                }
            }
            // Each manifest type outside ORDER counts as one error; a sub spec never lands here,
            // because unzip files it under SPEC.
            for (Iterator it = hmFiles.keySet().iterator(); it.hasNext();) {
                logger.logError(ctx, "Object type [" + it.next() + "] cannot be imported");
            }
            // The retry runs in ORDER as well, and only for types whose pending list is non-null;
            // it passes a null file list, so the importer works from the pending objects alone.
            for (int i = 0; i < ORDER.length; i++) {
                if (null != pending.getObjList(ORDER[i])) {
                    pending.setType(ORDER[i]);
                    ((IEnvImporter) hmImporters.get(ORDER[i])).importEnv(ctx, null, pending, logger);
                    // Whatever is still pending after the retry is logged, one error per object;
                    // the iterator may be null.
                    for (Iterator it = pending.getObjIterator(ORDER[i]); null != it && it.hasNext();) {
                        logger.logError(ctx, "Not imported: " + ORDER[i] + " [" + ((PendingImportObjInfo) it.next()).sObjName + "]");
                    }
                }
            }
            // Progress is set to 100 after both passes, even when errors were logged.
            m_progress.setPercentCompleted(100);
            m_sReturnValue = "Imported [" + sDocPath + "] with " + logger.getErrorCount() + " error(s)";
            logger.logInfo(ctx, m_sReturnValue);
            // For example, one unknown type plus one object still pending gives "with 2 error(s)"
            // and a false result.
            return 0 == logger.getErrorCount();
        }
        finally {
            // Runs on success and on exception alike, so unpacked files do not remain.
            delete(dir);
        }
    }

    /**
     * What reads the objects of the type.
     */
    protected static IEnvImporter getImporter(String sType) {
        // SUBSPEC needs no case here, because unzip files sub specs under SPEC.
        if (ExportTypeEnum.SPEC_ENUM.db.equals(sType)) {
            return new SpecsImporter();
        }
        if (ExportTypeEnum.COMPANYATTR_ENUM.db.equals(sType)) {
            return new CmpAttrExporterImporter();
        }
        if (ExportTypeEnum.UDL_ENUM.db.equals(sType)) {
            return new UDLExporterImporter();
        }
        if (ExportTypeEnum.UDL_CONTENT_ENUM.db.equals(sType)) {
            return new UDLContentExporterImporter();
        }
        if (ExportTypeEnum.MYSETTINGS_ENUM.db.equals(sType)) {
            return new UserSettingsExporterImporter();
        }
        // Every other type, including the hierarchy, catalog and collaboration-area content types,
        // gets a ContentImporter, so this never returns null.
        return new ContentImporter();
    }

    /**
     * Unpacks the environment into the directory; its files' paths by type (sub specs count as
     * specs).
     */
    protected static HashMap unzip(Doc doc, File dir) throws AustinException {
        HashMap hmFiles = new HashMap();
        try {
            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(doc.getBytes()));
            ZipEntry ze;
            while (null != (ze = zis.getNextEntry())) {
                // Only the entry's base name is kept, so "a/b.xml" is written as dir/b.xml. A
                // later entry with the same base name replaces the earlier file.
                File f = new File(dir, new File(ze.getName()).getName());
                Files.write(f.toPath(), zis.readAllBytes());
            }
            File fManifest = new File(dir, EnvironmentExporter.MANIFEST);
            // The manifest must be in the archive, or the document is refused.
            if (!fManifest.exists()) {
                throw new AustinException("[" + doc.getPath() + "] is no environment: it has no " + EnvironmentExporter.MANIFEST);
            }
            // Read as UTF-8, matching how EnvironmentExporter writes it.
            AustinNode anRoot = new AustinNode(XMLUtils.read(new StringReader(new String(Files.readAllBytes(fManifest.toPath()),
                    "UTF-8")), false).getDocumentElement());
            AustinNode[] aan = anRoot.getNodes("File", false);
            // A manifest with no File elements yields an empty map.
            for (int i = 0; (null != aan) && (i < aan.length); i++) {
                String sType = aan[i].getValue("@type");
                sType = ExportTypeEnum.SUBSPEC_ENUM.db.equals(sType) ? ExportTypeEnum.SPEC_ENUM.db : sType;
                ArrayList al = (ArrayList) hmFiles.get(sType);
                if (null == al) {
                    al = new ArrayList();
                    hmFiles.put(sType, al);
                }
                // Each path joins the directory with the base name of the element's text; whether
                // that file was actually unpacked is not checked here.
                al.add(new File(dir, new File(aan[i].getValue(".")).getName()).getPath());
            }
            return hmFiles;
        }
        catch (IOException e) {
            // Any I/O failure, while reading entries or the manifest, is reported as "not a zip
            // archive".
            throw new AustinException("[" + doc.getPath() + "] is not a zip archive", e);
        }
    }

    /**
     * A new directory under tmp_dir (relative to TOP when not absolute).
     */
    static File newTmpDir(AustinContext ctx, String sPrefix) throws AustinException {
        File fTmp = new File(StringUtils.checkString(Configuration.getValue("tmp_dir"), "tmp"));
        if (!fTmp.isAbsolute()) {
            // A relative tmp_dir is resolved against the TOP system property, or against the
            // working directory when TOP is unset; for example, "tmp" with TOP "/opt/app" gives
            // "/opt/app/tmp".
            fTmp = new File(System.getProperty("TOP", System.getProperty("user.dir")), fTmp.getPath());
        }
        // The result of mkdirs is ignored; if the directory is still missing, createTempDirectory
        // throws, and that becomes the AustinException below.
        fTmp.mkdirs();
        try {
            // The name is the prefix, "_", the company code, "_", and a generated suffix, so
            // concurrent runs get separate directories.
            return Files.createTempDirectory(fTmp.toPath(), sPrefix + "_" + ctx.getCompanyCode() + "_").toFile();
        }
        catch (IOException e) {
            throw new AustinException("Could not make a directory in " + fTmp, e);
        }
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. For a plain
     * file listFiles gives null, which ends the recursion. Failed deletes are ignored.
     */
    static void delete(File f) {
        File[] af = f.listFiles();
        for (int i = 0; (null != af) && (i < af.length); i++) {
            delete(af[i]);
        }
        f.delete();
    }

    public int getProgress() {
        return (null == m_progress) ? 0 : m_progress.getPercentCompleted();
    }

    public boolean _kill() {
        return false;
    }

    public String[] getRequiredParams() {
        // These are the same two keys that execute reads.
        return new String[] { "companycode", "doc_store_path" };
    }

    public String[] getAddedParams() {
        return new String[0];
    }

    public String getDescription(AustinContext ctx) {
        return "Environment import";
    }

    public String getReturnValue() {
        return m_sReturnValue;
    }
}
