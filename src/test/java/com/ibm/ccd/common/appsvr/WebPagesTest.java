/*
 * Drives the application server end to end over HTTP. setUp stores a widget script, a page script
 * and a failing script in the document store, commits them and starts AppServer on a free port.
 * Each test then builds its own specs, catalogs or workflows through ScriptRun before calling the
 * pages, and most read the stored state back through ScriptRun to check what the pages saved.
 * Requests go through call, which keeps one session cookie per host and port across tests, or
 * through post, which form-encodes name and value pairs onto call. The spell-check test starts a
 * second Jetty server of its own and stops it in a finally block.
 */
package com.ibm.ccd.common.appsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.plugins.SpellCheckPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebPagesTest {

    /**
     * Started once in setUp and stopped in tearDown, so every test shares it.
     */
    static Server server;

    static String sUrl;

    /** A plug-in knowing the words it was told, in en_US only. */
    public static class WordListPlugin extends SpellCheckPlugin {
        /**
         * Static and mutated by addWordToDictionary, so a word added in one request stays known to
         * every instance for the rest of the JVM; the list starts as a, red and pear.
         */
        static List m_alWords = new ArrayList(Arrays.asList(new String[] { "a", "red", "pear" }));

        /**
         * Engine options and lexicons need no loading, since the word list above is the whole
         * dictionary.
         */
        public void loadSpellEngineOptions() {
        }

        public void loadLexicons(String aUserLocale) {
        }

        public List getLexiconList() {
            return Arrays.asList(new String[] { "en_US" });
        }

        /**
         * Writes the servlet context path inside a form; at a root context the path is empty,
         * which is why the test expects <form></form>.
         */
        public void returnEntryForm(HttpServletRequest req, HttpServletResponse resp, ServletContext context) throws IOException {
            resp.getWriter().write("<form>" + context.getContextPath() + "</form>");
        }

        /**
         * Splits the text parameter on single spaces and writes each word not in the list followed
         * by a semicolon, and nothing for known words: a red pair gives pair;. The parameter must
         * be present, since split on a null string throws NullPointerException.
         */
        public void onCheckSpellingBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            for (String s : req.getParameter("text").split(" ")) {
                resp.getWriter().write(m_alWords.contains(s) ? "" : s + ";");
            }
        }

        /**
         * These handlers write nothing; the test drives only the check and addWord actions.
         */
        public void onSubmitBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void onIgnoreBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void onIgnoreAllBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void onChangeBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void onChangeAllBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void onStopCheckingBtn(HttpServletRequest req, HttpServletResponse resp) {
        }

        public void getSpellingEngineOptions(HttpServletRequest req, HttpServletResponse resp) {
        }

        /**
         * Only en_US has a dictionary, so adding a word for fr_FR is expected to be refused.
         */
        public boolean isDictionaryAvailableForLocale(String locale) {
            return "en_US".equals(locale);
        }

        /**
         * Ignores the locale and appends the word, even when it is already in the list.
         */
        public void addWordToDictionary(String word, String locale) {
            m_alWords.add(word);
        }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // TOP has to be set before the context below is initialised.
        System.setProperty("TOP", ScriptRun.TOP);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // The widget script: init builds a button and pulls its clicked property into added,
            // setProperty adds one to n whenever added arrives, and render writes n= and the count
            // before the button.
            ctx.getDocStoreMgr().store("/t/w.script", ("function init() { var b = buildWidget(\"rendering/TextButtonWidget\", \"add\");"
                    + " setWidgetProperty(this, \"b\", b); setWidgetProperty(this, \"n\", 0); pullPropertyFromWidget(\"added\", b, \"clicked\"); }\n"
                    + "function setProperty(name, value) { if (name == \"added\") { setWidgetProperty(this, \"n\", getWidgetProperty(this, \"n\") + 1); } }\n"
                    + "function render(out) { out.write(\"n=\" + getWidgetProperty(this, \"n\") + \" \"); renderWidget(getWidgetProperty(this, \"b\"), out); }")
                    .getBytes("UTF-8"), 0);
            // The page embeds script in <% %> and carries ATTR_JSPLIKE set to true; its block
            // builds a ScriptWidget named sw on /t/w.script and renders it inside the paragraph.
            ctx.getDocStoreMgr().store("/t/page.jsp", "<p><% var w = buildWidget(\"rendering/ScriptWidget\", \"sw\"); setWidgetProperty(w, \"script\", \"/t/w.script\"); renderWidget(w, out); %></p>".getBytes("UTF-8"), 0)
                    .setAttribute("ATTR_JSPLIKE", "true");
            // A script calling an undefined function, used to get the 500 response.
            ctx.getDocStoreMgr().store("/t/bad.script", "nosuchop();".getBytes("UTF-8"), 0);
            // Commits before cleanUp, which runs in finally even when a store throws.
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // Port 0 lets the system choose a free port; sUrl is then built from the port the server
        // reports.
        server = AppServer.start(0);
        sUrl = "http://localhost:" + server.getURI().getPort();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.stop();
    }

    /** the session cookie of each server (by port), kept here rather than by a cookie handler of the JVM */
    static java.util.HashMap s_hmCookies = new java.util.HashMap();

    /**
     * Sends one request and returns the body as UTF-8 text, asserting the status first with the
     * URL as the failure message. A GET is made when sPost is null; otherwise sPost is written as
     * the body with sContentType. The cookie saved for this host and port goes out with the
     * request, and any Set-Cookie in the reply replaces it with its part before the first
     * semicolon, so successive calls, across tests too, stay in one session per server.
     */
    static String call(String sUrl, String sPost, String sContentType, int nStatus) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(sUrl).openConnection();
        // The key is host and port, e.g. localhost:53124, so the main server and the spell-check
        // server keep separate cookies.
        String sServer = new URL(sUrl).getAuthority();
        // Request headers must be set before the body is written or the response read, since
        // either opens the connection.
        if (s_hmCookies.containsKey(sServer)) {
            c.setRequestProperty("Cookie", (String) s_hmCookies.get(sServer));
        }
        if (null != sPost) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", sContentType);
            c.getOutputStream().write(sPost.getBytes("UTF-8"));
        }
        // Reading the response code sends the request, after the body has been written.
        assertEquals(sUrl, nStatus, c.getResponseCode());
        if (null != c.getHeaderField("Set-Cookie")) {
            s_hmCookies.put(sServer, c.getHeaderField("Set-Cookie").split(";")[0]);
        }
        // For 4xx and 5xx statuses getInputStream throws IOException, so the body of an error page
        // is read from the error stream.
        InputStream in = (c.getResponseCode() >= 400) ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString("UTF-8");
    }

    @Test
    public void aScriptPageKeepsItsWidgetsAcrossPostbacks() throws IOException {
        String sPage = sUrl + "/invoker?script=/t/page.jsp";
        String s = call(sPage, null, null, 200);
        // The first GET renders the widget with n=0 inside a form whose action posts back to the
        // same page.
        assertTrue(s, s.contains("<p><script>") && s.contains("action='/invoker?script=/t/page.jsp'>\nn=0 <input type=button id='/sw/add/button'"));
        // Form key of the button's clicked property, URL-encoded: the slashes become %2F, giving
        // %2Fsw%2Fadd%2Fclicked=.
        String sClick = URLEncoder.encode("/sw/add/clicked", "UTF-8") + "=";
        // Both posts carry the cookie call saved from the first GET, so they belong to the same
        // session; after the second click the count must read 2.
        call(sPage, sClick + "1", "application/x-www-form-urlencoded", 200);
        assertTrue(call(sPage, sClick + "2", "application/x-www-form-urlencoded", 200).contains("n=2 "));
        // An undefined function in the script gives 500, a document that does not exist 404, and
        // no script parameter 400.
        assertTrue(call(sUrl + "/invoker?script=/t/bad.script", null, null, 500).contains("The script failed"));
        call(sUrl + "/invoker?script=/t/none.jsp", null, null, 404);
        call(sUrl + "/invoker", null, null, 400);
    }

    /**
     * Builds a form-encoded body from alternating names and values, each URL-encoded, and posts it
     * expecting 200. Example: post(u, "a b", "1", "/x", "y") sends a+b=1&%2Fx=y. An odd count of
     * arguments throws ArrayIndexOutOfBoundsException at the last name.
     */
    static String post(String sUrl, String... asNamesAndValues) throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < asNamesAndValues.length; i += 2) {
            sb.append(i > 0 ? "&" : "").append(URLEncoder.encode(asNamesAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(asNamesAndValues[i + 1], "UTF-8"));
        }
        return call(sUrl, sb.toString(), "application/x-www-form-urlencoded", 200);
    }

    @Test
    public void anItemIsEditedAndFiledUnderCategoriesOnItsPage() throws IOException {
        // A run number of up to nine digits, e.g. 123456789, replaces each $ in the script so
        // specs, trees and catalogs left by earlier runs against the same store do not clash: D$
        // becomes D123456789.
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Builds tree T with Shoes/Boots and Shirts, spec S with sku, a NUMBER price and a FLAG
        // sale, and catalog C on that tree, then saves item boot priced 5.
        ScriptRun.run(("var hs = buildSpec(\"D$\", \"PRIMARY_SPEC\"); buildSpecNode(hs, \"D$/name\", 0); setPrimaryKeyPath(hs, \"D$/name\");"
                + " saveSpec(hs); var t = newCategoryTree(hs, \"T$\"); buildCategory(t, \"Shoes/Boots\"); buildCategory(t, \"Shirts\");"
                + " saveCategoryTree(t); var s = buildSpec(\"S$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"S$/sku\", 0);"
                + " var v = []; v[\"0\"] = \"NUMBER\"; setAttributes(buildSpecNode(s, \"S$/price\", 1), \"TYPE\", v);"
                + " v[\"0\"] = \"FLAG\"; setAttributes(buildSpecNode(s, \"S$/sale\", 2), \"TYPE\", v); setPrimaryKeyPath(s, \"S$/sku\");"
                + " saveSpec(s); var c = buildCatalog(s, \"C$\", t, getNodeByPath(s, \"S$/sku\")); var i = newCtgItem(c);"
                + " setEntryAttrib(i, \"S$/sku\", \"boot\"); setEntryAttrib(i, \"S$/price\", \"5\"); saveCtgItem(i);").replace("$", sRun));
        String sPage = sUrl + "/entry?catalog=C" + sRun + "&item=boot";
        String s = call(sPage, null, null, 200);
        // The price field carries the saved 5, and the NUMBER attribute brings a number validator
        // onto the page.
        assertTrue(s, s.contains("<input type='text' name='S" + sRun + "/price' value='5'") && s.contains("type_validator_number("));
        // Takes the picker's widget path from the first /entry/ctr in the page: the start skips
        // the leading slash and the end is the next slash after ctr, searched from 7 characters
        // in. For /entry/ctr12/SRB this gives entry/ctr12.
        String sPicker = s.substring(s.indexOf("/entry/ctr") + 1, s.indexOf("/", s.indexOf("/entry/ctr") + 7));
        // Searches the picker for BO* with option 1 chosen, which must find exactly the Boots
        // category.
        s = post(sPage, "/" + sPicker + "/SRB/value", "BO*", "/" + sPicker + "/SON/selectedValue", "1", "/" + sPicker + "/SRC/clicked", "1");
        // 21 is the length of type=checkbox value=", so this cuts the value of the first checkbox
        // up to its closing quote.
        String sBoots = s.substring(s.indexOf("type=checkbox value=\"") + 21, s.indexOf("\"", s.indexOf("type=checkbox value=\"") + 21));
        assertTrue(s, s.contains(">1 matches<") && s.contains(">Shoes &gt; Boots</map>"));
        // Selects that category and clicks done; the page reports the tree's categories set and
        // the item saved.
        s = post(sPage, "/" + sPicker + "/selectedCategoriesIdsString", sBoots, "/" + sPicker + "/DON/clicked", "2");
        assertTrue(s, s.contains("<p id=messages>Categories of T" + sRun + " set. Saved.</p>"));
        // A full save with price 7.25 and sale ticked.
        s = post(sPage, "S" + sRun + "/sku", "boot", "S" + sRun + "/price", "7.25", "S" + sRun + "/sale", "true", "save", "Save");
        assertTrue(s, s.contains("<p id=messages>Saved.</p>") && s.contains("value='true' checked"));
        // The price cheap is refused, the message names the field, and the form keeps the rejected
        // text.
        s = post(sPage, "S" + sRun + "/sku", "boot", "S" + sRun + "/price", "cheap", "save", "Save");
        assertTrue(s, s.contains("price: Invalid value [cheap] for an attribute of type NUMBER. Not saved.") && s.contains("value='cheap'"));
        // Read back through the script API: the category path, price 7.25 from the accepted save
        // rather than cheap, and sale true.
        assertEquals("{0=Shoes/Boots} 7.25 true", ScriptRun.run(("var i = getCtgItemByPrimaryKey(getCtgByName(\"C$\"), \"boot\");"
                + " out.write(getCtgItemCategoryPaths(i, \"/\") + \" \" + getEntryAttrib(i, \"S$/price\") + \" \" + getEntryAttrib(i, \"S$/sale\"));")
                .replace("$", sRun)));
        // An item key the catalog lacks gives 404.
        call(sUrl + "/entry?catalog=C" + sRun + "&item=shoe", null, null, 404);
        // Static resources come from the same server; a path climbing out of /js with .. gets 404
        // rather than the class file.
        assertTrue(call(sUrl + "/images/delete_button.gif", null, null, 200).startsWith("<svg"));
        assertTrue(call(sUrl + "/js/tree.js", null, null, 200).contains("function displayDrillDownNode("));
        call(sUrl + "/js/../WebPages.class", null, null, 404);
    }

    @Test
    public void theItemsOfACatalogAreEditedInTheMultiEditGrid() throws IOException {
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Catalog K with no category tree and two items, a at price 3 and b at price 8.
        ScriptRun.run(("var s = buildSpec(\"G$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"G$/sku\", 0); var v = []; v[\"0\"] = \"NUMBER\";"
                + " setAttributes(buildSpecNode(s, \"G$/price\", 1), \"TYPE\", v); setPrimaryKeyPath(s, \"G$/sku\"); saveSpec(s);"
                + " var c = buildCatalog(s, \"K$\", null, getNodeByPath(s, \"G$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"G$/sku\", \"a\"); setEntryAttrib(i, \"G$/price\", \"3\"); saveCtgItem(i);"
                + " i = newCtgItem(c); setEntryAttrib(i, \"G$/sku\", \"b\"); setEntryAttrib(i, \"G$/price\", \"8\"); saveCtgItem(i);").replace("$", sRun));
        String sPage = sUrl + "/items?catalog=K" + sRun;
        String s = call(sPage, null, null, 200);
        // The grid's data array lists sku and price per row in order, closed by the two -1
        // entries.
        assertTrue(s, s.contains("new Array(\"a\", \"3\", \"b\", \"8\", \"-1\", \"-1\")") && s.contains("name='/grid/CHT1/width'"));
        // The DSC control on column header 1 puts b (8) before a (3).
        s = post(sPage, "/grid/CHT1/DSC/clicked", "1");
        assertTrue(s, s.contains("new Array(\"b\", \"8\", \"a\", \"3\", \"-1\", \"-1\")"));
        // Row 0, now b, is ticked and the bulk value 9 applied to column 1; only the ticked row
        // changes and is marked DIRTY.
        s = post(sPage, "/grid/RHD0/CHK/checked", "true", "/grid/CHB1/SCB/value", "9", "/grid/CHB1/SBT/clicked", "2");
        assertTrue(s, s.contains("new Array(\"b\", \"9\", \"a\", \"3\", \"-1\", \"-1\")") && s.contains("/grid/RHD0/RNB/link\", \"DIRTY\")"));
        // Cell keys read /cell/value/<column>/<row>: 1/1 is the price of row 1, item a, set to
        // 4.5.
        s = post(sPage, "/grid/cell/value/1/1", "4.5");
        assertTrue(s, s.contains("new Array(\"b\", \"9\", \"a\", \"4.5\", \"-1\", \"-1\")") && s.contains("/grid/RHD1/RNB/link\", \"DIRTY\")"));
        // Both dirty rows are saved.
        assertTrue(post(sPage, "save", "Save").contains("<p id=messages>2 saved.</p>"));
        // 4.50 is numerically the stored 4.5, so nothing is counted as saved.
        assertTrue(post(sPage, "/grid/cell/value/1/1", "4.50", "save", "Save").contains("<p id=messages>0 saved.</p>"));
        // 1/0 is b's price; lots is not a number, so nothing saves and row 0 is marked FAILED.
        s = post(sPage, "/grid/cell/value/1/0", "lots", "save", "Save");
        assertTrue(s, s.contains("<p id=messages>0 saved.</p>") && s.contains("/grid/RHD0/RNB/link\", \"FAILED\")"));
        // Choosing DB_SYNC in the SBS selector and clicking it leaves row 0 showing DB_SYNC while
        // row 1 still shows FAILED.
        s = post(sPage, "/grid/SBS/SSB/selectedValue", "DB_SYNC", "/grid/SBS/SSB/clicked", "3");
        assertTrue(s, s.contains("/grid/RHD0/RNB/link\", \"DB_SYNC\")") && s.contains("/grid/RHD1/RNB/link\", \"FAILED\")"));
        // Stored values: a at 4.5 and b at 9, printed 9.0; lots never reached the database.
        assertEquals("a 4.5|b 9.0|", ScriptRun.run(("forEachCtgItem(\"K$\", i) { out.write(getCtgItemPrimaryKey(i) + \" \""
                + " + getCtgItemAttrib(i, \"G$/price\") + \"|\"); }").replace("$", sRun)));
        call(sUrl + "/items?catalog=none" + sRun, null, null, 404);
    }

    @Test
    public void sortingDownKeepsEmptyValuesLast() throws IOException {
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Item a has no name while b has x.
        ScriptRun.run(("var s = buildSpec(\"E$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"E$/sku\", 0); buildSpecNode(s, \"E$/name\", 1);"
                + " setPrimaryKeyPath(s, \"E$/sku\"); saveSpec(s); var c = buildCatalog(s, \"K$\", null, getNodeByPath(s, \"E$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"E$/sku\", \"a\"); saveCtgItem(i);"
                + " i = newCtgItem(c); setEntryAttrib(i, \"E$/sku\", \"b\"); setEntryAttrib(i, \"E$/name\", \"x\"); saveCtgItem(i);").replace("$", sRun));
        // Sorting column 1 downwards puts x first and the empty name of a last.
        String s = post(sUrl + "/items?catalog=K" + sRun, "/grid/CHT1/DSC/clicked", "1");
        assertTrue(s, s.contains("new Array(\"b\", \"x\", \"a\", \"\", \"-1\", \"-1\")"));
    }

    @Test
    public void theEntriesInAStepAreSearchedEditedAndSaved() throws IOException {
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Two desks in catalog D, a workflow F whose initial step leads on SUCCESS to Review and
        // whose Review step leads on APPROVE to Success, and collaboration area A over D with
        // every item of the catalog checked out.
        ScriptRun.run(("var s = buildSpec(\"W$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"W$/sku\", 0); buildSpecNode(s, \"W$/name\", 1);"
                + " setPrimaryKeyPath(s, \"W$/sku\"); saveSpec(s); var c = buildCatalog(s, \"D$\", null, getNodeByPath(s, \"W$/name\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"W$/sku\", \"d1\"); setEntryAttrib(i, \"W$/name\", \"Oak desk\"); saveCtgItem(i);"
                + " i = newCtgItem(c); setEntryAttrib(i, \"W$/sku\", \"d2\"); setEntryAttrib(i, \"W$/name\", \"Pine desk\"); saveCtgItem(i);"
                + " var w = newWorkflow(\"F$\", \"CATALOG\"); var r = createWflStep(w, \"GENERAL\", \"Review\");"
                + " var ev = []; ev[\"0\"] = \"APPROVE\"; setWflStepExitValues(r, ev);"
                + " mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Review\");"
                + " mapWflStepExitValueToNextStep(r, \"APPROVE\", \"Success\"); saveWfl(w);"
                + " var ca = newCollaborationArea(\"A$\", w, c); saveColArea(ca); checkOutEntries(ca, getItemSetForCatalog(c), null, false);")
                .replace("$", sRun));
        String sPage = sUrl + "/step?area=A" + sRun + "&step=Review";
        String s = call(sPage, null, null, 200);
        // Both entries are listed in the Review step, with a Save button.
        assertTrue(s, s.contains("new Array(\"d1\", \"Oak desk\", \"d2\", \"Pine desk\", \"-1\", \"-1\")") && s.contains("value='Save'"));
        // Pane 0 shows the step title and a search field for the name attribute.
        s = post(sPage, "/step/TPN/selectedPaneIndex", "0");
        assertTrue(s, s.contains("steptitle'><b>A" + sRun + "</b> Review") && s.contains("name='/step/WRS/RNW/value/W" + sRun + "/name'"));
        // Searching pine keeps only Pine desk, so the match ignores case.
        s = post(sPage, "/step/WRS/RNW/value/W" + sRun + "/name", "pine", "/step/WRS/STB/SRC/clicked", "1");
        assertTrue(s, s.contains("new Array(\"d2\", \"Pine desk\", \"-1\", \"-1\")"));
        // 1/0 is the name column of row 0 of the filtered list, that is d2, renamed and saved.
        s = post(sPage, "/step/MED/cell/value/1/0", "Pine table", "/step/WSB/SAV/clicked", "2");
        assertTrue(s, s.contains("message'>1 saved.<") && s.contains("\"Pine table\""));
        // Pane 1 edits one entry: d2, the first of one, showing the saved name.
        s = post(sPage, "/step/TPN/selectedPaneIndex", "1");
        assertTrue(s, s.contains("topbar'><b>d2</b> (1/1)") && s.contains("name='/step/SED/RNW/value/W" + sRun + "/name' value='Pine table'"));
        // A step name the workflow lacks gives 404.
        call(sUrl + "/step?area=A" + sRun + "&step=Nowhere", null, null, 404);
    }

    @Test
    public void aValueRefusedInSingleEditIsToldAndNotSaved() throws IOException {
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Catalog E with item e1 at price 3 in collaboration area B, whose single step Edit leads
        // on DONE to Success.
        ScriptRun.run(("var s = buildSpec(\"V$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"V$/sku\", 0); var v = []; v[\"0\"] = \"NUMBER\";"
                + " setAttributes(buildSpecNode(s, \"V$/price\", 1), \"TYPE\", v); setPrimaryKeyPath(s, \"V$/sku\"); saveSpec(s);"
                + " var c = buildCatalog(s, \"E$\", null, getNodeByPath(s, \"V$/sku\")); var i = newCtgItem(c); setEntryAttrib(i, \"V$/sku\", \"e1\");"
                + " setEntryAttrib(i, \"V$/price\", \"3\"); saveCtgItem(i); var w = newWorkflow(\"H$\", \"CATALOG\");"
                + " var r = createWflStep(w, \"GENERAL\", \"Edit\"); var ev = []; ev[\"0\"] = \"DONE\"; setWflStepExitValues(r, ev);"
                + " mapWflStepExitValueToNextStep(r, \"DONE\", \"Success\"); mapWflStepExitValueToNextStep(getWflInitialStep(w), \"SUCCESS\", \"Edit\"); saveWfl(w);"
                + " var ca = newCollaborationArea(\"B$\", w, c); saveColArea(ca); checkOutEntries(ca, getItemSetForCatalog(c), null, false);")
                .replace("$", sRun));
        String sPage = sUrl + "/step?area=B" + sRun + "&step=Edit";
        // Expected refusal; the $ here is a placeholder later replaced by the rejected value,
        // since sRun is already concatenated in.
        String sRefused = "message'>0 saved. V" + sRun + "/price: Invalid value [$] for an attribute of type NUMBER. Not saved.<";
        // Pane 1 is the single-entry editor.
        post(sPage, "/step/TPN/selectedPaneIndex", "1");
        String s = post(sPage, "/step/SED/RNW/value/V" + sRun + "/price", "abc", "/step/WSB/SAV/clicked", "1");
        assertTrue(s, s.contains(sRefused.replace("$", "abc")));
        // Pane 2 is the multi-edit grid: column 1, row 0 is set to 4 and saved, so 4 becomes the
        // stored price.
        post(sPage, "/step/TPN/selectedPaneIndex", "2", "/step/MED/cell/value/1/0", "4", "/step/WSB/SAV/clicked", "2");
        post(sPage, "/step/TPN/selectedPaneIndex", "1");
        // After the grid save the single editor refuses xyz too and must show the price field as
        // 4, the value saved in the grid.
        s = post(sPage, "/step/SED/RNW/value/V" + sRun + "/price", "xyz", "/step/WSB/SAV/clicked", "3");
        assertTrue(s, s.contains(sRefused.replace("$", "xyz")) && s.contains("/price' value='4'"));
    }

    @Test
    public void anItemViewedDisablesEveryControl() throws IOException {
        String sRun = "" + System.nanoTime() % 1000000000L;
        ScriptRun.run(("var s = buildSpec(\"F$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"F$/sku\", 0); var v = []; v[\"0\"] = \"FLAG\";"
                + " setAttributes(buildSpecNode(s, \"F$/sale\", 1), \"TYPE\", v); setPrimaryKeyPath(s, \"F$/sku\"); saveSpec(s);"
                + " var i = newCtgItem(buildCatalog(s, \"L$\", null, getNodeByPath(s, \"F$/sku\"))); setEntryAttrib(i, \"F$/sku\", \"f\"); saveCtgItem(i);")
                .replace("$", sRun));
        // view=true opens the item read-only.
        String s = call(sUrl + "/entry?catalog=L" + sRun + "&item=f&view=true", null, null, 200);
        // (?s) lets . span newlines; the item's table must sit inside a disabled fieldset, so
        // every control in it, the sale checkbox among them, is disabled.
        assertTrue(s, s.matches("(?s).*<fieldset disabled><table>\n.*<input type='checkbox' name='F" + sRun + "/sale'.*</table>\n</fieldset>.*"));
    }

    @Test
    public void aDocumentHrefNamesThePortServed() throws IOException {
        // The href is built from the port this server serves, with the path URL-encoded:
        // /t/w.script becomes %2Ft%2Fw.script.
        String sHref = ScriptRun.run("out.write(getHrefForDocPath(\"/t/w.script\"));");
        assertEquals(sUrl + "/docstore?path=%2Ft%2Fw.script", sHref);
        // Following it returns the stored script text.
        assertTrue(call(sHref, null, null, 200).startsWith("function init()"));
    }

    @Test
    public void theHelpCenterListsSearchesAndRelatesItsPages() throws IOException {
        // A search for SCRIPT lists the widgets page but not the entries page.
        String s = call(sUrl + "/help/help_intro.jsp?q=SCRIPT", null, null, 200);
        assertTrue(s, s.contains("<li><a href='/help/widgets'>Widgets on a script page</a></li>") && !s.contains("<li><a href='/help/entries'>"));
        s = call(sUrl + "/help/widgets", null, null, 200);
        // A help page links back to the help center among its related links.
        assertTrue(s, s.contains("<b> Related Links</b>: &nbsp;&nbsp;<a href='/help/help_intro.jsp'><i>Help center</i></a>"));
        call(sUrl + "/help/nothing", null, null, 404);
    }

    @Test
    public void aLookupTableFileIsUploadedWithItsAttributes() throws IOException {
        // Multipart body with boundary XX: the name Colours, spec id 42 and a file part whose file
        // name carries a Windows path.
        String sBody = "--XX\r\nContent-Disposition: form-data; name=\"lkp_name\"\r\n\r\nColours\r\n"
                + "--XX\r\nContent-Disposition: form-data; name=\"lkp_spec_id\"\r\n\r\n42\r\n"
                + "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"C:\\in\\colours.csv\"\r\n\r\nred,1\nblue,2\n\r\n--XX--\r\n";
        String s = call(sUrl + "/upload/lookup", sBody, "multipart/form-data; boundary=XX", 200);
        // Only the base name colours.csv is kept under /lkp_files; 13 bytes is red,1 and blue,2
        // with their two newlines (6 + 7), the CRLF before the closing boundary being part of the
        // delimiter.
        assertTrue(s, s.contains("Lookup Table Colours: /lkp_files/colours.csv (13 bytes, None)"));
        // The spec id becomes the ATTR_SPEC_ID attribute and the content is stored unchanged.
        assertEquals("42|red,1\nblue,2\n", ScriptRun.run("var d = getDocByPath(\"/lkp_files/colours.csv\");"
                + " out.write(getDocAttribute(d, \"ATTR_SPEC_ID\") + \"|\" + getDocContentAsString(d));"));
        // A form with no file part gets 400, as does a body that is not multipart.
        call(sUrl + "/upload/lookup", "--XX\r\nContent-Disposition: form-data; name=\"lkp_name\"\r\n\r\nNone\r\n--XX--\r\n", "multipart/form-data; boundary=XX", 400);
        call(sUrl + "/upload/lookup", "a=b", "application/x-www-form-urlencoded", 400);
    }

    @Test
    public void theSpellCheckPluginIsTheOneSet() throws Exception {
        // The main server has no spell-check servlet mapped.
        call(sUrl + "/spellcheck", null, null, 404);
        Server spell = new Server(0);
        // A separate server with sessions and the AppServer.SessionContexts listener, running
        // WebPages.SpellCheck with the plugin named in its spell_check_plugin init parameter.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.getSessionHandler().addEventListener(new AppServer.SessionContexts());
        ServletHolder holder = new ServletHolder(WebPages.SpellCheck.class);
        holder.setInitParameter("spell_check_plugin", WordListPlugin.class.getName());
        context.addServlet(holder, "/spellcheck");
        spell.setHandler(context);
        spell.start();
        try {
            String s = "http://localhost:" + spell.getURI().getPort() + "/spellcheck";
            // With no action the servlet returns the plugin's entry form; the root context path is
            // empty.
            assertEquals("<form></form>", call(s, null, null, 200));
            // pair is unknown until it is added; a+red+pair decodes to a red pair.
            assertEquals("pair;", call(s + "?action=check&text=a+red+pair", null, null, 200));
            assertEquals("added", call(s + "?action=addWord&word=pair&locale=en_US", null, null, 200));
            // Once added the same text has no unknown word, and the static list keeps pair for the
            // rest of the JVM.
            assertEquals("", call(s + "?action=check&text=a+red+pair", null, null, 200));
            // fr_FR has no dictionary and dance is no action, so both get 400.
            call(s + "?action=addWord&word=poire&locale=fr_FR", null, null, 400);
            call(s + "?action=dance", null, null, 400);
        }
        finally {
            spell.stop();
        }
    }
}
