/*
 * Tests FTPBean.getFile against an Apache FtpServer started once on a free loopback port. Its
 * user's home holds feeds/items.csv. The test checks three cases: a good fetch copies the file
 * into the document store, a wrong password fails with a message naming the remote file, and a
 * missing file leaves no document behind.
 */
package com.ibm.ccd.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.util.FTPBean;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fetching files from an FTP server (Apache FtpServer on loopback) into the document store.
 */
public class FtpTest {

    /**
     * Shared by the single test and stopped after the class.
     */
    static FtpServer ftp;

    /**
     * Kept as a string because FTPBean takes the port that way; setUp parses it for the listener.
     */
    static String sPort;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("TOP", ScriptRun.TOP);
        File home = new File(ScriptRun.TOP, "ftp-home");
        new File(home, "feeds").mkdirs();
        Files.write(new File(home, "feeds/items.csv").toPath(), "sku,name\n1,pear\n".getBytes("UTF-8"));
        // Port 0 lets the OS pick a free port, and the socket is closed so the listener can bind
        // that number.
        ServerSocket ss = new ServerSocket(0);
        sPort = String.valueOf(ss.getLocalPort());
        ss.close();
        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(Integer.parseInt(sPort));
        sf.addListener("default", lf.createListener());
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        // This user file is separate from the one FeedsTest uses, so the two classes don't share
        // FTP users.
        File users = new File(ScriptRun.TOP, "ftp-users.properties");
        users.createNewFile();
        umf.setFile(users);
        sf.setUserManager(umf.createUserManager());
        BaseUser user = new BaseUser();
        user.setName("feeder");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        sf.getUserManager().save(user);
        ftp = sf.createServer();
        ftp.start();
    }

    @AfterClass
    public static void tearDown() {
        ftp.stop();
    }

    @Test
    public void filesAreFetchedIntoTheDocStore() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // The bean is built per company with host and port, and getMessage holds the error
            // text after a failed getFile.
            FTPBean bean = new FTPBean(ctx.getCompanyId(), "localhost", sPort);
            assertTrue(bean.getMessage(), bean.getFile(ctx, "feeder", "secret", "BINARY", "/feeds/", "items.csv", "/ftp/items.csv"));
            assertEquals("sku,name\n1,pear\n", ctx.getDocStoreMgr().get("/ftp/items.csv").getContent());
            // The directory is given without slashes here, yet the message below still names
            // /feeds/items.csv, so both forms reach the same remote path.
            assertFalse(bean.getFile(ctx, "feeder", "wrong", "BINARY", "feeds", "items.csv", "/ftp/x.csv"));
            assertTrue(bean.getMessage(), bean.getMessage().startsWith("Could not retrieve ftp://localhost:" + sPort + "/feeds/items.csv"));
            assertFalse(bean.getFile(ctx, "feeder", "secret", "BINARY", "feeds", "none.csv", "/ftp/x.csv"));
            // The missing remote file produced no document at the target path.
            assertEquals(null, ctx.getDocStoreMgr().get("/ftp/x.csv", false));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
