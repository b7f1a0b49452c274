/*
 * Tests user-defined logs by running scripts and comparing their output, with dates stripped from
 * dumps by a regular expression. Setup scripts build on CTG, and later scripts start with GET to
 * reload the catalog and both items by primary key. run goes through ScriptRun, where errors
 * surface as a BuildException, while failure runs a script directly through the interpreter so the
 * exact error message can be checked. The last test also stores an import script, CSV documents
 * and an import, then runs the import on each document.
 */
package com.ibm.ccd.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.io.StringReader;
import java.util.HashMap;

import org.junit.Test;

/**
 * User-defined logs of catalogs and category trees, run as scripts through ScriptTask. "$" in a
 * script stands for a name part new to each test run; CTG makes the catalog L$ with the items a
 * and b as c, a and b.
 */
public class UserDefinedLogsTest {

    /**
     * Run number of at most nine digits from System.nanoTime(), which run substitutes for every
     * "$".
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * sku is the only node and the primary key, so each item is just its key value.
     */
    static final String CTG = "var s = buildSpec(\"L$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"L$/sku\", 0);"
            + " setPrimaryKeyPath(s, \"L$/sku\"); saveSpec(s); var c = buildCatalog(s, \"L$\", null, getNodeByPath(s, \"L$/sku\"));"
            + " var a = newCtgItem(c); setEntryAttrib(a, \"L$/sku\", \"a\"); saveCtgItem(a);"
            + " var b = newCtgItem(c); setEntryAttrib(b, \"L$/sku\", \"b\"); saveCtgItem(b);";

    static final String GET = "var c = getCtgByName(\"L$\"); var a = getCtgItemByPrimaryKey(c, \"a\");"
            + " var b = getCtgItemByPrimaryKey(c, \"b\");";

    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Runs the script with the interpreter's Script class in a fresh context instead of through
     * ScriptRun, so the AustinException and its message reach the caller; the return after fail is
     * never reached because fail throws, and cleanUp runs whether the script passes or not.
     */
    String failure(String sScript) {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            Script.getScript(ctx, new StringReader(sScript.replace("$", m_sRun))).run(ctx, new HashMap());
            fail(sScript);
            return null;
        }
        catch (AustinException e) {
            return e.getMessage();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void entriesAreAddedReadDeletedAndDumped() {
        // Log run is made with true as its last argument and gets two entries for a; log last,
        // made with null, gets draft and then final for the same item.
        run(CTG + "var r = newUserDefinedLog(c, \"run\", \"all\", true); var l = newUserDefinedLog(c, \"last\", \"latest\", null);"
                + " userDefinedLogAddEntry(r, a, \"one\"); userDefinedLogAddEntry(r, a, \"two\"); userDefinedLogAddEntry(r, b, \"b1\");"
                + " userDefinedLogAddEntry(l, a, \"draft\"); userDefinedLogAddEntry(l, a, \"final\");");
        // Log last kept only final, one entry for a, so a log made with null holds only the newest
        // value per item. After entry one is deleted, the TEXT dump prints date and time, key and
        // value joined by "|"; the regex removes each leading date, time and "|" so the check does
        // not depend on when it ran.
        assertEquals("one two | final 1 | latest\na|two\nb|b1\n", run(GET + "var r = getUserDefinedLog(c, \"run\");"
                + " var l = getUserDefinedLog(c, \"last\"); var e = userDefinedLogGetEntriesFor(r, a);"
                + " out.write(userDefinedLogEntryGetValue(e[\"0\"]) + \" \" + userDefinedLogEntryGetValue(e[\"1\"]) + \" | \""
                + " + userDefinedLogEntryGetValue(userDefinedLogGetEntriesFor(l, a)[\"0\"]) + \" \""
                + " + userDefinedLogGetEntriesFor(l, a).size() + \" | \" + userDefinedLogGetDescription(l) + \"\\n\");"
                + " userDefinedLogDeleteEntry(r, e[\"0\"]); dumpUserDefinedLog(r, out, \"|\", \"TEXT\");").replaceAll("\\d{4}-\\d\\d-\\d\\d [\\d:.]+\\|", ""));
        // Deleting b's entries leaves none, deleting log last makes getUserDefinedLog return null,
        // and isUserDefinedLogNew is false for the loaded log but true once it is deleted.
        assertEquals("null 0 false true", run(GET + "var r = getUserDefinedLog(c, \"run\"); userDefinedLogDeleteEntriesFor(r, b);"
                + " var l = getUserDefinedLog(c, \"last\"); var wasNew = isUserDefinedLogNew(l); userDefinedLogDelete(l);"
                + " out.write(getUserDefinedLog(c, \"last\") + \" \" + userDefinedLogGetEntriesFor(r, b).size()"
                + " + \" \" + wasNew + \" \" + isUserDefinedLogNew(l));"));
    }

    @Test
    public void misplacedEntriesAndNamesAreRefused() {
        run(CTG + "newUserDefinedLog(c, \"log\", \"d\", true);");
        // A second log with the same name in the same catalog is refused, and batch processing may
        // start only inside an import or mass update.
        assertEquals("User defined log <log> exists already in its container", failure(GET + "newUserDefinedLog(c, \"log\", \"x\", true);"));
        assertEquals("Cannot use this operation outside of an import or mass update",
                failure(GET + "startBatchProcessingForUserDefinedLog(getUserDefinedLog(c, \"log\"));"));
        // Catalog M$ uses the same spec, so its item x is valid but belongs to another container.
        run("var s = getSpecByName(\"L$\"); var d = buildCatalog(s, \"M$\", null, getNodeByPath(s, \"L$/sku\"));"
                + " var x = newCtgItem(d); setEntryAttrib(x, \"L$/sku\", \"x\"); saveCtgItem(x);");
        assertEquals("Mismatched between the container of the user defined log and the entry added to it",
                failure(GET + "userDefinedLogAddEntry(getUserDefinedLog(c, \"log\"), getCtgItemByPrimaryKey(getCtgByName(\"M$\"), \"x\"), \"x\");"));
        // A log without a name is refused.
        assertEquals("A user defined log needs a name", failure(GET + "newUserDefinedLog(c, null, \"x\", true);"));
    }

    @Test
    public void newItemsOfAnImportAreLoggedWithAndWithoutBatchProcessing() {
        // Import script: batch processing of the log starts only for the document /in/B$.csv; each
        // CSV line becomes a new item keyed by its first field and is logged with "true" or
        // "false", so the log shows which mode wrote it.
        String sImport = "var u = getUserDefinedLog(ctg, \"new\"); var b = getDocPath(doc) == \"/in/B$.csv\";"
                + " if (b) { startBatchProcessingForUserDefinedLog(u); } var p = newCSVParser(newReader(getDocPath(doc), charset));"
                + " var x = splitLine(p); while (x != null) { var i = newCtgItem(ctg); setEntryAttrib(i, \"L$/sku\", x[\"0\"]);"
                + " saveCtgItem(i); userDefinedLogAddEntry(u, i, toString(b)); x = splitLine(p); }"
                + " if (b) { stopBatchProcessingForUserDefinedLog(u); }";
        // The import script is embedded as a string literal, so its quotes are escaped, and its
        // "$" are replaced together with the rest of this script before it is stored at
        // /scripts/import/catalog/I$. B$.csv holds n1 and n2, D$.csv holds n3, and import I$ reads
        // file spec F$ into catalog L$.
        run(CTG + "newUserDefinedLog(c, \"new\", \"d\", true); var f = buildSpec(\"F$\", \"FILE_SPEC\"); buildSpecNode(f, \"F$/sku\", 0);"
                + " saveSpec(f); var w = createOtherOut(\"s\"); write(w, \"" + sImport.replace("\"", "\\\"") + "\");"
                + " closeDeleteWriter(w, \"/scripts/import/catalog/I$\"); w = createOtherOut(\"b\"); write(w, \"n1\\nn2\\n\");"
                + " closeDeleteWriter(w, \"/in/B$.csv\"); w = createOtherOut(\"d\"); write(w, \"n3\\n\"); closeDeleteWriter(w, \"/in/D$.csv\");"
                + " createImport(\"I$\", \"ITEM_FEED\", null, \"F$\", \"L$\", null, null, \"I$\", null);");
        // Both documents go through the import, and all three items are logged in file order with
        // the same outcome, whether or not batch processing wrapped the adds.
        assertEquals("n1|true\nn2|true\nn3|false\n", run("startAggregationByName(\"I$\", \"/in/B$.csv\"); startAggregationByName(\"I$\","
                + " \"/in/D$.csv\"); dumpUserDefinedLog(getUserDefinedLog(getCtgByName(\"L$\"), \"new\"), out, \"|\", \"TEXT\");")
                .replaceAll("\\d{4}-\\d\\d-\\d\\d [\\d:.]+\\|", ""));
    }
}
