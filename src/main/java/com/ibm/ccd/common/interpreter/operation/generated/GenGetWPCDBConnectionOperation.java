/*
 * Evaluates its argument to a DBContext, opens a new JDBC connection from it, turns auto-commit
 * off and returns the connection to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWPCDBConnectionOperation extends COperation {

    /**
     * Argument 0, expected to evaluate to a DBContext.
     */
    protected IOperation m_iopDbCtx     = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopDbCtx = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        DBContext dbCtx = (DBContext)((m_iopDbCtx != null) ? m_iopDbCtx.invoke(hmContext) : null);

        // Each invocation requests a new connection; this method neither closes nor commits it
        // once it is returned.
        Connection conn = dbCtx.getNewConnection();

        try {
            // With auto-commit off, statements on this connection form one transaction until
            // commit or rollback is called on it.
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            // A failure to switch the commit mode is rethrown as an AustinException that wraps the
            // SQLException.
            throw new AustinException("Could not get connection", e);
        }

        return conn;
    }
}
