/*
 * Opens a database connection through Connector.openDBConnection from four evaluated string
 * arguments: driver name, database, user id and password. A null argument operation passes a null
 * string through unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.db.Connector;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenOpenJDBCConnectionOperation extends COperation {

	protected IOperation m_iopDriverName = null;
	protected IOperation m_iopDatabase = null;
	protected IOperation m_iopUserid = null;
	protected IOperation m_iopPassword = null;
	
	/**
	 * Arguments are positional and all four are required; a list shorter than four makes al.get
	 * throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopDriverName = (IOperation)al.get(0);
        this.m_iopDatabase = (IOperation)al.get(1);
        this.m_iopUserid = (IOperation)al.get(2);
        this.m_iopPassword = (IOperation)al.get(3);
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String driverName =  ((this.m_iopDriverName != null ) ? (String)this.m_iopDriverName.invoke(hmContext) : null);
		String database =  ((this.m_iopDatabase != null ) ? (String)this.m_iopDatabase.invoke(hmContext) : null);
		String userid =  ((this.m_iopUserid != null ) ? (String)this.m_iopUserid.invoke(hmContext) : null);
		String password =  ((this.m_iopPassword != null ) ? (String)this.m_iopPassword.invoke(hmContext) : null);
		// The connection object from Connector is returned as the operation's value, so the script
		// owns it from here on.
		return Connector.openDBConnection(driverName, database, userid, password);
	}

}
