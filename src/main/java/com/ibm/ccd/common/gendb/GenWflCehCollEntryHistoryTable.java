/*
 * Writes and queries collection-entry history rows through GenWflDb. insert builds the row object
 * first, from a new seq_ceh_id value, the context's company id and the current time. It then binds
 * those same values into the INSERT, so the returned object matches what was written. getBy
 * assembles a SELECT from optional equality filters and an optional date range, binding values in
 * the order their placeholders are appended. It maps each row back through READER.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the rows of TWFL_CEH_COLL_ENTRY_HISTORY.
 */
public class GenWflCehCollEntryHistoryTable {

    /**
     * Shared mapper handed to GenWflDb.select; builds one history object per result row.
     */
    static final GenWflDb.RowReader READER = new GenWflDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenWflCehCollEntryHistory(rs);
        }
    };

    /**
     * Inserts a row (under a new id) dated now.
     */
    public static GenWflCehCollEntryHistory insert(AustinContext ctx, String sCaName, String sWflName,
            String sStepPath, String sEntryKey, String sEvent, String sUserName, String sData) throws AustinException {
        // The id and date are taken from this object when binding, so the returned row and the
        // stored row agree; GenWflDb binds the Date as a timestamp.
        GenWflCehCollEntryHistory ceh = new GenWflCehCollEntryHistory(GenWflDb.nextId(ctx, "seq_ceh_id"),
                ctx.getCompanyId(), sCaName, sWflName, sStepPath, sEntryKey, sEvent, new Date(), sUserName, sData);
        GenWflDb.update(ctx, "INSERT INTO twfl_ceh_coll_entry_history (ceh_id, ceh_cmp_id, ceh_ca_name, ceh_wfl_name,"
                + " ceh_step_path, ceh_entry_key, ceh_event, ceh_date, ceh_user_name, ceh_data)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { GenWflDb.i(ceh.getId()),
                GenWflDb.i(ceh.getCmpId()), sCaName, sWflName, sStepPath, sEntryKey, sEvent, ceh.getDate(), sUserName,
                sData });
        return ceh;
    }

    /**
     * The rows of the company matching the conditions (columns = ?), oldest first; a null value
     * leaves its column out.
     */
    public static GenWflCehCollEntryHistory[] getBy(AustinContext ctx, int nCmpId, String[] asColumns,
            Object[] aoValues, Date from, Date to) throws AustinException {
        StringBuffer sb = new StringBuffer("SELECT * FROM twfl_ceh_coll_entry_history WHERE ceh_cmp_id = ?");
        ArrayList alParams = new ArrayList();
        alParams.add(GenWflDb.i(nCmpId));
        // asColumns and aoValues are parallel arrays, and aoValues must be at least as long as
        // asColumns. Column names go into the SQL text verbatim; only the values are bound. E.g.
        // columns {ceh_event, ceh_user_name} with values {"approve", null} add just " AND
        // ceh_event = ?" and one parameter.
        for (int i = 0; i < asColumns.length; i++) {
            if (null != aoValues[i]) {
                sb.append(" AND ").append(asColumns[i]).append(" = ?");
                alParams.add(aoValues[i]);
            }
        }
        // Both bounds are inclusive, and either may be null to leave that side of the range open.
        if (null != from) {
            sb.append(" AND ceh_date >= ?");
            alParams.add(from);
        }
        if (null != to) {
            sb.append(" AND ceh_date <= ?");
            alParams.add(to);
        }
        // ceh_id breaks ties between rows with the same date, so rows dated alike still come back
        // in a fixed order.
        sb.append(" ORDER BY ceh_date, ceh_id");
        ArrayList al = GenWflDb.select(ctx, sb.toString(), alParams.toArray(), READER);
        return (GenWflCehCollEntryHistory[]) al.toArray(new GenWflCehCollEntryHistory[al.size()]);
    }
}
