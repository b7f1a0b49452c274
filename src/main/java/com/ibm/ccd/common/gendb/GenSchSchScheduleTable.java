package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * The schedules of all companies (the scheduler serves them all).
 */
public class GenSchSchScheduleTable {

    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new GenSchSchSchedule(rs.getInt("sch_id"), rs.getTimestamp("sch_start_time"),
                    rs.getString("sch_description"), rs.getString("sch_type"), rs.getInt("sch_job_id"),
                    rs.getTimestamp("sch_next_run"), rs.getInt("sch_company_id"), rs.getInt("sch_user_id"),
                    rs.getString("sch_enabled").charAt(0));
        }
    };

    /**
     * Stores the schedule under a new id, which it is given; gives back the id.
     */
    public static int insert(AustinContext ctx, GenSchSchSchedule sch) throws AustinException {
        sch.setScheduleId(GenSecDb.nextId(ctx, "seq_sch_id"));
        GenSecDb.update(ctx, "INSERT INTO tsch_sch_schedule (sch_id, sch_start_time, sch_description, sch_type,"
                + " sch_job_id, sch_next_run, sch_company_id, sch_user_id, sch_enabled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { new Integer(sch.getScheduleId()), ts(sch.getStartTime()), sch.getDescription(),
                        sch.getType(), new Integer(sch.getJobId()), ts(sch.getNextRun()),
                        new Integer(sch.getCompanyId()), new Integer(sch.getUserId()), "" + sch.getEnabled() });
        return sch.getScheduleId();
    }

    public static GenSchSchSchedule getById(AustinContext ctx, int nScheduleId) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsch_sch_schedule WHERE sch_id = ?",
                new Object[] { new Integer(nScheduleId) }, READER);
        return al.isEmpty() ? null : (GenSchSchSchedule) al.get(0);
    }

    /**
     * The ids of the waiting schedules due by the date, the earliest first.
     */
    public static ArrayList getDueIds(AustinContext ctx, Date d) throws AustinException {
        return GenSecDb.selectStrings(ctx, "SELECT sch_id FROM tsch_sch_schedule WHERE sch_enabled = 'E'"
                + " AND sch_next_run <= ? ORDER BY sch_next_run, sch_id", new Object[] { ts(d) });
    }

    /**
     * Moves the schedule from one state to another; false when it was not in the first.
     */
    public static boolean updEnabled(AustinContext ctx, int nScheduleId, char cFrom, char cTo) throws AustinException {
        return 1 == GenSecDb.update(ctx, "UPDATE tsch_sch_schedule SET sch_enabled = ? WHERE sch_id = ? AND sch_enabled = ?",
                new Object[] { "" + cTo, new Integer(nScheduleId), "" + cFrom });
    }

    /**
     * Removes the job's schedules that have not run.
     */
    public static int deleteWaitingByJobId(AustinContext ctx, int nJobId) throws AustinException {
        return GenSecDb.update(ctx, "DELETE FROM tsch_sch_schedule WHERE sch_job_id = ? AND sch_enabled = 'E'",
                new Object[] { new Integer(nJobId) });
    }

    static Timestamp ts(Date d) {
        return (null == d) ? null : new Timestamp(d.getTime());
    }
}
