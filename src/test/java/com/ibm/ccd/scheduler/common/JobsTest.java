/*
 * Runs scheduler jobs end to end: scripts store report scripts and a distribution, start jobs by
 * name, read their status and progress, stop a looping job, and run an export as a step job of a
 * collaboration area, while one test drives Scheduler.take and monitor on a schedule directly.
 * Names are made unique by replacing each "$" in a script with m_sRun before ScriptRun runs it.
 * waitForEnd calls Scheduler.runDue each round and polls status until the job leaves NOTSTARTED
 * and RUNNING. Each test that opens its own AustinContext cleans up its DB context in a finally
 * block.
 */
package com.ibm.ccd.scheduler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enum_.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.interpreter.engine.Script;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs run by the scheduler: reports made, run, stopped and read back by scripts through
 * ScriptTask. "$" in a script stands for a name part new to each test run.
 */
public class JobsTest {

    /**
     * At most nine digits; JUnit builds a new instance for each test method, so each test gets its
     * own value.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void setUp() {
        // Set once before any test, from ScriptRun.TOP.
        System.setProperty("TOP", ScriptRun.TOP);
    }

    private String run(String sScript) {
        // Every "$" is replaced, including those inside report script text embedded in the script.
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Unlike ScriptRun, which turns a failure into a BuildException reading "Script failed", this
     * runs the script through the engine directly, so the AustinException and its own message
     * reach the caller. No "$" replacement happens here, so callers replace it by hand.
     */
    static String failure(String sScript) {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            Script.getScript(ctx, new StringReader(sScript)).run(ctx, new HashMap());
            fail(sScript);
            // fail always throws, so this return only satisfies the compiler.
            return null;
        }
        catch (AustinException e) {
            return e.getMessage();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Stores the report R$ running the script text, going to the distribution D$ (made once).
     */
    private void report(String sName, String sScript) {
        // Looks up the distribution D$ and creates it with directory /jobs/$/ only if missing, so
        // repeated calls in one test share it. The report text is written into
        // /scripts/report/<name>.script with its double quotes escaped so it fits inside the
        // script's string literal, and the report is registered under the given name with that
        // distribution.
        run("var d = getDistributionByName(\"D$\"); if (d == null) { var a = []; a[\"DIRECTORY\"] = \"/jobs/$/\";"
                + " d = newDistribution(\"D$\", \"DOCSTORE\", a); }"
                + "var w = createOtherOut(\"r.script\"); write(w, \"" + sScript.replace("\"", "\\\"") + "\");"
                + "closeDeleteWriter(w, \"/scripts/report/" + sName + ".script\"); newReport(\"" + sName + "\", \""
                + sName + ".script\", d);");
    }

    /**
     * The status of the schedule once it is no longer waiting or running (run here if due).
     */
    private String waitForEnd(String sScheduleId) throws InterruptedException {
        // At most 100 rounds of 200 ms, about 20 seconds, before the value "still running" is
        // returned for the assert to show.
        for (int i = 0; i < 100; i++) {
            Scheduler.runDue();
            String s = run("out.write(queryJobStatus(" + sScheduleId + "));");
            if (!"NOTSTARTED".equals(s) && !"RUNNING".equals(s)) {
                return s;
            }
            Thread.sleep(200);
        }
        return "still running";
    }

    @Test
    public void reportJobRunsAndItsOutputIsDistributed() throws Exception {
        report("R$", "out.write(\"sum \" + (1 + 2));");
        String sId = run("out.write(runJob(\"R$\", \"REPORT\"));");
        assertEquals("COMPLETED", waitForEnd(sId));
        // The first file in the distribution directory holds the report output "sum 3"; the
        // trailing true shows the report can still be found by name.
        assertEquals("sum 3 true", run("var f = getDocStoreFilesInDirectory(\"/jobs/$/\");"
                + " out.write(getDocContentAsString(getDocByPath(f[\"0\"])) + \" \" + (getReportByName(\"R$\") != null));"));
    }

    @Test
    public void runningJobReportsProgressAndStops() throws Exception {
        // The scheduler is stopped in finally, so a failing assertion does not leave it running
        // for later tests.
        Scheduler.start();
        try {
            reportStops();
        }
        finally {
            Scheduler.stop();
        }
    }

    private void reportStops() throws Exception {
        // The report sets its progress to 40 and then loops forever, so it ends only through
        // stopJob.
        report("L$", "setScriptProgress(40); while (true) { out.write(\"x\"); }");
        String sId = run("out.write(runJob(\"L$\", \"REPORT\"));");
        String sPercent = null;
        // Polls up to 100 times, 200 ms apart, until the completion percentage reads "40".
        for (int i = 0; i < 100 && !"40".equals(sPercent); i++) {
            Thread.sleep(200);
            sPercent = run("out.write(queryJobCompletionPercentage(" + sId + "));");
        }
        assertEquals("40", sPercent);
        assertEquals("RUNNING", run("out.write(queryJobStatus(" + sId + "));"));
        run("stopJob(" + sId + ");");
        assertEquals("STOPPED", waitForEnd(sId));
    }

    @Test
    public void stepJobRunsAnExportForTheEntriesOfAStep() throws Exception {
        // Sets up a spec keyed by sku, catalog C$ with item a1, workflow W$ whose Review step
        // exits by DONE to Success, area A$ holding the checked-out item, and export E$ whose
        // script writes each item's primary key.
        run("var s = buildSpec(\"S$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"S$/sku\", 0); setPrimaryKeyPath(s, \"S$/sku\");"
                + " saveSpec(s); var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"S$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"S$/sku\", \"a1\"); saveCtgItem(i);"
                + " var w = newWorkflow(\"W$\", \"CATALOG\"); var r = createWflStep(w, \"GENERAL\", \"Review\");"
                + " mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\");"
                + " var ev = []; ev[\"0\"] = \"DONE\"; setWflStepExitValues(r, ev);"
                + " mapWflStepExitValueToNextStep(r, \"DONE\", \"Success\"); saveWfl(w);"
                + " var ca = newCollaborationArea(\"A$\", w, c); saveColArea(ca); checkOutEntries(ca, getItemSetForCatalog(c), null, false);"
                + " var x = createOtherOut(\"x\"); write(x, \"forEachCtgItem(item) { out.write(getCtgItemPrimaryKey(item)); }\");"
                + " closeDeleteWriter(x, \"/scripts/export/catalog/E$\"); createExport(null, \"C$\", null, \"E$\", \"E$\");");
        // runStepJob is expected to return true for the existing export E$ and false for the
        // unknown "None".
        assertEquals("true false", run("var ca = getColAreaByName(\"A$\"); var items = getItemSetForCatalog(getCtgByName(\"C$\"));"
                + " out.write(runStepJob(ca, items, \"Review\", \"E$\", \"EXPORT\", today()) + \" \""
                + " + runStepJob(ca, items, \"Review\", \"None\", \"EXPORT\", today()));"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            int nCa = GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), "A" + m_sRun).getId();
            int nItem = ctx.getCatalogMgr().getCatalogByName("C" + m_sRun).getItemIdByPrimaryKey("a1");
            // Looks up the step job records by area id and item id; exactly one is expected, so
            // the false call above added none.
            GenWflCsjCollAreaStepJob[] a = GenWflCsjCollAreaStepJobTable.getByEntry(ctx, nCa, nItem);
            assertEquals(1, a.length);
            assertEquals("COMPLETED", waitForEnd("" + a[0].getScheduleId()));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void unknownJobsIdsAndTypesAreRefused() throws Exception {
        // The refusal message shows jobId -1 for a job name that does not exist.
        assertEquals("No Job with jobId <-1>, for job name <Nope>, for job type <REPORT>.", failure("runJob(\"Nope\", \"REPORT\");"));
        assertEquals("Invalid Job id <0>", failure("queryJobCompletionPercentage(0);"));
        // Null ids and unknown names are expected to give NOTSTARTED or null rather than an error.
        assertEquals("NOTSTARTED null null null null", run("out.write(queryJobStatus(null) + \" \""
                + " + queryJobCompletionPercentage(null) + \" \" + stopJob(null) + \" \" + getReportByName(\"Nope\")"
                + " + \" \" + getDistributionByName(\"Nope\"));"));
        assertEquals("Invalid type specified", failure("newDistribution(\"X\", \"MAIL\");"));
        // Making this report creates D$ when missing, so the newDistribution call below meets an
        // existing name.
        report("M$", "out.write(1);");
        assertEquals("Distribution <D" + m_sRun + "> exists already", failure(("newDistribution(\"D$\", \"DOCSTORE\");").replace("$", m_sRun)));
        // With its script document deleted, the report's run is expected to end FAILED.
        run("deleteDoc(getDocByPath(\"/scripts/report/M$.script\"));");
        assertEquals("FAILED", waitForEnd(run("out.write(runJob(\"M$\", \"REPORT\"));")));
    }

    @Test
    public void aScheduleIsTakenOnceAndRunsOfStoppedSchedulersEnd() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            Job job = new Job(ctx, "T" + m_sRun, "TEST", Scheduler.class, null);
            // An hour ahead (3600000 ms), so this one-time schedule is not due during the test.
            Date dLater = new Date(System.currentTimeMillis() + 3600000L);
            Schedule sch = new Schedule(ctx, new GenSchSchSchedule(-1, dLater, "later", ScheduleTypeEnum.ONE_TIME_ENUM.db, -1,
                    dLater, ctx.getCompanyId(), ctx.getUserId(), 'E'));
            job.addSchedule(sch);
            job.insertToDb();
            Scheduler s = Scheduler.getScheduler();
            // The first take of the schedule returns a positive value; a second take of the same
            // schedule, with a different last argument, gets -1.
            assertTrue(s.take(ctx, sch.getScheduleId(), 0) > 0);
            assertEquals(-1, s.take(ctx, sch.getScheduleId(), 1));
            // Sets the run's heartbeat to the epoch so monitor finds the run stale; it is then
            // expected to end it, leaving no running rows and recording the last run as FAILED.
            GenSecDb.update(ctx, "UPDATE tsch_run_running SET run_heartbeat = ? WHERE run_schedule_id = ?",
                    new Object[] { new Timestamp(0), new Integer(sch.getScheduleId()) });
            s.monitor();
            assertEquals(0, JobStatus.getRunningBySchId(sch.getScheduleId()).length);
            assertEquals(ScheduleStatusEnum.FAILED_ENUM, ScheduleStatus.getLastRunByScheduleId(ctx, sch.getScheduleId()).getStatusEnum());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
