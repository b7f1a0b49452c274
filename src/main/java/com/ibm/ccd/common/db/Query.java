/*
 * Holds one SQL text and its parameters so that the same statement can be run, paged or counted.
 * getRangeQuery and getCountQuery wrap the body in an outer SELECT and keep the WITH prefix in
 * front of it. execute prepares the prefixed text, binds the parameters and passes the result set
 * to the processor.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query run on the connection of the context's DB context, with its parameters (null for none)
 * bound in order.
 */
public class Query implements IQuery {

    protected AustinContext m_ctx;

    /**
     * A WITH clause the query begins with, kept apart so that a range of the query can be taken
     */
    protected String m_sWith;

    protected String m_sQuery;

    protected Object[] m_aoParams;

    protected String m_sErrMsg = "Query failed";

    public Query(AustinContext ctx, String sQuery, Object[] aoParams) {
        this(ctx, null, sQuery, aoParams);
    }

    public Query(AustinContext ctx, String sWith, String sQuery, Object[] aoParams) {
        m_ctx = ctx;
        m_sWith = (null == sWith) ? "" : sWith + "\n";
        m_sQuery = sQuery;
        m_aoParams = aoParams;
    }

    public void setErrMsg(String sErrMsg) {
        m_sErrMsg = sErrMsg;
    }

    public IQuery getRangeQuery(int nStart, int nEnd) {
        // The original parameters come first because the OFFSET and FETCH placeholders follow the
        // wrapped query text.
        Object[] aoParams = new Object[((null != m_aoParams) ? m_aoParams.length : 0) + 2];
        if (null != m_aoParams) {
            System.arraycopy(m_aoParams, 0, aoParams, 0, m_aoParams.length);
        }
        aoParams[aoParams.length - 2] = new Integer(nStart);
        // The last parameter is a row count, not an end: nStart 10 and nEnd 25 bind OFFSET 10 and
        // FETCH 15, and an nEnd before nStart fetches no rows.
        aoParams[aoParams.length - 1] = new Integer(Math.max(0, nEnd - nStart));
        return new Query(m_ctx, m_sWith, "SELECT * FROM (" + m_sQuery + ") OFFSET ? ROWS FETCH NEXT ? ROWS ONLY",
                aoParams);
    }

    public Object execute(IQueryProcessor processor) {
        try {
            // The connection belongs to the DB context and is left open; only the statement and
            // result set are closed here, in finally blocks, even when processing throws.
            Connection conn = m_ctx.getDBContext().getConnection();
            PreparedStatement ps = conn.prepareStatement(m_sWith + m_sQuery);
            try {
                for (int i = 0; (null != m_aoParams) && (i < m_aoParams.length); i++) {
                    ps.setObject(i + 1, m_aoParams[i]);
                }
                ResultSet rs = ps.executeQuery();
                try {
                    return processor.process(rs);
                }
                finally {
                    rs.close();
                }
            }
            finally {
                ps.close();
            }
        }
        catch (Exception e) {
            // Any failure, including one thrown by the processor, becomes unchecked, with the full
            // query text added to the message.
            throw new RuntimeException(m_sErrMsg + ": " + e.getMessage() + "\n" + m_sWith + m_sQuery, e);
        }
    }

    public String toString() {
        return m_sWith + m_sQuery;
    }

    // Collaboration areas

    public IQuery getCountQuery() {
        return new Query(m_ctx, m_sWith, "SELECT COUNT(*) FROM (" + m_sQuery + ")", m_aoParams);
    }
}
