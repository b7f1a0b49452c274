package com.ibm.ccd.common.interpreter.generation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpec;

import java.nio.charset.StandardCharsets;

/**
 * Writes the default import script of a file spec into the document store: each line of the
 * feed's file is CSV holding the values of the file spec's attributes in their order. For an item
 * feed, the attribute of the same name under the catalog's spec takes each value (attributes it
 * lacks are passed over) and the item is found by its primary key or made; for a category tree
 * feed, the first value is the path (cat_delimiter between its names) of a category to build.
 */
public class GenerateImportScript {

    protected AustinContext m_ctx;

    protected ISpec m_fileSpec;

    public GenerateImportScript(AustinContext ctx, ISpec fileSpec) {
        m_ctx = ctx;
        m_fileSpec = fileSpec;
    }

    /**
     * Writes the script (anew) and gives back its document path.
     */
    public String generateDefault() throws AustinException {
        if (null == m_fileSpec) {
            throw new AustinException("A default import script needs a file spec");
        }
        String sName = m_fileSpec.getName();
        String sQuoted = "\"" + sName.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        String sPath = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "default_" + sName.replaceAll("[^A-Za-z0-9.-]", "_")
                + ".script";
        String sScript = "// The default import script of the file spec " + sName + " (GenerateImportScript).\n"
                + "var fileSpec = getSpecByName(" + sQuoted + ");\n"
                + "var paths = getSpecAttribPaths(fileSpec);\n"
                + "var parser = newCSVParser(newReader(getDocPath(doc), charset));\n"
                + "var values = splitLine(parser);\n"
                + "if (ctg != null) {\n"
                + "  var ctgSpec = getCtgSpec(ctg);\n"
                + "  var keyPath = getSpecPrimaryKeyAttributePath(ctgSpec);\n"
                + "  while (values != null) {\n"
                + "    var dst = []; var i = 0;\n"
                + "    while (i < paths.size()) {\n"
                + "      var p = replaceString(paths[toString(i)], " + sQuoted + " + \"/\", getSpecName(ctgSpec) + \"/\");\n"
                + "      if (getNodeByPath(ctgSpec, p) != null) { dst[p] = values[toString(i)]; }\n"
                + "      i = i + 1;\n"
                + "    }\n"
                + "    var item = null;\n"
                + "    if (dst[keyPath] != null) { item = getCtgItemByPrimaryKey(ctg, dst[keyPath]); }\n"
                + "    if (item == null) { item = newCtgItem(ctg); }\n"
                + "    i = 0;\n"
                + "    while (i < paths.size()) {\n"
                + "      var q = replaceString(paths[toString(i)], " + sQuoted + " + \"/\", getSpecName(ctgSpec) + \"/\");\n"
                + "      if (getNodeByPath(ctgSpec, q) != null) { setEntryAttrib(item, q, dst[q]); }\n"
                + "      i = i + 1;\n"
                + "    }\n"
                + "    saveCtgItem(item);\n"
                + "    values = splitLine(parser);\n"
                + "  }\n"
                + "} else {\n"
                + "  while (values != null) { buildCategory(ctr, values[\"0\"], cat_delimiter); values = splitLine(parser); }\n"
                + "  saveCategoryTree(ctr);\n"
                + "}\n";
        m_ctx.getDocStoreMgr().store(sPath, sScript.getBytes(StandardCharsets.UTF_8), 0);
        return sPath;
    }
}
