/*
 * Returns a connection to a DBContext from a script. _invoke evaluates the context and connection
 * arguments. It rolls back any open work, switches the connection back to auto-commit, and then
 * gives it to the context's releaseNewConnection.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenReleaseWPCDBConnectionOperation extends COperation {
    protected IOperation m_iopDbCtx = null;
    protected IOperation m_iopConn = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopDbCtx = (IOperation) al.get(0);
	  	m_iopConn = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	DBContext dbCtx = m_iopDbCtx != null ? (DBContext)m_iopDbCtx.invoke(hmContext) : null;
	  	java.sql.Connection conn = m_iopConn != null ? (java.sql.Connection)m_iopConn.invoke(hmContext) : null;
// Rolling back first means uncommitted changes are not carried into the next use of the
// connection, and restoring auto-commit resets the connection's transaction mode before it is
// released.
try {
    conn.rollback();
    conn.setAutoCommit(true);
} catch (SQLException e) {
    // A SQLException from either call is wrapped in an AustinException, and the connection is then
    // not released.
    throw new AustinException("Unable to rollback or reset connection", e);
}
dbCtx.releaseNewConnection(conn);
	return null;
	}
}
