/*
 * Lets a script hand back a JDBC connection. _invoke evaluates the single argument to a
 * java.sql.Connection and passes it to Connector.releaseDBConnection, then returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.db.Connector;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReleaseJDBCConnectionOperation extends COperation {
    protected IOperation m_iopConn = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopConn = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	// The cast requires the argument to evaluate to a java.sql.Connection.
	  	java.sql.Connection conn = m_iopConn != null ? (java.sql.Connection)m_iopConn.invoke(hmContext) : null;
Connector.releaseDBConnection(conn);
	return null;
	}
}
