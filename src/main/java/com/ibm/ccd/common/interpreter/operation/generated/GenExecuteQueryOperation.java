/*
 * Runs a query on a connection supplied by the script and returns the live ResultSet rather than
 * copying its rows. Because the result set is returned open, the Statement cannot be closed here.
 * Instead, closeOnCompletion has the driver close it once the caller closes the result set. On
 * failure, the statement is closed before the SQLException is wrapped in an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class GenExecuteQueryOperation
    extends     COperation
{
    protected IOperation m_iopConn = null;
    protected IOperation m_iopSql = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopConn = (IOperation)al.get(0);
        this.m_iopSql = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Connection conn = null;
        String sql = null;

        conn = (this.m_iopConn != null) ? ((Connection)this.m_iopConn.invoke(hmContext)) : null;
        sql = (this.m_iopSql != null) ? ((String)this.m_iopSql.invoke(hmContext)) : null;

        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            stmt.closeOnCompletion();
            return rs;
        }
        catch (SQLException e)
        {
            if (stmt != null)
            {
                try
                {
                    // A close failure is ignored so that the query's own error is the one
                    // reported.
                    stmt.close();
                }
                catch (SQLException eClose)
                {
                }
            }
            throw new AustinException("Could not execute query", e);
        }
    }
}
