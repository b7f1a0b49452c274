package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Base of the connection managers. The database is H2, embedded, in Oracle compatibility mode,
 * stored under the directory of the db_dir setting (relative to TOP when not absolute). Its
 * schema, src/main/resources/com/ibm/ccd/common/db/schema.sql, is run once per process when the
 * first connection is opened; every statement of it creates only what is absent.
 * <p>
 * m_broker hands out the physical connections; the managers count them against their pools.
 */
public abstract class AbstractDBManager {

    protected static Logger logger = Logger.getLogger(AbstractDBManager.class.getName());

    /**
     * The service type, part of the pool size setting names (db_maxConnection + type + _pool).
     */
    protected static String m_sSvcType = StringUtils.checkString(
            Configuration.getValue("svc_type"), "");

    /**
     * The number of connections that all pools together may hold.
     */
    protected static int m_iMaxConnection = StringUtils.checkInt(
            Configuration.getValue("db_maxConnection"), 0);

    protected static Broker m_broker = new Broker();

    /**
     * A context without company, for the messages of the status page.
     */
    protected AustinContext m_ctx = new AustinContext();

    public abstract Connection getConnection() throws AustinException;

    public abstract void closeConnection(Connection conn);

    public abstract void freeAllConnectionsForThread(String sThreadName);

    public abstract boolean isThreadRegistered(String sThreadName);

    public abstract void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock);

    protected static void logError(String sMessage) {
        logger.error(sMessage);
    }

    /**
     * The database's DBMS_APPLICATION_INFO.SET_CLIENT_INFO: keeps the info as the session
     * variable CLIENT_INFO.
     */
    public static void setClientInfo(Connection conn, String sInfo) throws SQLException {
        java.sql.PreparedStatement ps = conn.prepareStatement("SET @CLIENT_INFO = ?");
        try {
            ps.setString(1, sInfo);
            ps.execute();
        }
        finally {
            ps.close();
        }
    }

    protected StringBuffer _getStatus() {
        return new StringBuffer("<ul>\n");
    }

    /**
     * An HTML description of the pools, threads and connections.
     */
    public String getStatus() {
        return _getStatus().append("</ul>\n").toString();
    }

    /**
     * The source of physical connections: connections freed are kept open and handed out again.
     */
    static class Broker {

        private ArrayList m_alFree = new ArrayList();

        private IdentityHashMap m_hmIds = new IdentityHashMap();

        private int m_nNextId = 1;

        private boolean m_bSchemaChecked = false;

        /**
         * The database file; AUTO_SERVER lets a second process (a script run while the web start
         * runs) share it; VALUE is no keyword, as the given SQL names a column so; BUILTIN_ALIAS_OVERRIDE
         * lets the schema's CHAR function stand for H2's.
         */
        static String getUrl() {
            String sDir = StringUtils.checkString(Configuration.getValue("db_dir"), "db");
            File fDir = new File(sDir);
            if (!fDir.isAbsolute() && (null != System.getProperty("TOP"))) {
                fDir = new File(System.getProperty("TOP"), sDir);
            }
            return "jdbc:h2:" + new File(fDir, StringUtils.checkString(
                    Configuration.getValue("db_name"), "pim")).getAbsolutePath()
                    + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE;BUILTIN_ALIAS_OVERRIDE=TRUE";
        }

        synchronized Connection getConnection() {
            try {
                if (!m_alFree.isEmpty()) {
                    return (Connection) m_alFree.remove(m_alFree.size() - 1);
                }
                Connection conn = DriverManager.getConnection(getUrl(),
                        StringUtils.checkString(Configuration.getValue("db_username"), "sa"),
                        StringUtils.checkString(Configuration.getValue("db_password"), ""));
                m_hmIds.put(conn, new Integer(m_nNextId++));
                if (!m_bSchemaChecked) {
                    try {
                        Statement stmt = conn.createStatement();
                        try {
                            stmt.execute("RUNSCRIPT FROM 'classpath:/com/ibm/ccd/common/db/schema.sql'");
                        }
                        finally {
                            stmt.close();
                        }
                    }
                    catch (SQLException e) {
                        m_hmIds.remove(conn);
                        try {
                            conn.close();
                        }
                        catch (SQLException e2) {
                            logger.error("Could not close a database connection to " + getUrl(), e2);
                        }
                        throw e;
                    }
                    m_bSchemaChecked = true;
                }
                return conn;
            }
            catch (SQLException e) {
                logger.error("Could not open a database connection to " + getUrl(), e);
                return null;
            }
        }

        synchronized void freeConnection(Connection conn) {
            m_alFree.add(conn);
        }

        synchronized int getConnectionId(Connection conn) {
            Integer nId = (Integer) m_hmIds.get(conn);
            return (null != nId) ? nId.intValue() : 0;
        }
    }
}
