/*
 * Advances a JDBC ResultSet produced by its single argument operation and returns, as a Boolean,
 * whether another row exists; any SQLException is wrapped in an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenNextOperation extends COperation {

    protected IOperation m_iopRs = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopRs = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ResultSet rs = (ResultSet)((this.m_iopRs != null ) ? this.m_iopRs.invoke(hmContext) : null);
		try{
		  // Each call moves the cursor one row, so a script loop calling this repeatedly visits
		  // rows in order and stops on false.
		  return new Boolean(rs.next());
		} catch (SQLException e) {
            throw new AustinException("Could not increment ResultSet", e);
		}
	}

}
