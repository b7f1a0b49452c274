package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.util.Checks;

import java.util.Date;

/**
 * When a job runs: an IMMEDIATE schedule runs it as soon as a scheduler takes it, a ONE_TIME
 * schedule at its date.
 */
public class Schedule {

    protected AustinContext m_ctx;

    protected GenSchSchSchedule m_row;

    /**
     * A schedule of the job starting now, for the context's company and user.
     */
    public Schedule(AustinContext ctx, int nJobId, String sDescription, ScheduleTypeEnum type) {
        this(ctx, new GenSchSchSchedule(-1, new Date(), sDescription, type.db, nJobId, new Date(),
                ctx.getCompanyId(), ctx.getUserId(), 'E'));
    }

    public Schedule(AustinContext ctx, GenSchSchSchedule row) {
        m_ctx = ctx;
        m_row = row;
    }

    /**
     * Stores the schedule; it waits for a scheduler from then on (once the transaction commits).
     */
    public void insertToDb() throws AustinException {
        if (!Checks.isJobIdValid(m_row.getJobId())) {
            throw new AustinException("A schedule needs a job");
        }
        GenSchSchScheduleTable.insert(m_ctx, m_row);
    }

    public int getScheduleId() {
        return m_row.getScheduleId();
    }

    void setJobId(int nJobId) {
        m_row.setJobId(nJobId);
    }
}
