/*
 * Commits the JDBC connection given as the single argument and returns null. An SQLException from
 * any of the three connection calls is turned into an AustinException with the message "Could not
 * commit".
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCommitOperation extends COperation {

    protected IOperation m_iopConn = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopConn = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Connection conn = null;
        if (m_iopConn != null)
            conn = (Connection) m_iopConn.invoke(hmContext);
        try {
            // The auto-commit setting is read before the commit and written back after it, so the
            // connection ends in the same auto-commit mode it started in.
            boolean original_commit = conn.getAutoCommit();
            conn.commit();
            conn.setAutoCommit(original_commit);
        } catch (SQLException e) {
            throw new AustinException("Could not commit", e);
        }
        return null;
    }
}
