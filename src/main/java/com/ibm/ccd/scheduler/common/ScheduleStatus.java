/*
 * Keeps the runs of schedules in tsch_sst_schedule_status and reads them back as instances of this
 * class. begin inserts a RUNNING row with its start time under an id the caller supplies, and end
 * later sets the final status, end time and return value on the row with that same id, so the two
 * calls must use one id. getLastRunByScheduleId reads the rows through READER, limited to the
 * context's company.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * One run of a schedule: its status (RUNNING, then COMPLETED, FAILED or STOPPED), when it began
 * and ended, and what the job had to say.
 */
public class ScheduleStatus {

    protected int m_nId;
    protected int m_nScheduleId;
    protected ScheduleStatusEnum m_status;
    protected Date m_dStart;
    protected Date m_dEnd;
    protected String m_sReturnValue;

    /**
     * Fills a fresh instance column by column by name, turning sst_status through
     * getEnumFromDbName; begin never writes sst_end or sst_return_value, so those hold whatever
     * the row has until end runs.
     */
    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            ScheduleStatus st = new ScheduleStatus();
            st.m_nId = rs.getInt("sst_id");
            st.m_nScheduleId = rs.getInt("sst_schedule_id");
            st.m_status = ScheduleStatusEnum.getEnumFromDbName(rs.getString("sst_status"));
            st.m_dStart = rs.getTimestamp("sst_start");
            st.m_dEnd = rs.getTimestamp("sst_end");
            st.m_sReturnValue = rs.getString("sst_return_value");
            return st;
        }
    };

    /**
     * The latest run of the schedule of the context's company; null when it has not run.
     */
    public static ScheduleStatus getLastRunByScheduleId(AustinContext ctx, int nScheduleId) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsch_sst_schedule_status WHERE sst_schedule_id = ?"
                + " AND sst_company_id = ? ORDER BY sst_id DESC", new Object[] { new Integer(nScheduleId),
                new Integer(ctx.getCompanyId()) }, READER);
        // Sorting by sst_id descending puts the highest id first; with rows 7 and 12 for the
        // schedule, 12 is returned.
        return al.isEmpty() ? null : (ScheduleStatus) al.get(0);
    }

    /**
     * Records the start of a run with the id (from seq_sst_id).
     */
    static void begin(AustinContext ctx, int nId, int nScheduleId, int nCompanyId) throws AustinException {
        // The status text is RUNNING_ENUM.db, and the start is taken from this process's clock.
        GenSecDb.update(ctx, "INSERT INTO tsch_sst_schedule_status (sst_id, sst_schedule_id, sst_company_id, sst_status,"
                + " sst_start) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(nId), new Integer(nScheduleId),
                new Integer(nCompanyId), ScheduleStatusEnum.RUNNING_ENUM.db, new Timestamp(System.currentTimeMillis()) });
    }

    /**
     * Records the end of the run.
     */
    static void end(AustinContext ctx, int nId, ScheduleStatusEnum status, String sReturnValue) throws AustinException {
        // Texts longer than 4000 characters keep only their first 4000 (a 5000-character value
        // loses its last 1000); null is stored as is.
        if (null != sReturnValue && sReturnValue.length() > 4000) {
            sReturnValue = sReturnValue.substring(0, 4000);
        }
        // The row is found by sst_id alone, not by schedule or company.
        GenSecDb.update(ctx, "UPDATE tsch_sst_schedule_status SET sst_status = ?, sst_end = ?, sst_return_value = ?"
                + " WHERE sst_id = ?", new Object[] { status.db, new Timestamp(System.currentTimeMillis()), sReturnValue,
                new Integer(nId) });
    }

    public ScheduleStatusEnum getStatusEnum() { return m_status; }
    public int getScheduleId() { return m_nScheduleId; }
    public Date getStart() { return m_dStart; }
    public Date getEnd() { return m_dEnd; }
    public String getReturnValue() { return m_sReturnValue; }
}
