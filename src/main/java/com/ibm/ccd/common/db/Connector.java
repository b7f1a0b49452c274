package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;
import java.util.jar.JarFile;

/**
 * JDBC connections of scripts to databases other than the server's: the driver class is looked
 * up in the server's class path and in the jars loaded with loadJar.
 */
public class Connector {

    protected static Logger logger = Logger.getLogger(Connector.class.getName());

    protected static ClassLoader m_loader = Connector.class.getClassLoader();

    /**
     * Adds the jar at the absolute path to where drivers are looked up; false when there is no
     * readable jar there.
     */
    public static synchronized boolean loadJar(String sAbsolutePath) {
        File f = (null == sAbsolutePath) ? null : new File(sAbsolutePath);
        if (null == f || !f.isAbsolute()) {
            logger.error("loadJar needs an absolute path, not [" + sAbsolutePath + "]");
            return false;
        }
        try {
            new JarFile(f).close();
            m_loader = new URLClassLoader(new URL[] { f.toURI().toURL() }, m_loader);
            return true;
        }
        catch (IOException e) {
            logger.error("No jar loaded from [" + sAbsolutePath + "]: " + e);
            return false;
        }
    }

    /**
     * A connection through the driver class to the database URL.
     *
     * @throws AustinException for no driver or URL, a driver not found, one that does not take
     *             the URL, or a refused connection
     */
    public static Connection openDBConnection(String sDriverName, String sDatabase, String sUserId,
            String sPassword) throws AustinException {
        if (StringUtils.isEmpty(sDriverName) || StringUtils.isEmpty(sDatabase)) {
            throw new AustinException("openJDBCConnection needs a driver class and a database URL");
        }
        Driver driver;
        try {
            driver = (Driver) Class.forName(sDriverName, true, m_loader).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException e) {
            throw new AustinException("No JDBC driver [" + sDriverName + "]: " + e, e);
        }
        Properties props = new Properties();
        if (null != sUserId) {
            props.setProperty("user", sUserId);
        }
        if (null != sPassword) {
            props.setProperty("password", sPassword);
        }
        try {
            Connection conn = driver.connect(sDatabase, props);
            if (null == conn) {
                throw new AustinException("The driver [" + sDriverName + "] does not take the URL [" + sDatabase + "]");
            }
            return conn;
        }
        catch (SQLException e) {
            throw new AustinException("Could not connect to [" + sDatabase + "]: " + e.getMessage(), e);
        }
    }

    /**
     * Closes the connection.
     *
     * @throws AustinException for a null connection
     */
    public static void releaseDBConnection(Connection conn) throws AustinException {
        if (null == conn) {
            throw new AustinException("releaseJDBCConnection needs a connection");
        }
        try {
            conn.close();
        }
        catch (SQLException e) {
            throw new AustinException("Could not close the connection: " + e.getMessage(), e);
        }
    }
}
