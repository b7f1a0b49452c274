package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.AbstractDBManager;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The DB context of an AustinContext. It takes its connection from the pool
 * (DBManagerInstance) when first needed and keeps it until cleanUp.
 */
public class DBContext implements IDBContext {

    private static Logger logger = Logger.getLogger(DBContext.class.getName());

    protected AustinContext m_ctx;

    protected Connection m_conn = null;

    protected boolean m_bInTransaction = false;

    protected boolean m_bDoNotLog = false;

    public DBContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    public Connection getConnection() throws AustinException {
        if (null == m_conn) {
            m_conn = getPooledConnection();
        }
        return m_conn;
    }

    /**
     * A connection of the pool the current thread is registered with; a thread not registered
     * yet is registered with the default pool, and waits when all its connections are in use.
     */
    protected static Connection getPooledConnection() throws AustinException {
        AbstractDBManager mgr = DBManagerInstance.getInstance();
        String sThread = Thread.currentThread().getName();
        if (!mgr.isThreadRegistered(sThread)) {
            mgr.registerThreadWithPool(sThread, "default", true);
        }
        return mgr.getConnection();
    }

    /**
     * A second connection of the pool, for work outside the context's own transaction; give it
     * back with releaseNewConnection.
     */
    public Connection getNewConnection() throws AustinException {
        return getPooledConnection();
    }

    public void releaseNewConnection(Connection conn) {
        DBManagerInstance.getInstance().closeConnection(conn);
    }

    public void useTransaction() throws AustinException {
        useTransaction(false, false);
    }

    public void useTransaction(boolean bCommitOpen) throws AustinException {
        useTransaction(bCommitOpen, false);
    }

    public void useTransaction(boolean bCommitOpen, boolean bNew) throws AustinException {
        if (m_bInTransaction && (bCommitOpen || bNew)) {
            commit();
        }
        if (!m_bInTransaction) {
            try {
                getConnection().setAutoCommit(false);
            }
            catch (SQLException e) {
                throw new AustinException("Could not start a transaction", e);
            }
            m_bInTransaction = true;
            log("transaction started");
        }
    }

    public boolean inTransaction() {
        return m_bInTransaction;
    }

    public void commit() throws AustinException {
        endTransaction(true);
    }

    public void rollback() throws AustinException {
        endTransaction(false);
    }

    /**
     * Commits or rolls back, and goes back to auto-commit mode.
     */
    protected void endTransaction(boolean bCommit) throws AustinException {
        try {
            if (null != m_conn) {
                if (bCommit) {
                    m_conn.commit();
                }
                else {
                    m_conn.rollback();
                }
                m_conn.setAutoCommit(true);
                log(bCommit ? "transaction committed" : "transaction rolled back");
            }
        }
        catch (SQLException e) {
            runAfterTransaction(false);
            throw new AustinException(bCommit ? "Could not commit" : "Could not roll back", e);
        }
        finally {
            m_bInTransaction = false;
        }
        runAfterTransaction(bCommit);
    }

    public void cleanUp() {
        if (null != m_conn) {
            try {
                if (m_bInTransaction) {
                    rollback();
                }
            }
            catch (AustinException e) {
                logger.error("Could not roll back on clean up", e);
            }
            DBManagerInstance.getInstance().closeConnection(m_conn);
            m_conn = null;
        }
        m_bInTransaction = false;
    }

    public void setDoNotLog(boolean bDoNotLog) {
        m_bDoNotLog = bDoNotLog;
    }

    protected void log(String sMessage) {
        if (!m_bDoNotLog && logger.isDebugEnabled()) {
            logger.debug(sMessage + " on " + Thread.currentThread().getName());
        }
    }

    public IQuery newQuery(String sQuery) {
        return new Query(m_ctx, sQuery, null);
    }

    /**
     * The rows nStart (0 based) to before nEnd of the query, which may begin with a WITH clause
     * given apart.
     */
    public IQuery newQuery(String sTopWithClause, String sQuery, int nStart, int nEnd) {
        return new Query(m_ctx, sTopWithClause, sQuery, null).getRangeQuery(nStart, nEnd);
    }

    public String[][] executeQuery(String sQuery) throws AustinException {
        return QueryExec.rows(m_ctx, getConnection(), sQuery, null);
    }

    public int executeUpdate(String sQuery) throws AustinException {
        return executeUpdate(sQuery, null);
    }

    public String[][] executeQuery(String sQuery, Object[] aoParams) throws AustinException {
        return QueryExec.rows(m_ctx, getConnection(), sQuery, aoParams);
    }

    public int executeUpdate(String sQuery, Object[] aoParams) throws AustinException {
        try {
            PreparedStatement ps = getConnection().prepareStatement(sQuery);
            try {
                for (int i = 0; (null != aoParams) && (i < aoParams.length); i++) {
                    ps.setObject(i + 1, aoParams[i]);
                }
                return ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Update failed: " + sQuery, e);
        }
    }

    // Work waiting for the transaction to be committed (the events it posted)

    protected ArrayList m_alAfterCommit = new ArrayList();

    /**
     * Runs the work once the current transaction is committed (at once when there is none);
     * a rollback drops it.
     */
    public void runAfterCommit(Runnable work) {
        if (!m_bInTransaction) {
            work.run();
        }
        else if (!m_alAfterCommit.contains(work)) {
            m_alAfterCommit.add(work);
        }
    }

    protected void runAfterTransaction(boolean bCommitted) {
        ArrayList al = m_alAfterCommit;
        m_alAfterCommit = new ArrayList();
        for (int i = 0; bCommitted && (i < al.size()); i++) {
            ((Runnable) al.get(i)).run();
        }
    }
}
