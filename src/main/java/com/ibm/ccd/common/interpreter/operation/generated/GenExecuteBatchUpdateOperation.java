/*
 * Runs one SQL statement many times as a JDBC batch on a connection supplied by the script. The
 * values arrive as a map of maps keyed by decimal strings: outer keys "0", "1", ... hold rows, and
 * each row maps "0", "1", ... to parameter values. _invoke turns auto-commit off and leaves it
 * off. It binds each row, adds it to the batch, and executes the batch once without committing.
 * Returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenExecuteBatchUpdateOperation
    extends     COperation
{
    protected IOperation m_iopConn = null;
    protected IOperation m_iopSql = null;
    protected IOperation m_iopBatchValues = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopConn = (IOperation)al.get(0);
        this.m_iopSql = (IOperation)al.get(1);
        this.m_iopBatchValues = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Connection conn = null;
        String sql = null;
        PreparedStatement ps = null;
        HashMap batchValues = null;
        Object out = null;

        conn = (this.m_iopConn != null) ? ((Connection)this.m_iopConn.invoke(hmContext)) : null;
        sql = (this.m_iopSql != null) ? ((String)this.m_iopSql.invoke(hmContext)) : null;
        batchValues = (this.m_iopBatchValues != null) ? ((HashMap)this.m_iopBatchValues.invoke(hmContext)) : null;

        try
        {
            int iUpdatedRows = 0;

            conn.setAutoCommit(false);
            ps = conn.prepareStatement(sql);

            // Rows are looked up as "" + i for i from 0 to size-1, so outer keys must run "0"
            // through size-1 with no gaps.
            for (int i = 0; i < batchValues.size(); i++)
            {
                HashMap currentSet = (HashMap) batchValues.get("" + i);
                // Inner key "" + j binds JDBC parameter j + 1, because JDBC parameter indexes
                // start at 1; for example, row {"0": "abc", "1": 5} binds "abc" to the first ? and
                // 5 to the second.
                for (int j = 0; j < currentSet.size(); j++)
                {
                    {
                        Object o = currentSet.get("" + j);
                        if (o instanceof String)
                        {
                            ps.setString(j + 1, (String)o);
                        }
                        else if (o instanceof Integer)
                        {
                            ps.setInt(j + 1, ((Integer) o).intValue());
                        }
                        else if (o instanceof BigDecimal)
                        {
                            ps.setBigDecimal(j + 1, (BigDecimal) o);
                        }
                        else if (o instanceof Date)
                        {
                            // Subclasses of java.util.Date, such as java.sql.Timestamp, also take
                            // this branch and are rebuilt from their millisecond value.
                            java.sql.Date javaSqlDate = new java.sql.Date(((Date) o).getTime());
                            ps.setDate(j + 1, javaSqlDate);
                        }
                        else
                        {
                            throw new AustinException("Prepared statement parameter of invalid type: " + o.getClass().getName());
                        }
                    }
                }
                ps.addBatch();
            }
            // Execute batch.
            ps.executeBatch();
        }
        catch (SQLException e)
        {
            // Only SQLExceptions are wrapped here, with the SQL text in the message. The
            // AustinException for a bad parameter type propagates unchanged, and ps is still
            // closed by the finally block.
            throw new AustinException("Could not execute batch update for string " + sql, e);
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException eClose)
                {
                    // Ignored so that a close failure does not hide the original outcome.
                }
            }
        }

        out = null;
        return out;
    }
}
