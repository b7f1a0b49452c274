/*
 * Tests the script connectors against local resources: a JDK HTTP server that echoes requests, an
 * in-memory H2 database reached through loadJar and the reflective method calls, Ariba attributes
 * with an actionable message, and file download through the application server. The HTTP server is
 * started once before all tests and stopped after them, and tests read its port from it.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.interpreter.ScriptRun;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * sendHttpString against a local HTTP server, JDBC connections, Ariba attributes, alerts.
 */
public class ConnectorsTest {

    static HttpServer http;

    @BeforeClass
    public static void setUp() throws Exception {
        // The TOP system property is set before any script runs.
        System.setProperty("TOP", ScriptRun.TOP);
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort(); a backlog of 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/echo", ex -> {
            // The reply is "method content-type body", so a test can check all three in one
            // string.
            byte[] ab = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            // Any query string makes the handler answer 500, which the failure test uses with
            // "/echo?fail".
            ex.sendResponseHeaders(ex.getRequestURI().getQuery() == null ? 200 : 500, ab.length);
            OutputStream out = ex.getResponseBody();
            out.write(ab);
            out.close();
        });
        http.start();
    }

    @AfterClass
    public static void tearDown() {
        http.stop(0);
    }

    @Test
    public void httpStringsArePosted() {
        // The é checks that the body goes out and comes back as UTF-8.
        assertEquals("POST text/xml <a>é</a>", ScriptRun.run("out.write(sendHttpString(\"http://localhost:"
                + http.getAddress().getPort() + "/echo\", \"<a>é</a>\", \"text/xml\"));"));
    }

    @Test
    public void jdbcConnectionsAreOpenedUsedAndReleased() throws Exception {
        // The H2 jar's path on disk comes from the driver class's code source, so loadJar gets a
        // real file; the missing jar gives false.
        String sJar = new File(org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // SELECT 42 AS N is read back through ResultSet.getString("N") after next moves to the
        // first row.
        assertEquals("true|false|42", ScriptRun.run("out.write(loadJar(\"" + sJar + "\") + \"|\" + loadJar(\"/no/such.jar\"));\n"
                + "var c = openJDBCConnection(\"org.h2.Driver\", \"jdbc:h2:mem:ext\", \"sa\", \"\");\n"
                + "var rs = runJavaMethod(runJavaMethod(c, createJavaMethod(\"java.sql.Connection\", \"createStatement\")),"
                + " createJavaMethod(\"java.sql.Statement\", \"executeQuery\", \"java.lang.String\"), \"SELECT 42 AS N\");\n"
                + "runJavaMethod(rs, createJavaMethod(\"java.sql.ResultSet\", \"next\"));\n"
                + "out.write(\"|\" + runJavaMethod(rs, createJavaMethod(\"java.sql.ResultSet\", \"getString\", \"java.lang.String\"), \"N\"));\n"
                + "releaseJDBCConnection(c);"));
    }

    @Test
    public void aribaAttributesAndAlerts() {
        String[] as = ScriptRun.run("out.write(getAribaAttribute(\"PAYLOADID\") + \"|\" + getAribaAttribute(\"timestamp\") + \"|\""
                + " + getAribaAttribute(\"TRIGODUNS\") + \"|\" + getAribaAttribute(\"colour\") + \"|\""
                + " + (logActionableMessage(\"ORDER\", \"approve\", \"over limit\", null, \"OPEN\") > 0));").split("\\|");
        // The payload id is expected as three dot-separated numbers followed by @localhost.
        assertTrue(as[0], as[0].matches("\\d+\\.\\d+\\.\\d+@localhost"));
        assertTrue(as[1], as[1].matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d([+-]\\d\\d:\\d\\d|Z)"));
        // TRIGODUNS gives nine zeros, an unknown attribute gives "unknown", and logging the
        // message gives a positive number.
        assertEquals("000000000|unknown|true", as[2] + "|" + as[3] + "|" + as[4]);
    }

    @Test
    public void httpAndJdbcMistakesAreRefused() {
        // An empty URL, a 500 answer, an unknown driver class, a URL the driver does not take and
        // a null connection must each be refused.
        WebServiceTest.assertFails("sendHttpString(\"\", \"x\", null);");
        WebServiceTest.assertFails("sendHttpString(\"http://localhost:" + http.getAddress().getPort() + "/echo?fail\", \"x\", null);");
        WebServiceTest.assertFails("openJDBCConnection(\"no.such.Driver\", \"jdbc:x\", null, null);");
        WebServiceTest.assertFails("openJDBCConnection(\"org.h2.Driver\", \"jdbc:other:x\", null, null);");
        WebServiceTest.assertFails("releaseJDBCConnection(null);");
    }

    @Test
    public void catalogFilesAreDownloaded() throws Exception {
        org.eclipse.jetty.server.Server server = com.ibm.ccd.common.appsvr.AppServer.start(0);
        try {
            File dir = new File(com.ibm.ccd.common.util.FileUtils.getDirOffSupplierBase(null, 1, "ctg_files/"));
            // The file is stored under the name derived from the uploaded name, while the download
            // asks for the original name with its space sent as +.
            java.nio.file.Files.write(new File(dir, com.ibm.ccd.common.util.FileUtils
                    .getNameOfUploadedFileOnServerByMD5("pear one.txt")).toPath(), "a pear".getBytes("UTF-8"));
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("http://localhost:"
                    + server.getURI().getPort() + "/download?file_name=pear+one.txt").openConnection();
            assertEquals("a pear", new String(conn.getInputStream().readAllBytes(), "UTF-8"));
            // The header carries the encoded name as given in the request.
            assertEquals("inline; filename=pear+one.txt", conn.getHeaderField("Content-Disposition"));
        }
        finally {
            server.stop();
        }
    }
}
