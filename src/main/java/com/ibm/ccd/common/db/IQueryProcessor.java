package com.ibm.ccd.common.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the rows of a query into the value that IQuery.execute returns.
 */
public interface IQueryProcessor {

    public Object process(ResultSet rs) throws SQLException;
}
