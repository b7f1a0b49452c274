/*
 * Looks up user-defined logs with SELECT * queries. READER turns each row into a
 * GenCtgUdlUserDefinedLogs. getByCompanyId gives back all of a company's logs as an array.
 * getByName picks one log by company, name and container.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The user-defined logs of the companies.
 */
public class GenCtgUdlUserDefinedLogsTable {

    /**
     * Depends on the column names that SELECT * returns, as read by the row constructor.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenCtgUdlUserDefinedLogs(rs);
        }
    };

    /**
     * The company's logs, by name.
     */
    public static GenCtgUdlUserDefinedLogs[] getByCompanyId(AustinContext ctx, int nCompanyId) throws AustinException {
        // Covers every container of the company. Sorting by udl_id after udl_name keeps logs with
        // the same name in a stable order.
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tctg_udl_user_defined_logs WHERE udl_company_id = ? ORDER BY udl_name, udl_id",
                new Object[] { new Integer(nCompanyId) }, READER);
        // The array is sized to the list, so it is empty, not null, when the company has no logs.
        return (GenCtgUdlUserDefinedLogs[]) al.toArray(new GenCtgUdlUserDefinedLogs[al.size()]);
    }

    /**
     * The company's log of the name in the container; null when there is none.
     */
    public static GenCtgUdlUserDefinedLogs getByName(AustinContext ctx, int nCompanyId, String sName, int nContainerId,
            String sContainerType) throws AustinException {
        // All four values must match. A null name or container type never matches, because SQL's
        // "= NULL" is never true.
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tctg_udl_user_defined_logs WHERE udl_company_id = ? AND udl_name = ?"
                + " AND udl_container_id = ? AND udl_container_type = ?", new Object[] { new Integer(nCompanyId), sName,
                new Integer(nContainerId), sContainerType }, READER);
        // Without an ORDER BY, the first of several matches comes in no set order.
        return al.isEmpty() ? null : (GenCtgUdlUserDefinedLogs) al.get(0);
    }
}
