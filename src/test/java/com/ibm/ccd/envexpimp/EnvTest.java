/*
 * Exports objects to a zip in the document store with one script run, changes or deletes them,
 * then imports the zip in a later run and checks what came back. The objects covered are specs,
 * locales, user settings, user-defined logs and the contents of catalogs, trees and collaboration
 * areas. Errors are checked two ways. Failures that stop a call are read through failure, which
 * runs a script directly to get the AustinException message. Problems the import or export only
 * logs are found in the log text that exportEnv and importEnv return. One test writes its own
 * company rows by SQL, and another builds a zip by hand to import a user that does not exist.
 */
package com.ibm.ccd.envexpimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Environment export and import, run as scripts through ScriptTask: what one run exports, a
 * later run imports. "$" in a script stands for a name part new to each test run.
 */
public class EnvTest {

    /**
     * One suffix per test instance; it also names each zip path, so runs don't overwrite one
     * another's exports.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void setUp() {
        // Set once before any test in the class, since export and import read TOP from the system
        // properties.
        System.setProperty("TOP", ScriptRun.TOP);
    }

    private String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Runs the script through Script in its own context, not through ScriptRun, so the
     * AustinException comes back with its message. The AssertionError from fail is not caught
     * here, and the return after fail only satisfies the compiler.
     */
    private String failure(String sScript) {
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
    public void specsLocalesAndSettingsExportedAreImportedBack() {
        // Uses both ways of picking objects: objects by name with a type, and all objects of a
        // type, where the one-argument call takes the type set by setTypeToExport. Also sets a
        // time zone of 120 and adds de_DE to the company locales, so that they get exported.
        String sExport = run("var s = buildSpec(\"Sub$\", \"SUB_SPEC\"); buildSpecNode(s, \"Sub$/color\", 0); saveSpec(s);"
                + "var p = buildSpec(\"Shirt$\", \"PRIMARY_SPEC\"); buildSpecNode(p, \"Shirt$/sku\", 0);"
                + "setPrimaryKeyPath(p, \"Shirt$/sku\"); saveSpec(p);"
                + "var l = []; l[\"0\"] = \"de_DE\"; addToCompanyLocales(l); setUserTimeZone(120);"
                + "var env = newEnvObjectList(); addObjectByNameToExport(env, \"Shirt$\", \"SPEC\");"
                + "addObjectByNameToExport(env, \"Sub$\", \"SUBSPEC\"); addAllObjectsToExport(env, \"COMPANYATTR\");"
                + "setTypeToExport(env, \"MYSETTINGS\"); addAllObjectsToExport(env); setCatalogByNameToExport(env, \"C\");"
                + "out.write(getTypesToExport(env) + \" \" + getTypeToExport(env) + \" \" + getCatalogNameToExport(env) + \"\\n\");"
                + "out.write(exportEnv(env, \"/env/$.zip\"));");
        // The types are listed in the order they were added; the single type is the last one set,
        // MYSETTINGS.
        assertTrue(sExport, sExport.startsWith("{0=SPEC, 1=SUBSPEC, 2=COMPANYATTR, 3=MYSETTINGS} MYSETTINGS C\n"));
        // The double space in "exported  [Admin:TIMEZONE]" is part of the expected log text; the
        // four types give four exported files.
        assertTrue(sExport, sExport.contains("exported [de_DE]") && sExport.contains("exported  [Admin:TIMEZONE]")
                && sExport.contains("exported 4 file(s) to [/env/" + m_sRun + ".zip]"));
        // Deletes Shirt and sets the time zone to 0, so the assertions below can pass only if the
        // import restored both.
        String sImport = run("deleteSpec(getSpecByName(\"Shirt$\", false)); setUserTimeZone(0); out.write(importEnv(\"/env/$.zip\"));");
        assertTrue(sImport, sImport.contains("(1/2) imported [SUBSPEC Sub$]".replace("$", m_sRun))
                && sImport.contains("with 0 error(s)"));
        // Shirt comes back with its key, Sub keeps its type, and the time zone is 120 again.
        assertEquals("{0=Shirt$/sku} Shirt$/sku SUB_SPEC 120".replace("$", m_sRun), run("var p = getSpecByName(\"Shirt$\");"
                + "out.write(getSpecAttribPaths(p) + \" \" + getSpecPrimaryKeyAttributePath(p) + \" \""
                + " + getSpecType(getSpecByName(\"Sub$\")) + \" \" + getUserTimeZoneOffset());"));
    }

    @Test
    public void userSettingsGoToTheUserOfTheImportingCompany() {
        // A plain context is enough here because it only runs SQL.
        AustinContext ctx = new AustinContext();
        try {
            // Both inserts are guarded by NOT EXISTS, so company 98 and its user Admin are created
            // once and later runs leave them as they are.
            GenSecDb.update(ctx, "INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_code, cmp_company_name) SELECT 98,"
                    + " 'envtest', 'Env test' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM tsec_cmp_company WHERE cmp_company_id = 98)", null);
            GenSecDb.update(ctx, "INSERT INTO tsec_scu_user (scu_user_id, scu_company_id, scu_username) SELECT ?, 98, 'Admin'"
                    + " FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM tsec_scu_user WHERE scu_company_id = 98)",
                    new Object[] { new Integer(GenSecDb.nextId(ctx, "seq_scu_user_id")) });
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // Exports a time zone of 120, sets it to 0 and imports it again within one script.
        String sSave = "setUserTimeZone(120); var env = newEnvObjectList(); setTypeToExport(env, \"MYSETTINGS\");"
                + " addAllObjectsToExport(env); exportEnv(env, \"/env/tz$.zip\"); setUserTimeZone(0); importEnv(\"/env/tz$.zip\");";
        // The script runs once in the default company and once in company envtest. The read below,
        // done in envtest, shows the setting landed on that company's Admin.
        run(sSave);
        ScriptRun.run(sSave.replace("$", m_sRun), "envtest", new String[0]);
        assertEquals("120", ScriptRun.run("out.write(getUserTimeZoneOffset());", "envtest", new String[0]));
    }

    @Test
    public void userDefinedLogsAndTheirEntriesComeBack() {
        // Catalog U has one item, a, and log "log$" gets two entries for it. The first entry holds
        // quotes and a comma, so the round trip must keep them. Both the log definition (UDL) and
        // its entries (UDL_CONTENT) are exported, and the log is deleted afterwards so that the
        // import has to recreate it.
        run("var s = buildSpec(\"U$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"U$/sku\", 0); setPrimaryKeyPath(s, \"U$/sku\");"
                + " saveSpec(s); var c = buildCatalog(s, \"U$\", null, getNodeByPath(s, \"U$/sku\"));"
                + " var a = newCtgItem(c); setEntryAttrib(a, \"U$/sku\", \"a\"); saveCtgItem(a);"
                + " var l = newUserDefinedLog(c, \"log$\", \"notes\", true);"
                + " userDefinedLogAddEntry(l, a, \"said \\\"hi\\\", twice\"); userDefinedLogAddEntry(l, a, \"second\");"
                + " var env = newEnvObjectList(); addObjectByNameToExport(env, \"log$\", \"UDL\");"
                + " addObjectByNameToExport(env, \"log$\", \"UDL_CONTENT\"); exportEnv(env, \"/env/udl$.zip\");"
                + " userDefinedLogDelete(l);");
        String sLog = run("out.write(importEnv(\"/env/udl$.zip\"));");
        assertTrue(sLog, sLog.contains("with 0 error(s)"));
        // The description and both entries come back in the order they were added, with the quotes
        // intact.
        assertEquals("notes: said \"hi\", twice|second", run("var c = getCtgByName(\"U$\"); var l = getUserDefinedLog(c, \"log$\");"
                + " var e = userDefinedLogGetEntriesFor(l, getCtgItemByPrimaryKey(c, \"a\"));"
                + " out.write(userDefinedLogGetDescription(l) + \": \" + userDefinedLogEntryGetValue(e[\"0\"]) + \"|\""
                + " + userDefinedLogEntryGetValue(e[\"1\"]));"));
    }

    @Test
    public void contentOfCatalogsTreesAndAreasComesBack() {
        // Sets up the three kinds of content. Catalog K holds item a1 named Apple. Tree T holds
        // Fruit/Red and Veg. Workflow W runs from its initial step to Review, whose exit DONE
        // leads to Success. Collaboration area A checks out every item of K, which puts a1 in
        // Review.
        run("var s = buildSpec(\"K$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"K$/sku\", 0); buildSpecNode(s, \"K$/name\", 1);"
                + " setPrimaryKeyPath(s, \"K$/sku\"); saveSpec(s); var c = buildCatalog(s, \"K$\", null, getNodeByPath(s, \"K$/name\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"K$/sku\", \"a1\"); setEntryAttrib(i, \"K$/name\", \"Apple\"); saveCtgItem(i);"
                + " var t = newCategoryTree(s, \"T$\"); buildCategory(t, \"Fruit/Red\"); buildCategory(t, \"Veg\"); saveCategoryTree(t);"
                + " var w = newWorkflow(\"W$\", \"CATALOG\"); var r = createWflStep(w, \"GENERAL\", \"Review\");"
                + " mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\"); var ev = []; ev[\"0\"] = \"DONE\";"
                + " setWflStepExitValues(r, ev); mapWflStepExitValueToNextStep(r, \"DONE\", \"Success\"); saveWfl(w);"
                + " var ca = newCollaborationArea(\"A$\", w, c); saveColArea(ca); checkOutEntries(ca, getItemSetForCatalog(c), null, false);");
        // Exports the three contents first, then renames a1, drops the entries in Review and
        // deletes Veg, so the import must undo each of these changes.
        run("var env = newEnvObjectList(); addObjectByNameToExport(env, \"K$\", \"CATALOGCONTENT\");"
                + " addObjectByNameToExport(env, \"T$\", \"HIERARCHYCONTENT\"); addObjectByNameToExport(env, \"A$\", \"COLLABAREACONTENT\");"
                + " exportEnv(env, \"/env/k$.zip\"); var c = getCtgByName(\"K$\"); var ca = getColAreaByName(\"A$\");"
                + " var i = getCtgItemByPrimaryKey(c, \"a1\"); setEntryAttrib(i, \"K$/name\", \"Changed\"); saveCtgItem(i);"
                + " dropEntries(ca, getEntriesInStep(ca, \"Review\")); var t = getCategoryTreeByName(\"T$\");"
                + " deleteCategory(getCategoryByPath(t, \"Veg\", \"/\")); saveCategoryTree(t);");
        String sLog = run("out.write(importEnv(\"/env/k$.zip\"));");
        assertTrue(sLog, sLog.contains("with 0 error(s)"));
        String sOut = run("var c = getCtgByName(\"K$\"); var t = getCategoryTreeByName(\"T$\");"
                + " out.write(getCtgItemAttrib(getCtgItemByPrimaryKey(c, \"a1\"), \"K$/name\") + \" \""
                + " + (getCategoryByPath(t, \"Veg\", \"/\") != null) + \" \" + getEntriesInStep(getColAreaByName(\"A$\"), \"Review\").getSize());");
        // Only the last line is compared, since the output may begin with other lines: a1 is named
        // Apple again, Veg exists, and Review holds one entry.
        assertTrue(sOut, sOut.endsWith("\nApple true 1"));
    }

    @Test
    public void mistakesAreRefusedOrLogged() throws Exception {
        // Null objects, a null type and a missing zip stop the script; their exact messages are
        // compared.
        assertEquals("exportEnv needs the objects to export and a document path", failure("exportEnv(null, \"/env/x.zip\");"));
        assertEquals("No object type given", failure("setTypeToExport(newEnvObjectList(), null);"));
        assertEquals("No environment at [/env/none$.zip]".replace("$", m_sRun), failure("importEnv(\"/env/none$.zip\");"));
        // An unknown type and a missing spec don't stop the export; each is only logged as an
        // ERROR line.
        String sLog = run("var env = newEnvObjectList(); addObjectByNameToExport(env, \"x\", \"WIDGETS\");"
                + "addObjectByNameToExport(env, \"NoSpec$\", \"SPEC\"); out.write(exportEnv(env, \"/env/bad$.zip\"));");
        assertTrue(sLog, sLog.contains("ERROR   Unknown object type [WIDGETS]") && sLog.contains("ERROR   No spec [NoSpec" + m_sRun + "]"));
        // Builds by hand a zip whose environment.xml lists one MYSETTINGS file, holding a setting
        // for a user "ghost" plus the suffix, who does not exist.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bytes);
        zos.putNextEntry(new ZipEntry("environment.xml"));
        zos.write("<Environment><File type=\"MYSETTINGS\">UserSettings.xml</File></Environment>".getBytes("UTF-8"));
        zos.putNextEntry(new ZipEntry("UserSettings.xml"));
        zos.write(("<UserSettings><MY_SETTINGS><Username>ghost" + m_sRun + "</Username><Setting>TIMEZONE</Setting>"
                + "<Instance>x</Instance><Value>60</Value></MY_SETTINGS></UserSettings>").getBytes("UTF-8"));
        zos.close();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // Stores the hand-built zip and, next to it, a file that is no zip at all, so that
            // both import paths can be tried.
            ctx.getDocStoreMgr().store("/env/ghost" + m_sRun + ".zip", bytes.toByteArray(), 0);
            ctx.getDocStoreMgr().store("/env/text" + m_sRun + ".zip", "no zip".getBytes("UTF-8"), 0);
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        sLog = run("out.write(importEnv(\"/env/ghost$.zip\"));");
        // The unknown user is reported as not imported, and the log counts 5 errors.
        assertTrue(sLog, sLog.contains("Not imported: MYSETTINGS [ghost" + m_sRun + "]") && sLog.contains("with 5 error(s)"));
        // Content that is not a zip fails the call, with a message that names the missing
        // environment.xml.
        assertEquals("[/env/text$.zip] is no environment: it has no environment.xml".replace("$", m_sRun),
                failure("importEnv(\"/env/text$.zip\");"));
    }
}
