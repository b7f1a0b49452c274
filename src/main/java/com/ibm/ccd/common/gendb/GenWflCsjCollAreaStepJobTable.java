/*
 * Inserts and lists the jobs scheduled for collaboration-area entries. Unlike the other twfl_
 * table classes here, it runs its statements through GenSecDb rather than GenWflDb. It boxes the
 * ints itself and turns the job date into a Timestamp before binding. getByEntry limits rows to
 * the context's company and maps each one with an inline reader.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The jobs scheduled for collaboration area entries.
 */
public class GenWflCsjCollAreaStepJobTable {

    public static int insert(AustinContext ctx, GenWflCsjCollAreaStepJob csj) throws AustinException {
        // The job date is wrapped in a Timestamp only when present; a null date is bound as null.
        // Every other value is boxed or passed as it is.
        return GenSecDb.update(ctx, "INSERT INTO twfl_csj_coll_area_step_job (csj_company_id, csj_coll_area_id, csj_entry_id,"
                + " csj_step_path_id, csj_job_id, csj_job_name, csj_job_type, csj_job_date, csj_schedule_id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { new Integer(csj.getCompanyId()),
                new Integer(csj.getCollAreaId()), new Integer(csj.getEntryId()), new Integer(csj.getStepPathId()),
                new Integer(csj.getJobId()), csj.getJobName(), csj.getJobType(),
                (null == csj.getJobDate()) ? null : new Timestamp(csj.getJobDate().getTime()), new Integer(csj.getScheduleId()) });
    }

    /**
     * The jobs scheduled for the entry of the collaboration area, the latest first.
     */
    public static GenWflCsjCollAreaStepJob[] getByEntry(AustinContext ctx, int nCollAreaId, int nEntryId) throws AustinException {
        // The company comes from the context rather than a parameter; rows come back by schedule
        // id descending, so the job with the highest schedule id is first.
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM twfl_csj_coll_area_step_job WHERE csj_company_id = ?"
                + " AND csj_coll_area_id = ? AND csj_entry_id = ? ORDER BY csj_schedule_id DESC", new Object[] {
                new Integer(ctx.getCompanyId()), new Integer(nCollAreaId), new Integer(nEntryId) }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        // The Timestamp from the row is stored directly as the job date, since
                        // Timestamp is a subclass of Date.
                        return new GenWflCsjCollAreaStepJob(rs.getInt("csj_company_id"), rs.getInt("csj_coll_area_id"),
                                rs.getInt("csj_entry_id"), rs.getInt("csj_step_path_id"), rs.getInt("csj_job_id"),
                                rs.getString("csj_job_name"), rs.getString("csj_job_type"), rs.getTimestamp("csj_job_date"),
                                rs.getInt("csj_schedule_id"));
                    }
                });
        // Copies the rows into a typed array of the same length.
        return (GenWflCsjCollAreaStepJob[]) al.toArray(new GenWflCsjCollAreaStepJob[al.size()]);
    }
}
