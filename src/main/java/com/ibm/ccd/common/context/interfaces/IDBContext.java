package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;

/**
 * A context's access to the database: one connection, in auto-commit mode unless a transaction
 * is open.
 */
public interface IDBContext {

    /**
     * Opens a transaction; joins the one already open.
     */
    public void useTransaction() throws AustinException;

    /**
     * Opens a transaction; with bCommitOpen, commits the one already open first.
     */
    public void useTransaction(boolean bCommitOpen) throws AustinException;

    public void useTransaction(boolean bCommitOpen, boolean bNew) throws AustinException;

    public boolean inTransaction();

    public void commit() throws AustinException;

    public void rollback() throws AustinException;

    /**
     * Rolls back what is still open and gives the connection back to the pool.
     */
    public void cleanUp();

    public void setDoNotLog(boolean bDoNotLog);

    public Connection getConnection() throws AustinException;

    public IQuery newQuery(String sQuery);

    public IQuery newQuery(String sTopWithClause, String sQuery, int nStart, int nEnd);

    /**
     * All rows of the query, each as the String values of its columns.
     */
    public String[][] executeQuery(String sQuery) throws AustinException;

    public int executeUpdate(String sQuery) throws AustinException;

    /**
     * As executeQuery, with the values bound to the query's parameters (?), in order.
     */
    public String[][] executeQuery(String sQuery, Object[] aoParams) throws AustinException;

    /**
     * As executeUpdate, with the values bound to the statement's parameters (?), in order.
     */
    public int executeUpdate(String sQuery, Object[] aoParams) throws AustinException;
}
