package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.util.IExecutable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A job of a company: its name and type (REPORT, IMPORT, EXPORT ...), the class it runs (an
 * IExecutable) with its parameters, and the user it runs as. Schedules say when it runs.
 */
public class Job {

    protected AustinContext m_ctx;
    protected int m_nJobId = -1;
    protected int m_nCompanyId;
    protected int m_nUserId;
    protected String m_sName;
    protected String m_sType;
    protected String m_sExecutable;
    protected String m_sDescription;
    protected HashMap m_hmParameters = new HashMap();
    protected ArrayList m_alNewSchedules = new ArrayList();

    /**
     * A new job of the context's company and user, running the class with the parameters (name
     * to String value).
     */
    public Job(AustinContext ctx, String sName, String sType, Class executable, HashMap hmParameters) {
        m_ctx = ctx;
        m_nCompanyId = ctx.getCompanyId();
        m_nUserId = ctx.getUserId();
        m_sName = sName;
        m_sType = sType;
        m_sExecutable = executable.getName();
        m_sDescription = sType + " " + sName;
        if (null != hmParameters) {
            m_hmParameters.putAll(hmParameters);
        }
    }

    protected Job(ResultSet rs) throws SQLException {
        m_nJobId = rs.getInt("job_id");
        m_nCompanyId = rs.getInt("job_company_id");
        m_nUserId = rs.getInt("job_user_id");
        m_sName = rs.getString("job_name");
        m_sType = rs.getString("job_type");
        m_sExecutable = rs.getString("job_executable");
        m_sDescription = rs.getString("job_description");
    }

    static final GenSecDb.RowReader READER = new GenSecDb.RowReader() {
        public Object read(ResultSet rs) throws SQLException {
            return new Job(rs);
        }
    };

    /**
     * The job with the id, of whichever company (the scheduler serves them all).
     *
     * @throws AustinException when there is none
     */
    public static Job getById(AustinContext ctx, int nJobId) throws AustinException {
        ArrayList al = GenSecDb.select(ctx, "SELECT * FROM tsch_job_job WHERE job_id = ?",
                new Object[] { new Integer(nJobId) }, READER);
        if (al.isEmpty()) {
            throw new AustinException("No job with id <" + nJobId + ">");
        }
        Job job = (Job) al.get(0);
        job.m_ctx = ctx;
        ArrayList alParams = GenSecDb.select(ctx, "SELECT jbp_name, jbp_value FROM tsch_jbp_job_parameter WHERE jbp_job_id = ?",
                new Object[] { new Integer(nJobId) }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        return new String[] { rs.getString(1), rs.getString(2) };
                    }
                });
        for (Iterator it = alParams.iterator(); it.hasNext();) {
            String[] as = (String[]) it.next();
            job.m_hmParameters.put(as[0], as[1]);
        }
        return job;
    }

    /**
     * The id of the context company's job of the name and type; -1 when there is none.
     */
    public static int getJobIdFromJobNameType(AustinContext ctx, String sJobName, String sJobType) throws AustinException {
        ArrayList al = GenSecDb.selectStrings(ctx, "SELECT job_id FROM tsch_job_job WHERE job_company_id = ?"
                + " AND job_name = ? AND job_type = ?", new Object[] { new Integer(ctx.getCompanyId()), sJobName, sJobType });
        return al.isEmpty() ? -1 : Integer.parseInt((String) al.get(0));
    }

    /**
     * Adds a schedule the next insertToDb stores.
     */
    public void addSchedule(Schedule sch) {
        m_alNewSchedules.add(sch);
    }

    /**
     * Stores the job when new, with its parameters, and the schedules added since.
     */
    public void insertToDb() throws AustinException {
        if (m_nJobId < 0) {
            m_nJobId = GenSecDb.nextId(m_ctx, "seq_job_id");
            GenSecDb.update(m_ctx, "INSERT INTO tsch_job_job (job_id, job_company_id, job_user_id, job_name, job_type,"
                    + " job_executable, job_description) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
                    new Integer(m_nJobId), new Integer(m_nCompanyId), new Integer(m_nUserId), m_sName, m_sType,
                    m_sExecutable, m_sDescription });
            for (Iterator it = m_hmParameters.keySet().iterator(); it.hasNext();) {
                String sName = (String) it.next();
                GenSecDb.update(m_ctx, "INSERT INTO tsch_jbp_job_parameter (jbp_job_id, jbp_name, jbp_value) VALUES (?, ?, ?)",
                        new Object[] { new Integer(m_nJobId), sName, m_hmParameters.get(sName) });
            }
        }
        for (Iterator it = m_alNewSchedules.iterator(); it.hasNext();) {
            Schedule sch = (Schedule) it.next();
            sch.setJobId(m_nJobId);
            sch.insertToDb();
        }
        m_alNewSchedules.clear();
    }

    /**
     * Removes the job, its parameters and its schedules that have not run.
     */
    public void delete() throws AustinException {
        Object[] aoId = new Object[] { new Integer(m_nJobId) };
        GenSchSchScheduleTable.deleteWaitingByJobId(m_ctx, m_nJobId);
        GenSecDb.update(m_ctx, "DELETE FROM tsch_jbp_job_parameter WHERE jbp_job_id = ?", aoId);
        GenSecDb.update(m_ctx, "DELETE FROM tsch_job_job WHERE job_id = ?", aoId);
    }

    /**
     * A new instance of the class the job runs.
     */
    public IExecutable newExecutable() throws AustinException {
        try {
            return (IExecutable) Class.forName(m_sExecutable).getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new AustinException("Job <" + m_sName + "> cannot run <" + m_sExecutable + ">", e);
        }
    }

    public int getJobId() { return m_nJobId; }
    public int getCompanyId() { return m_nCompanyId; }
    public int getUserId() { return m_nUserId; }
    public String getName() { return m_sName; }
    public String getType() { return m_sType; }
    public String getDescription() { return m_sDescription; }

    /**
     * A copy of the parameters (name to String value).
     */
    public HashMap getParameters() {
        return new HashMap(m_hmParameters);
    }
}
