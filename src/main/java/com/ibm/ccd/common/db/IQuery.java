package com.ibm.ccd.common.db;

/**
 * A query of the database, run with execute; a failure is thrown as a RuntimeException that
 * carries the message set with setErrMsg.
 */
public interface IQuery {

    public Object execute(IQueryProcessor processor);

    public void setErrMsg(String sErrMsg);

    /**
     * The same query restricted to the rows from nStart (0 based) to before nEnd.
     */
    public IQuery getRangeQuery(int nStart, int nEnd);

    // Collaboration areas

    /**
     * The query of the number of rows of this one.
     */
    public IQuery getCountQuery();
}
