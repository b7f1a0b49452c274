/*
 * Drives workflows and collaboration areas mostly through scripts: each test builds its data with
 * BASE and AREA, then moves, reserves, saves, searches or drops entries and reads counts and
 * states back as text. Variants of the workflow are made by String.replace on a single statement
 * of BASE, so the extra steps are inserted before saveWfl or in place of the initial mapping. Some
 * tests open an AustinContext to write workflow events or take item locks through the managers,
 * then let the engine act during a sleep before reading the result. ONE supplies a helper for
 * moving single entries, and fails expects ScriptRun's BuildException.
 */
package com.ibm.ccd.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.LockObjectEnum;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.workflow.common.WorkflowEventPersistenceManager;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Workflows and collaboration areas, each job run as scripts through ScriptTask; the workflow
 * engine of the process runs the events a script posts before the next script runs. "$" stands
 * for a name part new to each test; BASE makes the spec S$ (sku the key, name), the catalog C$
 * with the items a1 and b1, and the workflow W$: Initial, Review (APPROVE to Success, REJECT to
 * Failure, reserves entries), Success, Failure, Fixit.
 */
public class WorkflowTest {

    /**
     * At most nine digits; JUnit builds a new instance for each test method, so each test gets its
     * own names.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * Leaves the script variables s, c, w and r defined, so AREA and the replacement texts must be
     * joined into the same script. "saveWfl(w);" occurs once, at the end, which is what lets tests
     * replace it to insert steps before the save.
     */
    static final String BASE = "var s = buildSpec(\"S$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"S$/sku\", 0);"
            + "buildSpecNode(s, \"S$/name\", 1); setPrimaryKeyPath(s, \"S$/sku\"); saveSpec(s);"
            + "var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"S$/name\"));"
            + "var i = newCtgItem(c); setEntryAttrib(i, \"S$/sku\", \"a1\"); saveCtgItem(i);"
            + "i = newCtgItem(c); setEntryAttrib(i, \"S$/sku\", \"b1\"); saveCtgItem(i);"
            + "var w = newWorkflow(\"W$\", \"CATALOG\"); var r = createWflStep(w, \"GENERAL\", \"Review\");"
            + "var ev = []; ev[\"0\"] = \"APPROVE\"; ev[\"1\"] = \"REJECT\"; setWflStepExitValues(r, ev);"
            + "setWflStepReserveToEdit(r, true);"
            + "mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\");"
            + "mapWflStepExitValueToNextStep(r, \"APPROVE\", \"Success\");"
            + "mapWflStepExitValueToNextStep(r, \"REJECT\", \"Failure\"); saveWfl(w);";

    /**
     * Makes the area A$ of W$ on C$ and checks a1 and b1 out into it (they wait in Review).
     */
    static final String AREA = "var ca = newCollaborationArea(\"A$\", w, c); saveColArea(ca);"
            + "checkOutEntries(ca, getItemSetForCatalog(c), null, false);";

    /**
     * Defines one(ca, pk), which returns the entry set holding the single entry with primary key
     * pk from the area's container; it is prepended to each script that calls one.
     */
    static final String ONE = "function one(ca, pk) { var m = []; m[\"0\"] = pk;"
            + " return getItemSetForPrimaryKeys(getColAreaContainer(ca), m, false); }";

    String run(String sScript) {
        // Every "$" is replaced with this instance's run part before the script runs.
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Passes only when the script throws a BuildException with the message "Script failed"; "$" is
     * replaced as in run.
     */
    void fails(String sScript) {
        try {
            run(sScript);
            fail("no error: " + sScript);
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void workflowsAndStepsAreSavedAndReadBack() {
        // Adds to Review a timeout of 60 with a TIMEOUT exit, an entry notification, the performer
        // Admin and an empty script path, then nests workflow N$ as a step of W$.
        run(BASE + "setWflStepTimeoutDuration(r, 60); mapWflStepExitValueToNextStep(r, \"TIMEOUT\", \"Failure\");"
                + "setWflStepEntryNotification(r, \"a@localhost\");"
                + "var u = []; u[\"0\"] = \"Admin\"; setWflStepPerformerUsers(r, u); setWflStepScriptPath(r, \"\");"
                + "var n = newWorkflow(\"N$\", \"CATALOG\"); mapWflStepExitValueToNextStep(getWflInitialStep(n),"
                + " \"SUCCESS\", \"Success\"); saveWfl(n); var x = createNestedWflStep(w, n);"
                + "mapWflStepExitValueToNextStep(x, \"SUCCESS\", \"Success\");"
                + "mapWflStepExitValueToNextStep(x, \"FAILURE\", \"Failure\"); saveWfl(w);");
        // The fixed steps Initial, Success, Failure and Fixit come first, then Review, then the
        // nested step followed by N$'s own steps under the prefix "N$/". The script path set to ""
        // reads back as "/scripts/workflow/W$/Review", and reserve-to-edit reads true as set in
        // BASE.
        assertEquals(("Initial Success Failure Fixit Review N$ N$/Initial N$/Success N$/Failure N$/Fixit |"
                + "GENERAL 60 a@localhost Admin /scripts/workflow/W$/Review true|Success\n").replace("$", m_sRun),
                run("var w = getWflByName(\"W$\"); var p = getWflStepPaths(w); for (var k = 0; k < size(p); k++)"
                        + " { out.write(p[\"\" + k] + \" \"); } var r = getWflStepByName(w, \"Review\");"
                        + "out.write(\"|\" + getWflStepType(r) + \" \" + getWflStepTimeoutDuration(r) + \" \""
                        + " + getWflStepEntryNotification(r) + \" \" + getWflStepPerformerUsers(r)[\"0\"] + \" \""
                        + " + getWflStepScriptPath(r) + \" \" + getWflStepReserveToEdit(r) + \"|\");"
                        + "out.writeln(getWflStepName(getNextWflStepsForExitValue(r, \"APPROVE\")[\"0\"]));"));
    }

    @Test
    public void entriesGoThroughTheStepsAndAreCheckedIn() {
        run(BASE + AREA);
        // Both entries are in the area and both wait in Review; a1 is checked out of the catalog.
        assertEquals("2 2 true\n", run("var ca = getColAreaByName(\"A$\"); out.writeln(getCountOfEntriesInColArea(ca)"
                + " + \" \" + getCountOfEntriesInColAreaStep(ca, \"Review\") + \" \""
                + " + isEntryCheckedOutForPrimaryKey(getCtgByName(\"C$\"), \"a1\"));"));
        // a1 leaves Review to Success and b1 to Failure.
        run(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToNextStep(ca, one(ca, \"a1\"), \"Review\", \"APPROVE\");"
                + "moveEntriesToNextStep(ca, one(ca, \"b1\"), \"Review\", \"REJECT\");");
        // The area is then empty and neither entry is checked out. a1's history is expected to
        // show CHECKOUT, a BEGINSTEP and ENDSTEP pair for each of Initial, Review and Success,
        // then CHECKIN and DROP.
        assertEquals("0 false false|CHECKOUT BEGINSTEP ENDSTEP BEGINSTEP ENDSTEP BEGINSTEP ENDSTEP CHECKIN DROP \n",
                run("var ca = getColAreaByName(\"A$\"); var c = getCtgByName(\"C$\");"
                        + "out.write(getCountOfEntriesInColArea(ca) + \" \" + isEntryCheckedOutForPrimaryKey(c, \"a1\")"
                        + " + \" \" + isEntryCheckedOutForPrimaryKey(c, \"b1\") + \"|\");"
                        + "var h = getColAreaEntryHistory(\"A$\", \"W$\", \"a1\"); for (var k = 0; k < size(h); k++)"
                        + " { out.write(getColAreaHistoryEventType(h[\"\" + k]) + \" \"); } out.writeln(\"\");"));
    }

    @Test
    public void entriesStayInTheStepWhenItsOutScriptFails() {
        // Stores an OUT function that always throws under /wfl$/ and makes it Review's script,
        // inserted before saveWfl.
        run(BASE.replace("saveWfl(w);", "var o = createOtherOut(\"Review\"); writeln(o, \"function OUT(ca, es) {"
                + " throwError('no'); }\"); closeDeleteWriter(o, \"/wfl$/\"); setWflStepScriptPath(r, \"/wfl$/Review\");"
                + " saveWfl(w);") + AREA);
        run(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToNextStep(ca, one(ca, \"a1\"), \"Review\", \"APPROVE\");");
        // After the failing OUT script, both entries are still counted in Review.
        assertEquals("2\n", run("out.writeln(getCountOfEntriesInColAreaStep(getColAreaByName(\"A$\"), \"Review\"));"));
    }

    @Test
    public void categoriesGoThroughTheAreaOfATree() {
        // A CATEGORY_TREE workflow over tree T$ with category Shoes; here the exits map to a step
        // object r instead of a step name.
        run("var hs = buildSpec(\"H$\", \"PRIMARY_SPEC\"); buildSpecNode(hs, \"H$/name\", 0);"
                + "setPrimaryKeyPath(hs, \"H$/name\"); saveSpec(hs); var t = newCategoryTree(hs, \"T$\");"
                + "buildCategory(t, \"Shoes\"); saveCategoryTree(t); var w = newWorkflow(\"W$\", \"CATEGORY_TREE\");"
                + "var r = createWflStep(w, \"GENERAL\", \"Review\");"
                + "mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", r);"
                + "mapWflStepExitValueToNextStep(r, \"SUCCESS\", \"Success\"); saveWfl(w);"
                + "var ca = newCollaborationArea(\"A$\", w, t); saveColArea(ca); var pk = []; pk[\"0\"] = \"Shoes\";"
                + "checkOutEntries(ca, getEntrySetForPrimaryKeys(t, pk, false), null, false);");
        run("var ca = getColAreaByName(\"A$\"); var pk = []; pk[\"0\"] = \"Shoes\"; moveEntriesToNextStep(ca,"
                + " getEntrySetForPrimaryKeys(getColAreaContainer(ca), pk, false), \"Review\", \"SUCCESS\");");
        // Leaving Review by SUCCESS empties the area and Shoes is no longer checked out of the
        // tree.
        assertEquals("0 false\n", run("out.writeln(getCountOfEntriesInColArea(getColAreaByName(\"A$\")) + \" \""
                + " + isEntryCheckedOutForPrimaryKey(getCategoryTreeByName(\"T$\"), \"Shoes\"));"));
    }

    @Test
    public void automatedNestedAndMergeStepsRouteEntries() {
        // Workflow V$ starts at the AUTOMATED step Sort, whose IN script gives a1 exit A and any
        // other item exit B. A leads into nested workflow N$ with its Check step; B leads into
        // both P1 and P2, which each exit into the MERGE step M.
        run(BASE + "var n = newWorkflow(\"N$\", \"CATALOG\"); var k = createWflStep(n, \"GENERAL\", \"Check\");"
                + "mapWflStepExitValueToNextStep(getWflInitialStep(n), \"SUCCESS\", k);"
                + "mapWflStepExitValueToNextStep(k, \"SUCCESS\", \"Success\"); saveWfl(n);"
                + "var v = newWorkflow(\"V$\", \"CATALOG\"); var t = createWflStep(v, \"AUTOMATED\", \"Sort\");"
                + "var e = []; e[\"0\"] = \"A\"; e[\"1\"] = \"B\"; setWflStepExitValues(t, e);"
                + "var o = createOtherOut(\"Sort\"); writeln(o, \"function IN(ca, es) { forEachCtgItem(i) {"
                + " if (getCtgItemPrimaryKey(i) == 'a1') { setExitValue(i, 'A'); } else { setExitValue(i, 'B'); } } }\");"
                + "closeDeleteWriter(o, \"/wfl$/\"); setWflStepScriptPath(t, \"/wfl$/Sort\");"
                + "var x = createNestedWflStep(v, n); var p1 = createWflStep(v, \"GENERAL\", \"P1\");"
                + "var p2 = createWflStep(v, \"GENERAL\", \"P2\"); var m = createWflStep(v, \"MERGE\", \"M\");"
                + "mapWflStepExitValueToNextStep(getWflInitialStep(v), \"SUCCESS\", t);"
                + "mapWflStepExitValueToNextStep(t, \"A\", x); var both = []; both[\"0\"] = p1; both[\"1\"] = p2;"
                + "mapWflStepExitValueToNextStep(t, \"B\", both); mapWflStepExitValueToNextStep(x, \"SUCCESS\", \"Success\");"
                + "mapWflStepExitValueToNextStep(x, \"FAILURE\", \"Failure\"); mapWflStepExitValueToNextStep(p1, \"SUCCESS\", m);"
                + "mapWflStepExitValueToNextStep(p2, \"SUCCESS\", m); mapWflStepExitValueToNextStep(m, \"SUCCESS\", \"Success\");"
                + "saveWfl(v); var ca = newCollaborationArea(\"A$\", v, c); saveColArea(ca);"
                + "checkOutEntries(ca, getItemSetForCatalog(c), null, false);");
        // The output reads: the count in N$/Check, a space, the counts of P1, P2 and M run
        // together, a space, and the area total.
        String sCounts = "var ca = getColAreaByName(\"A$\"); out.writeln(getCountOfEntriesInColAreaStep(ca, \"N$/Check\")"
                + " + \" \" + getCountOfEntriesInColAreaStep(ca, \"P1\") + getCountOfEntriesInColAreaStep(ca, \"P2\")"
                + " + getCountOfEntriesInColAreaStep(ca, \"M\") + \" \" + getCountOfEntriesInColArea(ca));";
        // a1 waits in N$/Check and b1 in both P1 and P2, yet the area counts 2 entries, so b1 is
        // counted once.
        assertEquals("1 110 2\n", run(sCounts));
        run(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToNextStep(ca, one(ca, \"a1\"), \"N$/Check\", \"SUCCESS\");"
                + "moveEntriesToNextStep(ca, one(ca, \"b1\"), \"P1\", \"SUCCESS\");");
        // a1 has left through N$ to Success and out of the area; b1 has left P1 and waits in M
        // while still in P2.
        assertEquals("0 011 1\n", run(sCounts));
        run(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToNextStep(ca, one(ca, \"b1\"), \"P2\", \"SUCCESS\");");
        // Once P2 is done too, the merge passes b1 on and the area is empty.
        assertEquals("0 000 0\n", run(sCounts));
    }

    @Test
    public void entriesAreReservedReleasedAndAreasLocked() {
        run(BASE + AREA);
        // Expected in order: the reservation succeeds, Admin holds it, one entry is reserved,
        // release succeeds, and a1 is no longer reserved. After lockColArea, checkOutEntries on
        // the locked area yields null, and after unlock the area no longer reads as locked.
        assertEquals("true Admin 1 true false|true true null false\n", run("var ca = getColAreaByName(\"A$\");"
                + "var a = getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\");"
                + "out.write(reserveEntryInStep(ca, a, \"Review\", null) + \" \" + getUsernameForReservedEntryInStep(ca,"
                + " a, \"Review\") + \" \" + getEntrySetSize(getReservedEntriesInStep(ca, \"Review\")) + \" \""
                + " + releaseEntryInStep(ca, a, \"Review\") + \" \" + isEntryReserved(ca, a) + \"|\");"
                + "out.writeln(lockColArea(ca) + \" \" + isColAreaLocked(ca) + \" \" + checkOutEntries(ca,"
                + " getItemSetForCatalog(getCtgByName(\"C$\")), null, true) + \" \" + (unlockColArea(ca)"
                + " && isColAreaLocked(ca)));"));
    }

    @Test
    public void timedOutEntriesLeaveByTheirTimeoutExit() throws InterruptedException {
        // Review gets a timeout of 1 whose TIMEOUT exit leads to the new step Late.
        run(BASE.replace("saveWfl(w);", "setWflStepTimeoutDuration(r, 1); var late = createWflStep(w, \"GENERAL\","
                + " \"Late\"); mapWflStepExitValueToNextStep(r, \"TIMEOUT\", late);"
                + "mapWflStepExitValueToNextStep(late, \"SUCCESS\", \"Success\"); saveWfl(w);") + AREA);
        Thread.sleep(3000);
        // After the 3000 ms sleep both entries are expected to have left Review by timeout and to
        // wait in Late.
        assertEquals("0 2\n", run("var ca = getColAreaByName(\"A$\"); out.writeln(getCountOfEntriesInColAreaStep(ca,"
                + " \"Review\") + \" \" + getCountOfEntriesInColAreaStep(ca, \"Late\"));"));
    }

    @Test
    public void eventsLeftRunningByAnEndedProcessAreTakenUp() throws Exception {
        run(BASE + AREA);
        String[] asIds = run("var e = getColAreaContainer(getColAreaByName(\"A$\")); out.write(getCtgItemId("
                + "getEntryByPrimaryKey(e, \"a1\")) + \" \" + getCtgItemId(getEntryByPrimaryKey(e, \"b1\")));").split(" ");
        // Starts and waits for a short process so its pid belongs to a process that has ended; the
        // second owner is this JVM's own pid.
        Process ended = new ProcessBuilder("true").start();
        ended.waitFor();
        long[] alOwners = { ended.pid(), ProcessHandle.current().pid() };
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("A" + m_sRun);
            IStepAtPath review = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), "Review");
            // Both events and their RUNNING status updates are written in one transaction and
            // committed together.
            ctx.getDBContext().useTransaction();
            for (int i = 0; i < 2; i++) {
                // Saves a REJECT end-step event at Review for a1 and then b1, and marks each
                // RUNNING under its owner pid: a1 under the ended process, b1 under this process.
                int nId = WorkflowEventPersistenceManager.saveNewWorkflowEventToDb(ctx, new EndStepEvent(ca,
                        new int[] { Integer.parseInt(asIds[i]) }, "", review, "REJECT"));
                ctx.getDBContext().executeUpdate("UPDATE twfl_wfe_workflow_event SET wfe_event_status = 'RUNNING',"
                        + " wfe_owner_pid = ? WHERE wfe_id = ?", new Object[] { alOwners[i], nId });
            }
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        Thread.sleep(3000);
        // One entry is expected to remain, still in Review: the event owned by the ended process
        // is taken up and runs, while the one owned by the live process is left.
        assertEquals("1 1\n", run("var ca = getColAreaByName(\"A$\"); out.writeln(getCountOfEntriesInColArea(ca) + \" \""
                + " + getCountOfEntriesInColAreaStep(ca, \"Review\"));"));
    }

    @Test
    public void anApprovalQueuedTwiceByOneUserIsPostedOnce() {
        // Replaces the initial mapping so entries first reach an AND_APPROVAL step Vote performed
        // by Admin, then go to Review on SUCCESS or to Failure on FAILURE.
        run(BASE.replace("mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\");",
                "var v = createWflStep(w, \"AND_APPROVAL\", \"Vote\"); var u = []; u[\"0\"] = \"Admin\";"
                + " setWflStepPerformerUsers(v, u); mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Vote\");"
                + " mapWflStepExitValueToNextStep(v, \"SUCCESS\", \"Review\"); mapWflStepExitValueToNextStep(v, \"FAILURE\", \"Failure\");")
                + AREA);
        int nId = Integer.parseInt(run("out.write(getCtgItemId(getEntryByPrimaryKey(getColAreaContainer("
                + "getColAreaByName(\"A$\")), \"a1\")));"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("A" + m_sRun);
            IStepAtPath vote = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), "Vote");
            ctx.getDBContext().useTransaction();
            assertTrue(-1 != WorkflowEventPersistenceManager.saveNewWorkflowEventToDb(ctx, new EndStepEvent(ca,
                    new int[] { nId }, "", vote, "SUCCESS")));
            // The same SUCCESS event for the same entry and step is refused the second time, with
            // -1.
            assertEquals(-1, WorkflowEventPersistenceManager.saveNewWorkflowEventToDb(ctx, new EndStepEvent(ca,
                    new int[] { nId }, "", vote, "SUCCESS")));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void entriesMoveToAnotherAreaAreAddedAndDropped() {
        // Area B$ runs the same workflow W$ on the same catalog C$.
        run(BASE + AREA + "var b = newCollaborationArea(\"B$\", w, c); saveColArea(b);");
        // Moves a1 from A$ into B$, then builds a new item n1 in B$'s container and adds it at
        // Review; the value written is not checked.
        run(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToColArea(ca, one(ca, \"a1\"), \"B$\");"
                + "var b = getColAreaByName(\"B$\"); var n = newCtgItem(getColAreaContainer(b));"
                + "setEntryAttrib(n, \"S$/sku\", \"n1\"); out.writeln(addEntryIntoColArea(b, n, \"Review\"));");
        // A$ keeps only b1, B$'s Review holds a1 and n1, and n1 does not read as checked out of
        // the source catalog.
        assertEquals("1 2 false\n", run("var a = getColAreaByName(\"A$\"); var b = getColAreaByName(\"B$\");"
                + "out.writeln(getCountOfEntriesInColArea(a) + \" \" + getCountOfEntriesInColAreaStep(b, \"Review\")"
                + " + \" \" + isEntryCheckedOutForPrimaryKey(getColAreaSrcContainer(b), \"n1\"));"));
        // Dropping every entry in B$'s Review empties the area and releases a1 from the catalog.
        run("var b = getColAreaByName(\"B$\"); dropEntries(b, getEntriesInStep(b, \"Review\"));");
        assertEquals("0 false\n", run("var b = getColAreaByName(\"B$\"); out.writeln(getCountOfEntriesInColArea(b)"
                + " + \" \" + isEntryCheckedOutForPrimaryKey(getCtgByName(\"C$\"), \"a1\"));"));
    }

    @Test
    public void workListsAreSavedAndStepsSearched() {
        run(BASE + AREA);
        // Builds a work list holding a1, changes its name to Green and marks it dirty, then saves
        // the marked entries with no area or step given. The search value "B1" differs in case
        // from the stored b1, yet one item is expected, and the steps XML must contain ">Review<".
        String sOut = run("var ca = getColAreaByName(\"A$\");"
                + "var a = getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\"); var l = newWorkEntryList("
                + "getColAreaContainer(ca), null, null); var e = newWorkEntry(a, false); addWorkEntry(l, 0, e);"
                + "setEntryAttrib(a, \"S$/name\", \"Green\"); markWorkEntryDirty(e);"
                + "out.write(getEntrySetSize(getMarkedEntries(l, null, null)) + \" \");"
                + "saveMarkedEntries(l, 0, 1, null, null, null); out.write(getWorkEntryState(e) + \" \""
                + " + getCtgItemAttrib(getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\"), \"S$/name\") + \"|\");"
                + "var f = getItemsInStepByAttribute(ca, \"Review\", \"S$/sku\", \"B1\", \"S$/sku\", true, null, null);"
                + "out.writeln(\"found \" + f[\"ITEMCOUNT\"] + \" \" + (indexOf(getWflStepsXML(ca, null), \">Review<\") > 0));");
        assertTrue(sOut, sOut.startsWith("1 SAVE_SUCCESSFUL Green|") && sOut.endsWith("found 1 true\n"));
    }

    @Test
    public void entriesAreSavedAtAStep() {
        run(BASE + AREA);
        // The same save as above, but at the Review step of the area with a comment; it must still
        // succeed and store Blue.
        assertEquals("SAVE_SUCCESSFUL Blue\n", run("var ca = getColAreaByName(\"A$\");"
                + "var a = getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\"); var l = newWorkEntryList("
                + "getColAreaContainer(ca), null, null); var e = newWorkEntry(a, false); addWorkEntry(l, 0, e);"
                + "setEntryAttrib(a, \"S$/name\", \"Blue\"); markWorkEntryDirty(e);"
                + "saveMarkedEntries(l, 0, 1, ca, \"Review\", \"at the step\"); out.writeln(getWorkEntryState(e) + \" \""
                + " + getCtgItemAttrib(getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\"), \"S$/name\"));"));
    }

    @Test
    public void entriesOfAStepAreFoundBySelection() {
        run(BASE + AREA);
        // The selection names the attribute by its path in brackets and matches b1 only.
        assertEquals("1 true false\n", run("var f = getItemsInStepBySelection(getColAreaByName(\"A$\"), \"Review\","
                + " \"[S$/sku] = 'b1'\", \"S$/sku\", true); out.writeln(f[\"ITEMCOUNT\"] + \" \""
                + " + f[\"ITEMSET\"].containsByPrimaryKey(\"b1\") + \" \" + f[\"ITEMSET\"].containsByPrimaryKey(\"a1\"));"));
    }

    @Test
    public void entriesOfAStepAreFoundByAnAttributeAsWritten() {
        run(BASE + AREA);
        // Uses the five-argument form of the search; only the end of the output is checked.
        String sOut = run("var f = getItemsInStepByAttribute(getColAreaByName(\"A$\"), \"Review\", \"S$/sku\", \"b1\","
                + " \"S$/sku\"); out.writeln(\"found \" + f[\"ITEMCOUNT\"] + \" \" + f[\"ITEMSET\"].containsByPrimaryKey(\"b1\"));");
        assertTrue(sOut, sOut.endsWith("found 1 true\n"));
    }

    @Test
    public void entriesOfAStepAreFoundAndSortedByWhoReservedThem() {
        run(BASE + AREA);
        // The first search finds the one entry reserved by Admin, a1. The second passes an empty
        // attribute and value, sorts by RESERVED BY with false and the arguments 0 and 1;
        // ITEMCOUNT is expected to be 2 and the set is expected to contain a1.
        assertEquals("1 true|2 true\n", run("var ca = getColAreaByName(\"A$\");"
                + "reserveEntryInStep(ca, getEntryByPrimaryKey(getColAreaContainer(ca), \"a1\"), \"Review\", null);"
                + "var f = getItemsInStepByAttribute(ca, \"Review\", \"RESERVED BY\", \"Admin\", \"RESERVED BY\", true,"
                + " null, null); out.write(f[\"ITEMCOUNT\"] + \" \" + f[\"ITEMSET\"].containsByPrimaryKey(\"a1\") + \"|\");"
                + "f = getItemsInStepByAttribute(ca, \"Review\", \"\", \"\", \"RESERVED BY\", false, 0, 1);"
                + "out.writeln(f[\"ITEMCOUNT\"] + \" \" + f[\"ITEMSET\"].containsByPrimaryKey(\"a1\"));"));
    }

    @Test
    public void mistakesAreRefused() {
        run(BASE + AREA);
        // Each of these is expected to fail the script: an unknown area, an exit value the step
        // lacks, a null workflow, a saved workflow with a step mapped to nothing, and an unknown
        // step type.
        fails("checkOutEntries(getColAreaByName(\"NoSuchArea$\"), getItemSetForCatalog(getCtgByName(\"C$\")), null, true);");
        fails(ONE + "var ca = getColAreaByName(\"A$\"); moveEntriesToNextStep(ca, one(ca, \"a1\"), \"Review\", \"MAYBE\");");
        fails("newCollaborationArea(\"X$\", null, getCtgByName(\"C$\"));");
        fails("var w = newWorkflow(\"Y$\", \"CATALOG\"); createWflStep(w, \"GENERAL\", \"Loose\"); saveWfl(w);");
        fails("createWflStep(newWorkflow(\"Z$\", \"CATALOG\"), \"NO_SUCH_TYPE\", \"S\");");
        // An unknown step gives null entries and a count of 0, and checking out a1 again reports
        // ALREADY_CHECKEDOUT in the result keyed by primary key.
        assertEquals("null 0 ALREADY_CHECKEDOUT\n", run("var ca = getColAreaByName(\"A$\");"
                + "out.writeln(getEntriesInStep(ca, \"NoSuchStep\") + \" \" + getCountOfEntriesInColAreaStep(ca,"
                + " \"NoSuchStep\") + \" \" + checkOutEntries(ca, getItemSetForCatalog(getCtgByName(\"C$\")), null,"
                + " true)[\"a1\"]);"));
    }

    @Test
    public void entriesHeldByAnotherAreNotCheckedOutOrReserved() throws Exception {
        // The area is made without checking any entry out.
        run(BASE + "var ca = newCollaborationArea(\"A$\", w, c); saveColArea(ca);");
        final AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        final int nId = Integer.parseInt(run("out.writeln(getCtgItemId(getCtgItemByPrimaryKey(getCtgByName(\"C$\"),"
                + " \"a1\")));").trim());
        // Takes the item lock on a1 in a separate thread, so the lock is held under that thread
        // and not the test's; join makes sure it is taken before the checkout below.
        Thread holder = new Thread() {
            public void run() {
                ctx.getLockMgr().acquireMasterLock(LockObjectEnum.ITEM_ENUM, nId);
            }
        };
        holder.start();
        holder.join();
        try {
            // a1 is expected to be refused as ENTRY_LOCKED while b1 checks out.
            assertEquals("ENTRY_LOCKED CHECKOUT_SUCCESSFUL\n", run("var r = checkOutEntries(getColAreaByName(\"A$\"),"
                    + " getItemSetForCatalog(getCtgByName(\"C$\")), null, true); out.writeln(r[\"a1\"] + \" \" + r[\"b1\"]);"));
        }
        finally {
            // The holder thread has already ended, so its locks are released by its name.
            ctx.getLockMgr().releaseLocksForThread(holder.getName());
            ctx.getDBContext().cleanUp();
        }
        // Reserves b1 for the new user u$, then tries again for the current user; the second
        // attempt is expected to fail and u$ to remain the holder.
        String sOut = run("var none = []; createUser(\"u$\", \"U\", \"U\", \"u@localhost\", true, \"pw\", none, null, false,"
                + " false, null, null); var ca = getColAreaByName(\"A$\"); var b = getEntryByPrimaryKey(getColAreaContainer(ca), \"b1\");"
                + "out.writeln(reserveEntryInStep(ca, b, \"Review\", \"u$\") + \" \" + reserveEntryInStep(ca, b, \"Review\","
                + " null) + \" \" + getUsernameForReservedEntryInStep(ca, b, \"Review\"));");
        assertTrue(sOut, sOut.endsWith("true false u" + m_sRun + "\n"));
    }
}
