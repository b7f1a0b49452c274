/*
 * Exports the content of catalogs, category trees or collaboration areas named for the container's
 * current type. exportEnv turns "*" into every name of the company, stores the import scripts,
 * then for each catalog or tree writes a CSV data file through writeContent and appends a
 * Container element to a control buffer; an area goes through writeAreaContent instead and gets no
 * data file. The control file is written once, after the loop. Names with no container are logged
 * and skipped, while a write failure stops the export with an AustinException.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the content of catalogs (CATALOGCONTENT), category trees (HIERARCHYCONTENT) or
 * collaboration areas (COLLABAREACONTENT) as ContentImporter reads it: a control file,
 * Content_TYPE.xml, with a Container element a container (ContainerName, ContainerType, Encoding,
 * EntryDataFilePath; for an area, one a step holding entries: StepPath, CheckedOutEntries), and
 * for a catalog or category tree a data file,
 * CSV in UTF-8 whose first row names the attributes (their paths below the spec) and whose other
 * rows are an item or category each; a category's row begins with its path (names between
 * "~~~~~"). It stores the import scripts that read them when absent.
 */
public class ContentExporter implements IEnvExporter {

    /**
     * Joins the names of a category's path in the first cell of its row.
     */
    public static final String CATEGORY_DELIMITER = "~~~~~";

    /**
     * Doc store path of the catalog import script, in the catalog import scripts directory.
     */
    public static final String CTG_IMPORT_SCRIPT = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str
            + "environment_catalog_content_import.script";

    /**
     * Doc store path of the category tree import script, in the category tree import scripts
     * directory.
     */
    public static final String CTR_IMPORT_SCRIPT = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str
            + "environment_category_tree_content_import.script";

    public List exportEnv(AustinContext ctx, EnvObjectContainer objects, String sEnvDir, ExportImportLogger logger)
            throws AustinException {
        String sType = objects.getCurrentType();
        // Any type that is neither catalog nor area content is treated as category trees.
        boolean bCatalogs = ExportTypeEnum.CATALOGCONTENT_ENUM.db.equals(sType);
        boolean bAreas = ExportTypeEnum.COLLABAREACONTENT_ENUM.db.equals(sType);
        ArrayList alNames = objects.getObjList(sType);
        ArrayList alFiles = new ArrayList();
        // getObjList also gives null for an empty list, so a type with no names writes nothing and
        // stores no scripts.
        if (null == alNames) {
            return alFiles;
        }
        // "*" anywhere in the list replaces the whole list, including any names given beside it.
        if (alNames.contains(ALL) && bAreas) {
            GenWflCoaCollaborationArea[] acoa = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
            alNames = new ArrayList();
            for (int i = 0; i < acoa.length; i++) {
                alNames.add(acoa[i].getName());
            }
        }
        else if (alNames.contains(ALL)) {
            // Names come sorted by name and only from the context's company.
            alNames = GenSecDb.selectStrings(ctx, bCatalogs ? "SELECT ctg_name FROM tctg_ctg_catalog WHERE ctg_company_id = ? ORDER BY ctg_name"
                    : "SELECT ctr_name FROM tctg_ctr_category_tree WHERE ctr_company_id = ? ORDER BY ctr_name",
                    new Object[] { new Integer(ctx.getCompanyId()) });
        }
        // Stored before the loop, so the scripts exist even when no container gets exported.
        storeImportScripts(ctx);
        logger.logStartAction(ctx, "export of " + sType);
        File fControl = new File(sEnvDir, "Content_" + sType + ".xml");
        StringBuffer sbControl = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Content>\n");
        // nCount rises only for exported containers, while the total passed with it is the full
        // name list, so skipped names leave the count short of the total.
        int nCount = 1;
        for (Iterator it = alNames.iterator(); it.hasNext();) {
            String sName = (String) it.next();
            // An area adds only control elements; its entries are named by primary key, not
            // written to a data file.
            if (bAreas) {
                ICollaborationArea area = ctx.getWorkflowMgr().getCollaborationAreaByName(sName);
                if (null == area) {
                    logger.logError(ctx, "No collaboration area [" + sName + "]");
                    continue;
                }
                writeAreaContent(ctx, area, sbControl);
                logger.logMessage(ctx, "exported [" + sName + "]", nCount++, alNames.size());
                continue;
            }
            IContainer container = bCatalogs ? (IContainer) ctx.getCatalogMgr().getCatalogByName(sName)
                    : (IContainer) ctx.getCatalogMgr().getCategoryTreeByName(sName);
            if (null == container) {
                logger.logError(ctx, "No " + (bCatalogs ? "catalog" : "category tree") + " [" + sName + "]");
                continue;
            }
            // The name is built from the container type and id, so each container gets its own
            // file; only the name goes into the control file, so it is relative to sEnvDir.
            String sDataFile = container.getContainerType().db + "_" + container.getId() + "_DATA.csv";
            try {
                Writer w = new AustinWriter(new File(sEnvDir, sDataFile).getPath(), "UTF-8");
                try {
                    writeContent(container, w);
                }
                finally {
                    w.close();
                }
            }
            catch (IOException e) {
                // A failed write aborts the whole export: the control file is never written, and
                // data files already written stay in the directory.
                throw new AustinException("Could not write the content of [" + sName + "]", e);
            }
            // The Container element is added only once its data file was written and closed.
            sbControl.append("  <Container>\n    <ContainerName>").append(StringUtils.escapeForHTML(sName, false))
                    .append("</ContainerName>\n    <ContainerType>").append(container.getContainerType().db)
                    .append("</ContainerType>\n    <Encoding>UTF-8</Encoding>\n    <EntryDataFilePath>").append(sDataFile)
                    .append("</EntryDataFilePath>\n  </Container>\n");
            logger.logMessage(ctx, "exported [" + sName + "]", nCount++, alNames.size());
        }
        sbControl.append("</Content>\n");
        try {
            Writer w = new AustinWriter(fControl.getPath(), "UTF-8");
            try {
                w.write(sbControl.toString());
            }
            finally {
                w.close();
            }
        }
        catch (IOException e) {
            throw new AustinException("Could not write " + fControl, e);
        }
        // Only the control file's path is returned; the data files are reached through its
        // EntryDataFilePath elements.
        alFiles.add(fControl.getPath());
        logger.logSuccessEndAction(ctx, "export of " + sType);
        return alFiles;
    }

    /**
     * A Container element of each step of the area holding entries: the step's path and the
     * primary keys of its entries, between commas.
     */
    protected void writeAreaContent(AustinContext ctx, ICollaborationArea area, StringBuffer sbControl) throws AustinException {
        // Walks every step path of the area's workflow and resolves each against the workflow's
        // id.
        String[] asPaths = area.getWorkflow().getStepPaths();
        for (int i = 0; i < asPaths.length; i++) {
            IStepAtPath step = StepAtPath.getByTextPath(ctx, area.getWorkflow().getId(), asPaths[i]);
            StringBuffer sbKeys = new StringBuffer();
            // A step that cannot be resolved gives a null iterator, which ends the loop at once
            // and leaves no keys.
            for (Iterator it = (null == step) ? null : area.getAllEntriesInStep(step).getIterator(); null != it && it.hasNext();) {
                sbKeys.append((sbKeys.length() > 0) ? "," : "").append(((IEntry) it.next()).getPrimaryKey(false));
            }
            // A step with no entries gets no Container element.
            if (sbKeys.length() > 0) {
                sbControl.append("  <Container>\n    <ContainerName>").append(StringUtils.escapeForHTML(area.getName(), false))
                        .append("</ContainerName>\n    <ContainerType>").append(area.getContainerTypeString())
                        .append("</ContainerType>\n    <StepPath>").append(StringUtils.escapeForHTML(asPaths[i], false))
                        .append("</StepPath>\n    <CheckedOutEntries>").append(StringUtils.escapeForHTML(sbKeys.toString(), false))
                        .append("</CheckedOutEntries>\n  </Container>\n");
            }
        }
    }

    /**
     * The header row, then a row of each item or category.
     */
    protected void writeContent(IContainer container, Writer w) throws IOException, AustinException {
        // Each attribute path starts with the spec name and a slash, which is cut off, so
        // "Spec/Name" is written as "Name"; the import scripts put the prefix back.
        String sRoot = container.getSpec().getName() + "/";
        ArrayList alPaths = container.getSpec().getOrderedAttributePathList();
        boolean bTree = ContainerTypeEnum.CATEGORY_TREE_ENUM == container.getContainerType();
        // A tree's header begins with "#path", so column 0 holds the category path; a catalog's
        // begins empty, so its first attribute needs no leading comma.
        StringBuffer sb = new StringBuffer(bTree ? "\"#path\"" : "");
        for (int i = 0; i < alPaths.size(); i++) {
            sb.append((sb.length() > 0) ? "," : "").append(csv(((String) alPaths.get(i)).substring(sRoot.length())));
        }
        w.write(sb.append("\n").toString());
        Iterator it = bTree ? ((ICategoryTree) container).getCategorySetWithoutRootAndDuplicates(true).getIterator()
                : ((ICatalog) container).getItemSet(true).getIterator();
        while (it.hasNext()) {
            IEntry entry = (IEntry) it.next();
            sb = new StringBuffer();
            if (bTree) {
                // Only the first of a category's full paths is written, and a category with none
                // gets an empty cell.
                ArrayList alFull = ((ICategory) entry).getFullPaths(CATEGORY_DELIMITER, false);
                sb.append(csv(alFull.isEmpty() ? "" : (String) alFull.get(0)));
            }
            for (int i = 0; i < alPaths.size(); i++) {
                // A missing value becomes an empty quoted cell, which both import scripts skip, so
                // the attribute is left as it is on import.
                AttrValue value = entry.getAttributeValueUsingPath((String) alPaths.get(i));
                // For a catalog the first cell gets no comma and every later one does; for a tree
                // the path cell already fills sb, so each attribute cell, the first one too, gets
                // a comma.
                sb.append((sb.length() > 0 || i > 0) ? "," : "").append(csv((null == value) ? "" : value.toString()));
            }
            w.write(sb.append("\n").toString());
        }
    }

    /**
     * Quotes every cell and doubles the quotes inside it, so a"b becomes "a""b" and null becomes
     * an empty quoted cell.
     */
    static String csv(String s) {
        return "\"" + StringUtils.checkString(s, "").replace("\"", "\"\"") + "\"";
    }

    /**
     * The scripts that import the data files (for a catalog: the item of the row's primary key,
     * or a new one, takes the row's values; for a category tree: the category of the row's path
     * is built and takes them), when absent.
     */
    static void storeImportScripts(AustinContext ctx) throws AustinException {
        // Both scripts open the data file with its charset, read the header row and then the first
        // data row; splitLine returning null ends their loops.
        String sCommon = "var parser = newCSVParser(newReader(getDocPath(doc), charset));\n"
                + "var header = splitLine(parser);\n"
                + "var values = splitLine(parser);\n";
        // A script is stored only when its path holds nothing, so a script already at that path is
        // kept unchanged.
        if (null == ctx.getDocStoreMgr().get(CTG_IMPORT_SCRIPT, false)) {
            // The catalog script maps each cell to the spec root plus its header, finds the item
            // by the row's primary key or creates one, sets the non-empty cells, and saves each
            // item as it goes.
            ctx.getDocStoreMgr().store(CTG_IMPORT_SCRIPT, ("// Imports a catalog's content exported by ContentExporter.\n" + sCommon
                    + "var spec = getCtgSpec(ctg); var root = getSpecName(spec) + \"/\";\n"
                    + "var keyPath = getSpecPrimaryKeyAttributePath(spec);\n"
                    + "while (values != null) {\n"
                    + "  var row = []; var i = 0;\n"
                    + "  while (i < header.size()) { row[root + header[toString(i)]] = values[toString(i)]; i = i + 1; }\n"
                    + "  var item = getCtgItemByPrimaryKey(ctg, row[keyPath]);\n"
                    + "  if (item == null) { item = newCtgItem(ctg); }\n"
                    + "  i = 0;\n"
                    + "  while (i < header.size()) { if (values[toString(i)] != \"\") { setEntryAttrib(item, root + header[toString(i)], values[toString(i)]); } i = i + 1; }\n"
                    + "  saveCtgItem(item);\n"
                    + "  values = splitLine(parser);\n"
                    + "}\n").getBytes(StandardCharsets.UTF_8), 0);
        }
        if (null == ctx.getDocStoreMgr().get(CTR_IMPORT_SCRIPT, false)) {
            // The tree script builds the category from cell "0", sets attribute cells from index 1
            // because column 0 is the path, and saves the tree once after all rows.
            ctx.getDocStoreMgr().store(CTR_IMPORT_SCRIPT, ("// Imports a category tree's content exported by ContentExporter.\n" + sCommon
                    + "var root = getSpecName(getCategoryTreeSpec(ctr)) + \"/\";\n"
                    + "while (values != null) {\n"
                    + "  var cat = buildCategory(ctr, values[\"0\"], cat_delimiter); var i = 1;\n"
                    + "  while (i < header.size()) { if (values[toString(i)] != \"\") { setEntryAttrib(cat, root + header[toString(i)], values[toString(i)]); } i = i + 1; }\n"
                    + "  values = splitLine(parser);\n"
                    + "}\n"
                    + "saveCategoryTree(ctr);\n").getBytes(StandardCharsets.UTF_8), 0);
        }
    }
}
