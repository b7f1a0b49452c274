package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The runs going on, in whichever process a scheduler runs them: each scheduler keeps a row of
 * each run it has going, refreshed at each of its polls.
 */
public class JobStatus {

    /**
     * The runs of the schedule going on (none or one); a run whose scheduler has not refreshed it
     * within scheduler_stale_seconds does not count.
     */
    public static RunningInfo[] getRunningBySchId(int nScheduleId) throws AustinException {
        AustinContext ctx = new AustinContext();
        try {
            ArrayList al = GenSecDb.select(ctx, "SELECT run_schedule_id, run_svc_short_name, run_thread_index, run_percent"
                    + " FROM tsch_run_running WHERE run_schedule_id = ? AND run_heartbeat >= ?", new Object[] {
                    new Integer(nScheduleId), staleBefore() }, new GenSecDb.RowReader() {
                        public Object read(ResultSet rs) throws SQLException {
                            return new RunningInfo(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getInt(4));
                        }
                    });
            return (RunningInfo[]) al.toArray(new RunningInfo[al.size()]);
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Runs refreshed before this time count as ended.
     */
    static Timestamp staleBefore() {
        return new Timestamp(System.currentTimeMillis()
                - 1000L * StringUtils.checkInt(Configuration.getValue("scheduler_stale_seconds"), 30));
    }
}
