/*
 * Runs one SQL update on a connection supplied by the script and returns the affected row count as
 * an Integer. The statement is prepared but no parameters are bound, so the SQL must be complete
 * text. A finally block closes it whether the update succeeds or fails, and SQL errors are
 * rethrown as AustinException carrying the SQL text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenExecuteUpdateOperation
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
        PreparedStatement ps = null;
        Object out = null;

        conn = (this.m_iopConn != null) ? ((Connection)this.m_iopConn.invoke(hmContext)) : null;
        sql = (this.m_iopSql != null) ? ((String)this.m_iopSql.invoke(hmContext)) : null;

        try
        {
            ps = conn.prepareStatement(sql);
            out = new Integer(ps.executeUpdate());
        }
        catch (SQLException e)
        {
            throw new AustinException("Could not execute update for string " + sql, e);
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    // Close failures are swallowed so they never replace the update's result or
                    // its original exception.
                    ps.close();
                }
                catch (SQLException e)
                {
                }
            }
        }

        return out;
    }
}
