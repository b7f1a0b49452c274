/*
 * Runs scripts against a database-backed context to check catalog export, validation of mapped
 * import attributes, imports into a collaboration step and the messages of refused calls. Each
 * test first builds the catalog fixture in CTG, then runs more scripts through run, which returns
 * their output, or failure, which expects an AustinException and returns its message. Every '$' in
 * a script is replaced by a run token, so names made by one test instance do not clash with
 * earlier runs.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.content.common.ItemMergeSet;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

/**
 * exportCatalog (a catalog's items as CSV of an export spec), validateMappedAttribs (an import
 * line's mapped attributes against the spec map's destination) and imports into a step of a
 * collaboration area.
 */
public class CatalogLoadExportTest {

    /**
     * System.nanoTime modulo 10^9 as a decimal string of up to nine digits; scripts therefore
     * cannot hold a literal dollar sign, as each one is replaced.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * Catalog C$ (spec P$: sku, name, price) with a1 and b2, export spec E$ (sku, label), spec map
     * M$ from C$ to E$ (sku to sku, name to label).
     */
    static final String CTG = "var s = buildSpec(\"P$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"P$/sku\", 0);"
            + " buildSpecNode(s, \"P$/name\", 1); var t = []; t[\"0\"] = \"NUMBER\"; setAttributes(buildSpecNode(s, \"P$/price\", 2), \"TYPE\", t);"
            + " var l = []; l[\"0\"] = \"6\"; setAttributes(getNodeByPath(s, \"P$/name\"), \"MAXLENGTH\", l);"
            + " setPrimaryKeyPath(s, \"P$/sku\"); saveSpec(s); var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"P$/name\"));"
            + " var i = newCtgItem(c); setEntryAttrib(i, \"P$/sku\", \"a1\"); setEntryAttrib(i, \"P$/name\", \"Apple\"); saveCtgItem(i);"
            + " i = newCtgItem(c); setEntryAttrib(i, \"P$/sku\", \"b2\"); setEntryAttrib(i, \"P$/name\", \"B, b\"); saveCtgItem(i);"
            + " var e = buildSpec(\"E$\", \"SECONDARY_SPEC\"); buildSpecNode(e, \"E$/sku\", 0); buildSpecNode(e, \"E$/label\", 1); saveSpec(e);"
            + " var m = newSpecMap(\"M$\", \"CATALOG_MARKET_SPEC_MAP\", c, getSpecByName(\"E$\")); map(m, \"P$/sku\", \"E$/sku\"); map(m, \"P$/name\", \"E$/label\"); saveSpecMap(m);";

    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    String failure(String sScript) {
        // Uses its own initialised context so the thrown exception can be caught here instead of
        // inside ScriptRun.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            Script.getScript(ctx, new StringReader(sScript.replace("$", m_sRun))).run(ctx, new HashMap());
            // fail throws AssertionError, which the AustinException catch does not take; the
            // return after it only satisfies the compiler.
            fail(sScript);
            return null;
        }
        catch (AustinException e) {
            return e.getMessage();
        }
        finally {
            // The database context is cleaned up on success and failure alike.
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void exportCatalogWritesItsItemsAsCsvOfTheExportSpec() {
        // The export without a map fills only sku, leaving label empty, which gives "a1,"; the
        // export through M$ copies name into label.
        run(CTG + "exportCatalog(c, getSpecByName(\"E$\"), null); exportCatalog(c, getSpecByName(\"E$\"), getSpecMapByName(\"M$\"));");
        // The export files are read back and joined with "|", so the expected text holds the
        // unmapped export, then the mapped one.
        assertEquals("a1,\nb2,\n|a1,Apple\nb2,\"B, b\"\n|", run("var f = getDocStoreFilesInDirectory(\"/exports/C$\");"
                + " for (var k = 0; k < size(f); k++) { out.write(getDocContentAsString(getDocByPath(f[toString(k)])) + \"|\"); }"));
    }

    @Test
    public void validateMappedAttribsReportsTheFaultsOfALine() {
        // The import script builds each line's attributes and saves an item only when
        // validateMappedAttribs accepts them. The data lines are v1 (valid), v2 (price "cheap"), a
        // line with no sku, and v4 with an extra size XL.
        run(CTG + "var f = buildSpec(\"F$\", \"FILE_SPEC\"); buildSpecNode(f, \"F$/sku\", 0); buildSpecNode(f, \"F$/price\", 1);"
                + " saveSpec(f); var v = newSpecMap(\"V$\", \"FILE_SPEC_CATALOG_MAP\", getSpecByName(\"F$\"), c);"
                + " map(v, \"F$/sku\", \"P$/sku\"); map(v, \"F$/price\", \"P$/price\"); saveSpecMap(v);"
                + " var w = createOtherOut(\"s\"); write(w, \"var p = newCSVParser(newReader(getDocPath(doc), charset));"
                + " var x = splitLine(p); while (x != null) { var a = []; a[\\\"P$/sku\\\"] = x[\\\"0\\\"]; a[\\\"P$/price\\\"] = x[\\\"1\\\"];"
                + " if (x[\\\"2\\\"] != null) { a[\\\"P$/size\\\"] = x[\\\"2\\\"]; }"
                + " if (validateMappedAttribs(a)) { var i = newCtgItem(ctg); setEntryAttrib(i, \\\"P$/sku\\\", a[\\\"P$/sku\\\"]);"
                + " setEntryAttrib(i, \\\"P$/price\\\", a[\\\"P$/price\\\"]); saveCtgItem(i); } x = splitLine(p); }\");"
                + " closeDeleteWriter(w, \"/scripts/import/catalog/V$\"); w = createOtherOut(\"d\");"
                + " write(w, \"v1,2.5\\nv2,cheap\\n,3\\nv4,4,XL\\n\"); closeDeleteWriter(w, \"/in/V$.csv\");"
                + " createImport(\"V$\", \"ITEM_FEED\", null, \"F$\", \"C$\", \"V$\", null, \"V$\", null);");
        String sOut = run("out.writeln(startAggregationByName(\"V$\", \"/in/V$.csv\"));"
                + " forEachCtgItem(\"C$\", i) { out.write(getCtgItemPrimaryKey(i) + \" \"); }");
        assertTrue(sOut, sOut.contains("errors: 2, warnings: 1)\n[line 2] Mapped attributes not valid for P" + m_sRun
                + ": [P" + m_sRun + "/price] TYPE_CONVERSION: [cheap] is not a value of type NUMBER\n[line 3] Mapped attributes"
                + " not valid for P" + m_sRun + ": P" + m_sRun + "/sku needs a value\n"));
        assertTrue(sOut, sOut.contains("[line 4] P" + m_sRun + "/size is no attribute of P" + m_sRun + "; passed over"));
        assertTrue(sOut, sOut.endsWith("a1 b2 v1 v4 "));
    }

    @Test
    public void anImportIntoAStepPutsItsNewItemsThere() {
        // The initial step's SUCCESS leads to Review and Review's APPROVE to Success; the import
        // options send new items to the Review step of area A over catalog C.
        run(CTG + "var w = newWorkflow(\"W$\", \"CATALOG\"); var r = createWflStep(w, \"GENERAL\", \"Review\");"
                + " var ev = []; ev[\"0\"] = \"APPROVE\"; setWflStepExitValues(r, ev);"
                + " mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\");"
                + " mapWflStepExitValueToNextStep(r, \"APPROVE\", \"Success\"); saveWfl(w);"
                + " saveColArea(newCollaborationArea(\"A$\", w, c)); var f = buildSpec(\"F$\", \"FILE_SPEC\");"
                + " buildSpecNode(f, \"F$/sku\", 0); buildSpecNode(f, \"F$/name\", 1); saveSpec(f);"
                + " var d = createOtherOut(\"d\"); write(d, \"n1,Nut\\nn2,Nectar\\na1,Apricot\\n\"); closeDeleteWriter(d, \"/in/A$.csv\");"
                + " var o = []; o[\"bIsCollaborationArea\"] = true; o[\"sWflStepPath\"] = \"Review\";"
                + " createImport(\"I$\", \"ITEM_FEED\", null, \"F$\", \"A$\", null, null, null, null, o);");
        String sOut = run("out.writeln(startAggregationByName(\"I$\", \"/in/A$.csv\"));");
        // a1 already exists in C, so it is the one error.
        assertTrue(sOut, sOut.contains("errors: 1, warnings: 0)\n[a1] Item not saved: The item already exists in catalog C"
                + m_sRun));
        // Review holds the two new items n1 and n2, area A lists them, and catalog C still holds
        // only a1 and b2.
        assertEquals("2 n1 n2 |a1 b2 ", run("out.write(getCountOfEntriesInColAreaStep(getColAreaByName(\"A$\"), \"Review\") + \" \");"
                + " forEachCtgItem(\"A$\", i) { out.write(getCtgItemPrimaryKey(i) + \" \"); } out.write(\"|\");"
                + " forEachCtgItem(\"C$\", i) { out.write(getCtgItemPrimaryKey(i) + \" \"); }"));
    }

    @Test
    public void aLoadThatFailsFailsTheScript() {
        run(CTG + "var f = buildSpec(\"F$\", \"FILE_SPEC\"); buildSpecNode(f, \"F$/sku\", 0); saveSpec(f);");
        // The expected message keeps its literal dollar sign; only the script goes through the
        // run-token replacement.
        assertEquals("$loadCatalog: no file /in/none" + m_sRun + ".csv to import", failure("loadCatalog(getCtgByName(\"C$\"),"
                + " \"/in/none$.csv\", getSpecByName(\"F$\"), null, \"ITEM_FEED\");"));
    }

    @Test
    public void mistakesAreRefused() {
        run(CTG);
        String sGet = "var c = getCtgByName(\"C$\"); ";
        assertEquals("A content script needs an export spec", failure(sGet + "exportCatalog(c, getSpecByName(\"None\"), null);"));
        // M$ maps to E$, so using it with P$ as the export spec is refused.
        assertEquals("Export of C$: spec map <M$> does not map to the export spec <P$>".replace("$", m_sRun),
                failure(sGet + "exportCatalog(c, getSpecByName(\"P$\"), getSpecMapByName(\"M$\"));"));
        assertEquals("validateMappedAttribs needs a spec map (none given and none in the context)",
                failure("var a = []; validateMappedAttribs(a, getSpecMapByName(\"None\"));"));
        assertEquals("validateMappedAttribs needs the mapped attributes", failure("validateMappedAttribs(null, getSpecMapByName(\"M$\"));"));
        // A map from the catalog's spec to itself; "1" passes the NUMBER price and "one" does not,
        // and the result comes back as a boolean instead of an error.
        assertEquals("true false", run(sGet + "var n = newSpecMap(\"N$\", \"CATALOG_SPEC_MARKET_SPEC_MAP\", getCtgSpec(c), getCtgSpec(c));"
                + " saveSpecMap(n); var a = []; a[\"P$/price\"] = \"1\"; var b = []; b[\"P$/price\"] = \"one\";"
                + " out.write(validateMappedAttribs(a, n) + \" \" + validateMappedAttribs(b, n));"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // Merging into a step is refused because C is a plain catalog, not a collaboration
            // area.
            new ItemMergeSet(ctx, ctx.getCatalogMgr().getCatalogByName("C" + m_sRun), "Review", 1, null, null, null, null);
            fail();
        }
        catch (AustinException e) {
            assertEquals("Items cannot be merged into step Review: catalog C" + m_sRun + " is no collaboration area", e.getMessage());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
