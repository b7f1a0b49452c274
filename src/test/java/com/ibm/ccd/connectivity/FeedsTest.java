/*
 * Tests how feed files reach the document store by three routes: a multipart POST to the app
 * server's upload endpoint, a fetch job that reads from FTP or from a PostgreSQL-protocol server,
 * and an import that loads a feed's file into a catalog. It also checks exports and reports sent
 * out by FTP. Class setup writes a source file under an FTP home, starts Apache FtpServer on a
 * free loopback port with one user, and starts the app server on an ephemeral port; teardown stops
 * both. Scripts queue work through runJob, and Scheduler.runDue executes the due schedules, so
 * each test calls runDue before it checks any result.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.appsvr.AppServer;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.FetchDbFile;
import com.ibm.ccd.connectivity.common.FetchFtpFile;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduleStatus;
import com.ibm.ccd.scheduler.common.Scheduler;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.HashMap;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Feed files reaching the document store: uploaded through the web start, fetched from an FTP
 * server (Apache FtpServer on loopback) or a PostgreSQL one (H2's) by a feed's fetch job; reports
 * distributed by FTP.
 */
public class FeedsTest {

    /**
     * Shared by every test in the class; it serves home, whose in folder holds the file the fetch
     * job reads and whose out folder receives the distributed report.
     */
    static FtpServer ftp;

    /**
     * Home directory of the single FTP user, kept under ScriptRun.TOP so the fetch test can list
     * what the distribution wrote into out.
     */
    static File home;

    /**
     * Chosen in setUp; the fetch test's data source script passes it as SERVER_PORT.
     */
    static int nFtpPort;

    /**
     * App server started on port 0, so post reads the port actually bound from getURI.
     */
    static Server server;

    /**
     * JUnit makes a new instance per test, so each test gets its own suffix, at most nine digits:
     * nanoTime 12345678901234 gives 678901234. Every "$" in a script is replaced with it, so the
     * feed becomes F678901234 and a CSV path becomes /in/678901234a.csv.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        // Both in and out are created up front: in holds the source file for the fetch job, and
        // out is the target directory of the FTP distribution.
        home = new File(ScriptRun.TOP, "ftp-feeds");
        new File(home, "in").mkdirs();
        new File(home, "out").mkdirs();
        Files.write(new File(home, "in/prices.csv").toPath(), "sku,price\na1,2.50\n".getBytes("UTF-8"));
        // Binding port 0 lets the OS pick a free port; the socket is closed so that the FTP
        // listener can bind the same number.
        ServerSocket ss = new ServerSocket(0);
        nFtpPort = ss.getLocalPort();
        ss.close();
        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(nFtpPort);
        sf.addListener("default", lf.createListener());
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        File users = new File(ScriptRun.TOP, "ftp-feed-users.properties");
        // The properties file must exist before the user manager is built over it, because saving
        // the user writes to it.
        users.createNewFile();
        umf.setFile(users);
        sf.setUserManager(umf.createUserManager());
        BaseUser user = new BaseUser();
        user.setName("feeder");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // WritePermission lets the user store files, which the report distribution into out needs.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        // The user is saved through the manager the server will use, so logins with these
        // credentials are accepted.
        sf.getUserManager().save(user);
        ftp = sf.createServer();
        ftp.start();
        server = AppServer.start(0);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Both servers are shared by all tests, so they are only stopped after the whole class.
        ftp.stop();
        server.stop();
    }

    /**
     * A new feed F$ of trigo, of the data source named (null: none), committed; its id.
     */
    private int feed(String sDataSource) {
        // The context is released in the finally block even when the lookup or the insert throws.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            GenCtgFeeFeed fee = new GenCtgFeeFeed();
            fee.setCompanyId(ctx.getCompanyId());
            fee.setName("F" + m_sRun);
            fee.setType("ITEM_FEED");
            fee.setCharsetName("UTF-8");
            fee.setObjectGroupId(0);
            // A null name leaves the feed without a data source; the upload test relies on this.
            if (null != sDataSource) {
                fee.setDataSourceId(com.ibm.ccd.common.austinBeans.DataSourceBean.getByName(ctx, sDataSource).getId());
            }
            // The returned id is what the upload form sends as feed_id and what Aggregation looks
            // files up by.
            int nId = GenCtgFeeFeedTable.insert(ctx, fee);
            HashMap hm = new HashMap();
            hm.put("feed_id", String.valueOf(nId));
            // The fetch job is named "Fetch F<run>" and carries feed_id as a string; the fetch
            // test starts it by that name with runJob.
            new Job(ctx, "Fetch F" + m_sRun, "FETCH", FetchFtpFile.class, hm).insertToDb();
            return nId;
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * The body and Content-Type are passed through unchanged, so callers can send a well-formed
     * multipart form or a bare CSV. The raw response is returned, and callers cast its body to
     * String.
     */
    private HttpResponse post(String sBody, String sContentType) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.getURI().getPort()
                + "/upload")).header("Content-Type", sContentType).POST(HttpRequest.BodyPublishers.ofString(sBody)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void uploadedFileBecomesTheFeedsNewestFile() throws Exception {
        // The feed has no data source, so the uploaded file is the only file it will have.
        int nFeedId = feed(null);
        // The boundary "b" splits two parts: feed_id, and a file whose name carries a Windows
        // path. The CRLF before the closing "--b--" belongs to the delimiter, so the stored
        // content is "sku\r\nz9".
        String sBody = "--b\r\nContent-Disposition: form-data; name=\"feed_id\"\r\n\r\n" + nFeedId + "\r\n"
                + "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"C:\\in\\items.csv\"\r\n"
                + "Content-Type: text/csv\r\n\r\nsku\r\nz9\r\n--b--\r\n";
        HttpResponse resp = post(sBody, "multipart/form-data; boundary=b");
        String sPath = ((String) resp.body()).trim();
        assertEquals(200, resp.statusCode());
        // Only items.csv survives from the Windows path. It follows digit groups of eight, six and
        // three, inside a folder named after the feed.
        assertTrue(sPath, sPath.matches("/feed_files/F" + m_sRun + "/\\d{8}_\\d{6}_\\d{3}items.csv"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            assertEquals("sku\r\nz9", ctx.getDocStoreMgr().get(sPath).getContent());
            // The FEED_ID attribute ties the document to the feed, so the feed's path list holds
            // exactly this one path.
            assertEquals(String.valueOf(nFeedId), ctx.getDocStoreMgr().get(sPath).getAttribute("FEED_ID"));
            assertEquals(Collections.singletonList(sPath), Aggregation.getFtfDocPathsForFeed(ctx, nFeedId));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // A body that is not multipart is refused with 400.
        assertEquals(400, post("sku", "text/csv").statusCode());
    }

    @Test
    public void fetchJobTakesTheDataSourcesFileAndReportsGoOutByFtp() throws Exception {
        // The script makes an FTP data source S<run> for in/prices.csv and a distribution FD<run>
        // for out on the same server. It also stores a report script that writes "by ftp" and a
        // report FR<run> that uses that distribution.
        ScriptRun.run(("var a = []; a[\"SERVER_ADDRESS\"] = \"127.0.0.1\"; a[\"SERVER_PORT\"] = \"" + nFtpPort + "\";"
                + " a[\"USERNAME\"] = \"feeder\"; a[\"PASSWORD\"] = \"secret\"; a[\"DIRECTORY\"] = \"in\";"
                + " a[\"FILENAME\"] = \"prices.csv\"; createDataSource(\"S$\", \"FTP\", a);"
                + " a[\"DIRECTORY\"] = \"out\"; var d = newDistribution(\"FD$\", \"FTP\", a);"
                + " var w = createOtherOut(\"r\"); write(w, \"out.write(\\\"by ftp\\\");\"); closeDeleteWriter(w, \"/scripts/report/FR$\");"
                + " newReport(\"FR$\", \"FR$\", d);").replace("$", m_sRun));
        // Creating the feed also inserts the "Fetch F<run>" job, which this script runs next.
        int nFeedId = feed("S" + m_sRun);
        // runJob returns schedule ids, and the script joins them with a space, so index 0 is the
        // fetch and index 1 is the report.
        String[] asIds = ScriptRun.run(("out.write(runJob(\"Fetch F$\", \"FETCH\") + \" \" + runJob(\"FR$\", \"REPORT\"));")
                .replace("$", m_sRun)).split(" ");
        Scheduler.runDue();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            for (int i = 0; i < 2; i++) {
                ScheduleStatus st = ScheduleStatus.getLastRunByScheduleId(ctx, Integer.parseInt(asIds[i]));
                // Polls at most 50 times, 200 ms apart (about ten seconds), until the last run has
                // an end time; the assertion then shows the job's return value on failure.
                for (int n = 0; n < 50 && (null == st || null == st.getEnd()); n++) {
                    Thread.sleep(200);
                    st = ScheduleStatus.getLastRunByScheduleId(ctx, Integer.parseInt(asIds[i]));
                }
                assertEquals(st.getReturnValue(), "COMPLETED", st.getStatusEnum().db);
            }
            // The fetched file lands under /public_html/aggregated/ with the source name at its
            // end, and its content equals the FTP file byte for byte.
            String sPath = (String) Aggregation.getFtfDocPathsForFeed(ctx, nFeedId).get(0);
            assertTrue(sPath, sPath.startsWith("/public_html/aggregated/") && sPath.endsWith("prices.csv"));
            assertEquals("sku,price\na1,2.50\n", ctx.getDocStoreMgr().get(sPath).getContent());
            // At least one file in out proves the report went out through the FTP distribution.
            File[] af = new File(home, "out").listFiles();
            assertTrue(af.length > 0);
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void exportJobWritesTheItemsOfItsCatalog() throws Exception {
        // The script builds spec and catalog X<run> keyed on sku with one item k1. It stores an
        // export script that prints each item's key and diff status, then whether start_ver is set
        // and the "who" input, plus a params document holding who=me. It then calls createExport
        // three times and runJob once.
        String sOut = ScriptRun.run(("var s = buildSpec(\"X$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"X$/sku\", 0);"
                + " setPrimaryKeyPath(s, \"X$/sku\"); saveSpec(s); var c = buildCatalog(s, \"X$\", null, getNodeByPath(s, \"X$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"X$/sku\", \"k1\"); saveCtgItem(i);"
                + " var w = createOtherOut(\"x\"); write(w, \"forEachCtgItem(item) { out.write(getCtgItemPrimaryKey(item) + \\\" \\\" + getCtgItemDiffStatus(item) + \\\" \\\"); }"
                + " out.write((start_ver != null) + \\\" \\\" + inputs[\\\"who\\\"]);\"); closeDeleteWriter(w, \"/scripts/export/catalog/X$\");"
                + " w = createOtherOut(\"p\"); write(w, \"who=me\"); closeDeleteWriter(w, \"/x/X$.properties\");"
                + " var o = []; o[\"diffType\"] = \"ALL\"; o[\"sParamsDocPath\"] = \"/x/X$.properties\";"
                + " out.write(createExport(null, \"X$\", null, \"X$\", \"X$\", o) + \" \" + createExport(null, \"X$\", null, \"none\", \"Y$\")"
                + " + \" \" + createExport(null, \"X$\", null, \"X$\", \"X$\") + \"|\" + runJob(\"X$\", \"EXPORT\"));").replace("$", m_sRun));
        // createExport answers with error text instead of throwing. The first call gives "Done",
        // the second names a missing script "none", and the third repeats the name X<run>.
        assertTrue(sOut, sOut.startsWith("Done Error :com.ibm.ccd.common.error.AustinException: Export <Y" + m_sRun
                + ">: no export script <none> Error :com.ibm.ccd.common.error.AustinException: Export <X" + m_sRun + "> exists already|"));
        Scheduler.runDue();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            String[] as = ctx.getDocStoreMgr().getFilesInDir("/exports/X" + m_sRun);
            // "k1 ADDED true me" shows that diffType ALL reports the new item as ADDED, that
            // start_ver is set, and that "who" was read from the params document.
            assertEquals("k1 ADDED true me", ctx.getDocStoreMgr().get(as[0]).getContent());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void importLoadsTheFeedsFileIntoItsCatalog() throws Exception {
        // The file spec reads sku and name as columns 0 and 1 into catalog C<run>, keyed on sku.
        // File a has a1 and b2, and file b renames only a1.
        ScriptRun.run(("var fs = buildSpec(\"FS$\", \"FILE_SPEC\"); buildSpecNode(fs, \"FS$/sku\", 0); buildSpecNode(fs, \"FS$/name\", 1);"
                + " saveSpec(fs); var s = buildSpec(\"P$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"P$/sku\", 0);"
                + " buildSpecNode(s, \"P$/name\", 1); setPrimaryKeyPath(s, \"P$/sku\"); saveSpec(s);"
                + " buildCatalog(s, \"C$\", null, getNodeByPath(s, \"P$/name\"));"
                + " var w = createOtherOut(\"a\"); write(w, \"a1,Apple\\nb2,Banana\\n\"); closeDeleteWriter(w, \"/in/$a.csv\");"
                + " w = createOtherOut(\"b\"); write(w, \"a1,Apricot\\n\"); closeDeleteWriter(w, \"/in/$b.csv\");").replace("$", m_sRun));
        // The import succeeds, and the feed naming catalog "None" fails with an error text
        // appended directly after "Done".
        String sMade = ScriptRun.run(("out.write(createImport(\"I$\", \"ITEM_FEED\", null, \"FS$\", \"C$\", null, null, null, null)"
                + " + \" \" + createFeed(\"J$\", \"ITEM_FEED\", null, \"FS$\", \"None\", null, null, null, null));").replace("$", m_sRun));
        assertTrue(sMade, sMade.endsWith("Done Error :com.ibm.ccd.common.error.AustinException: Feed <J" + m_sRun + ">: no catalog <None>"));
        // Loading into the unknown import "None" yields "Error ", so the last line reads
        // "DoneError <id>". The replaceAll keeps only text after the last newline, and
        // substring(10) skips the ten characters of "DoneError ".
        String sId = ScriptRun.run(("out.write(loadImport(\"I$\", \"/in/$a.csv\") + loadImport(\"None\", \"/in/$a.csv\")"
                + " + \" \" + runJob(\"I$\", \"IMPORT\"));").replace("$", m_sRun)).replaceAll("(?s).*\n", "");
        assertTrue(sId, sId.startsWith("DoneError "));
        Scheduler.runDue();
        // After the scheduled import, the catalog is listed. startAggregationByName then imports
        // file b at once, and the names are listed again.
        String sOut = ScriptRun.run(("out.write(queryJobStatus(" + sId.substring(10) + ") + \" \");"
                + " forEachCtgItem(\"C$\", i) { out.write(getCtgItemPrimaryKey(i) + \"=\" + getCtgItemAttrib(i, \"P$/name\") + \" \"); }"
                + " out.write(\"| \" + startAggregationByName(\"I$\", \"/in/$b.csv\") + \" |\");"
                + " forEachCtgItem(\"C$\", i) { out.write(\" \" + getCtgItemAttrib(i, \"P$/name\")); }").replace("$", m_sRun));
        // The first import loads both rows; the second updates a1 to Apricot and leaves b2, which
        // gives "Apricot Banana".
        assertTrue(sOut, sOut.startsWith("COMPLETED a1=Apple b2=Banana | I" + m_sRun + ": imported /in/" + m_sRun + "b.csv"));
        assertTrue(sOut, sOut.endsWith("| Apricot Banana"));
    }

    @Test
    public void fetchJobOfADatabaseSourceGivesItsFeedTheQuerysRows() throws Exception {
        // The H2 files live in a per-run directory. DATABASE_TO_LOWER folds unquoted identifiers
        // to lower case, as PostgreSQL does.
        File dir = new File(ScriptRun.TOP, "pg" + m_sRun);
        Connection conn = DriverManager.getConnection("jdbc:h2:" + dir.getAbsolutePath() + "/shop;DATABASE_TO_LOWER=TRUE", "shop", "secret");
        conn.createStatement().execute("CREATE TABLE fruit (sku VARCHAR(9), name VARCHAR(9)); INSERT INTO fruit VALUES ('a1', 'Apple'), ('b2', 'Banana')");
        conn.close();
        ServerSocket ss = new ServerSocket(0);
        String sPort = String.valueOf(ss.getLocalPort());
        ss.close();
        // baseDir lets the PostgreSQL-protocol server open the "shop" database by name on the
        // chosen port.
        org.h2.tools.Server pg = org.h2.tools.Server.createPgServer("-pgPort", sPort, "-baseDir", dir.getPath()).start();
        try {
            // File spec, primary spec and catalog each hold sku alone. The db-postgresql data
            // source runs the query against instance shop, and import D<run> uses it before its
            // FETCH job is started.
            ScriptRun.run(("var fs = buildSpec(\"DS$\", \"FILE_SPEC\"); buildSpecNode(fs, \"DS$/sku\", 0); saveSpec(fs);"
                    + " var s = buildSpec(\"DP$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"DP$/sku\", 0); setPrimaryKeyPath(s, \"DP$/sku\");"
                    + " saveSpec(s); buildCatalog(s, \"DC$\", null, getNodeByPath(s, \"DP$/sku\"));"
                    + " var a = []; a[\"SERVER_ADDRESS\"] = \"127.0.0.1\"; a[\"SERVER_PORT\"] = \"" + sPort + "\"; a[\"USERNAME\"] = \"shop\";"
                    + " a[\"PASSWORD\"] = \"secret\"; a[\"instance\"] = \"shop\"; a[\"query\"] = \"SELECT sku, name FROM fruit ORDER BY sku\";"
                    + " createDataSource(\"DB$\", \"db-postgresql\", a); createImport(\"D$\", \"ITEM_FEED\", \"DB$\", \"DS$\", \"DC$\", null, null, null, null);"
                    + " runJob(\"D$\", \"FETCH\");").replace("$", m_sRun));
            // runDue is called before the finally stops the server, so the fetch runs while the
            // database can still be reached.
            Scheduler.runDue();
        }
        finally {
            pg.stop();
        }
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            String sPath = (String) Aggregation.getFtfDocPathsForFeed(ctx, Feed.getByName(ctx, "D" + m_sRun).getFeedId()).get(0);
            // Each row becomes one line, with its columns joined by "|" in query order, for
            // example a1|Apple.
            assertEquals("a1|Apple\nb2|Banana\n", ctx.getDocStoreMgr().get(sPath).getContent());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void fetchFromADatabaseThatCannotBeReachedFails() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            FetchDbFile fetch = new FetchDbFile();
            HashMap hm = new HashMap();
            // Every required parameter is given, as "x", so the parameter check passes and the
            // failure comes from connecting.
            for (String s : fetch.getRequiredParams()) {
                hm.put(s, "x");
            }
            // The failure shows as a false result and the return value "Upload failed", not as an
            // exception.
            assertEquals(false, fetch.execute(ctx, hm));
            assertEquals("Upload failed", fetch.getReturnValue());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void fetchesRefuseWrongParameters() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // An empty parameter map throws AustinException, and each fetch class has its own
            // message.
            new FetchDbFile().execute(ctx, new HashMap());
            fail();
        }
        catch (AustinException e) {
            assertEquals("Not enough hmParameters", e.getMessage());
        }
        try {
            new FetchFtpFile().execute(ctx, new HashMap());
            fail();
        }
        catch (AustinException e) {
            assertEquals("Wrong number of parameters.", e.getMessage());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
