package com.ibm.ccd.common.interpreter.generation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes the content script of an export spec into the document store, as an export runs it (ctg,
 * items, specmap): one CSV line per item with the values of the export spec's attributes (its
 * leaves, in their order). With a spec map, each value is the item's value mapped to that
 * attribute (getCtgItemMappedAttribs); without one, the value of the attribute of the same name
 * under the catalog's spec. A value the item lacks is left empty.
 */
public class GenerateExportScript {

    protected AustinContext m_ctx;

    protected ISpec m_exportSpec;

    public GenerateExportScript(AustinContext ctx, ISpec exportSpec) {
        m_ctx = ctx;
        m_exportSpec = exportSpec;
    }

    /**
     * Writes the script (anew) and gives back its document path; with bHeader the output begins
     * with a line of the attribute paths (less the spec name).
     */
    public String generateContentScriptCSV(boolean bHeader) throws AustinException {
        if (null == m_exportSpec) {
            throw new AustinException("A content script needs an export spec");
        }
        String sName = m_exportSpec.getName();
        StringBuffer sbValues = new StringBuffer();
        StringBuffer sbHeader = new StringBuffer();
        ArrayList alNodes = m_exportSpec.getOrderedAttributeNodeList();
        for (int i = 0; i < alNodes.size(); i++) {
            INode node = (INode) alNodes.get(i);
            if (node.isGrouping() || !node.isLeaf()) {
                continue;
            }
            String sPath = node.getPath();
            String sOwn = sPath.substring(sPath.indexOf('/') + 1);
            sbValues.append((sbValues.length() > 0) ? ", " : "").append("csvValue(item, m, ctgSpec, ").append(quote(sPath))
                    .append(", n + ").append(quote(sOwn)).append(")");
            sbHeader.append((sbHeader.length() > 0) ? ", " : "").append(quote(sOwn));
        }
        if (sbValues.length() == 0) {
            throw new AustinException("The export spec " + sName + " has no attributes");
        }
        String sPath = Syndication.SCRIPT_DIR + "csv_" + sName.replaceAll("[^A-Za-z0-9.-]", "_") + ".script";
        String sScript = "// The CSV content script of the export spec " + sName + " (GenerateExportScript).\n"
                + "function csvValue(item, m, ctgSpec, path, own) {\n"
                + "  var v = null;\n"
                + "  if (m != null) { v = m[path]; }\n"
                + "  else if (getNodeByPath(ctgSpec, own) != null) { v = getCtgItemAttrib(item, own); }\n"
                + "  if (v == null) { return \"\"; }\n"
                + "  return v;\n"
                + "}\n"
                + "var ctgSpec = getCtgSpec(ctg);\n"
                + "var n = getSpecName(ctgSpec) + \"/\";\n"
                + (bHeader ? "out.writeln(buildCSV(" + sbHeader + "));\n" : "")
                + "forEachCtgItem(item) {\n"
                + "  var m = null;\n"
                + "  if (specmap != null) { m = getCtgItemMappedAttribs(item); }\n"
                + "  out.writeln(buildCSV(" + sbValues + "));\n"
                + "}\n";
        m_ctx.getDocStoreMgr().store(sPath, sScript.getBytes(StandardCharsets.UTF_8), 0);
        return sPath;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
