/*
 * Starts a Jetty server through AppServer once for the class, then checks its pages. Each test
 * first runs scripts through ScriptRun to create documents, specs, catalogs and items, and then
 * fetches pages with the WebPagesTest helpers, checking the status code and the content. Names and
 * paths carry m_sRun, so data left by earlier runs does not clash with new data. setUp must run
 * before any test and tearDown stops the server at the end.
 */
package com.ibm.ccd.common.appsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.interpreter.ScriptRun;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the web start serves for the last files of the first commit: documents under the
 * addresses getHrefForDocPath gives, the company's activity history (/module/CompanyActivityHistory)
 * and its preference page, an item's page for viewing and the data entry screen of some items.
 */
public class ModulePagesTest {

    static Server server;

    static String sUrl;

    /**
     * The value is nanoTime modulo one billion, at most nine digits. Scripts get it by replacing
     * each "$"; JUnit makes a new instance for each test, so each test method gets its own value.
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        // Port 0 lets the server take any free port; the port actually bound is read back from
        // getURI to build sUrl.
        server = AppServer.start(0);
        sUrl = "http://localhost:" + server.getURI().getPort();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.stop();
    }

    static String get(String sPath, int nStatus) throws IOException {
        // The body of the page at the path, with WebPagesTest.call checking that the response has
        // the given status.
        return WebPagesTest.call(sUrl + sPath, null, null, nStatus);
    }

    @Test
    public void aDocumentIsServedUnderItsHref() throws IOException {
        // The script stores "note one" at "/notes <run>/a b.txt" and prints two hrefs separated by
        // a space. The first is for the same path written without a leading slash and with a
        // doubled slash; the second is for a document never written. The split works because
        // spaces inside an href are encoded as "+".
        String[] as = ScriptRun.run(("var w = createOtherOut(\"n.txt\"); write(w, \"note one\"); closeDeleteWriter(w, \"/notes $/a b.txt\");"
                + " out.write(getHrefForDocPath(\"notes $//a b.txt\") + \" \" + getHrefForDocPath(\"/notes $/none.txt\"));")
                .replace("$", m_sRun)).split(" ");
        // The path is made absolute, the doubled slash is collapsed, and the result is
        // form-encoded: "/" becomes %2F and a space becomes "+".
        assertEquals(sUrl + "/docstore?path=%2Fnotes+" + m_sRun + "%2Fa+b.txt", as[0]);
        assertEquals("note one", get(new URL(as[0]).getFile(), 200));
        get(new URL(as[1]).getFile(), 404);
        get("/docstore?path=/", 400);
        // A failing script surfaces as Ant's BuildException with the message "Script failed".
        try {
            ScriptRun.run("getHrefForDocPath(null);");
            fail("a null path has an href");
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void theActivityHistoryCountsTheEventsTheCompanyChose() throws IOException {
        // This post sends no event fields, so the company has no chosen events, which is what the
        // next check expects.
        WebPagesTest.post(sUrl + "/cal_company_preference.jsp");
        String s = get("/module/CompanyActivityHistory", 200);
        assertTrue(s, s.contains("has not chosen the events of its activity history: choose them at <a href=\"" + sUrl + "/cal_company_preference.jsp\">"));
        s = WebPagesTest.post(sUrl + "/cal_company_preference.jsp", "doc_events", "DOCUMENT_CREATED", "job_events", "JOB_FAILED");
        assertTrue(s, s.contains("Saved: 2 events.") && s.contains("value='DOCUMENT_CREATED' checked") && s.contains("value='ALERT'>"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and the page takes months the same way; the title shows
        // MONTH + 1.
        String sMonth = "&month=" + now.get(Calendar.MONTH) + "&year=" + now.get(Calendar.YEAR);
        // Counting from the current total keeps the check true whatever documents already exist
        // this month. The two writes below add exactly 2.
        int nBefore = total(get("/module/CompanyActivityHistory?doit=1" + sMonth, 200));
        ScriptRun.run(("var w = createOtherOut(\"n.txt\"); closeDeleteWriter(w, \"/history $/1.txt\"); w = createOtherOut(\"n.txt\");"
                + " closeDeleteWriter(w, \"/history $/2.txt\");").replace("$", m_sRun));
        s = get("/module/CompanyActivityHistory?doit=1" + sMonth, 200);
        assertEquals(nBefore + 2, total(s));
        assertTrue(s, s.contains("<title>Activity history (" + now.get(Calendar.YEAR) + " " + (now.get(Calendar.MONTH) + 1) + ")</title>")
                && s.matches("(?s).*<b>" + now.get(Calendar.DAY_OF_MONTH) + "</b>(<br>[^<]*)*<br>Documents created: \\d+</td>.*")
                && s.contains("Jobs failed</td><td>"));
        s = get("/module/CompanyActivityHistory?doit=3&doc_events=DOCUMENT_CREATED" + sMonth, 200);
        assertTrue(s, s.contains("<tr><td>Documents created</td><td align=right>" + (nBefore + 2) + "</td>") && !s.contains("<td>Jobs failed"));
        assertTrue(get("/module/CompanyActivityHistory?doit=1&doc_events=NO_SUCH" + sMonth, 400).contains("No event of the activity history is named [NO_SUCH]"));
        // month=12 is out of range for a month counted from 0, and the error names it as month 13.
        assertTrue(get("/module/CompanyActivityHistory?doit=1&month=12&year=2024", 400).contains("No month 13 of year 2024"));
        get("/module/CompanyActivityHistory?month=May", 400);
        get("/module/NoSuchModule", 404);
        get("/module/..%2FAppServer", 404);
    }

    /** the month's total of documents created */
    static int total(String sPage) {
        // Only the layout of doit=1 has a plain "<td>" after the label. The doit=3 layout uses
        // align=right, so total would fail on it.
        Matcher m = Pattern.compile("<tr><td>Documents created</td><td>(\\d+)</td></tr>").matcher(sPage);
        assertTrue(sPage, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void anItemIsViewedAndItemsAreEditedByTheirIds() throws IOException {
        // The spec has the primary key sku, the catalog uses it, and two items are saved with the
        // keys x and y.
        ScriptRun.run(("var s = buildSpec(\"M$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"M$/sku\", 0); setPrimaryKeyPath(s, \"M$/sku\");"
                + " saveSpec(s); var c = buildCatalog(s, \"N$\", null, getNodeByPath(s, \"M$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"M$/sku\", \"x\"); saveCtgItem(i);"
                + " i = newCtgItem(c); setEntryAttrib(i, \"M$/sku\", \"y\"); saveCtgItem(i);").replace("$", m_sRun));
        String s = get("/entry?catalog=N" + m_sRun + "&item=x&view=true", 200);
        assertTrue(s, s.contains("value='x' size='60' maxlength='3000' disabled>") && !s.contains("value='Save'"));
        // Looks up y's entry id by its primary key, since /items takes ids rather than keys.
        String sY = ScriptRun.run(("out.write(getEntryId(getCtgItemByPrimaryKey(getCtgByName(\"N$\"), \"y\")));").replace("$", m_sRun));
        s = get("/items?catalog=N" + m_sRun + "&items=" + sY, 200);
        assertTrue(s, s.contains("new Array(\"y\", \"-1\", \"-1\")") && s.contains("&amp;items=" + sY + "'"));
    }
}
