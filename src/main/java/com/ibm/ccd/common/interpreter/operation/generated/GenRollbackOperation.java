/*
 * Script operation that evaluates its child to a JDBC Connection and rolls back that connection's
 * current transaction.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenRollbackOperation extends COperation {
    
    /** The IOperation used to get the value of conn */
    protected IOperation m_iopConn = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopConn = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Connection conn = (Connection) ((m_iopConn != null) ? m_iopConn.invoke(hmContext) : null);
        try {
            conn.rollback();
        } catch (SQLException e) {
            throw new AustinException("Could not rollback", e);
        }
        return null;
    }
}
