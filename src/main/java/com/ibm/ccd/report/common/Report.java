/*
 * Ties a report row to a scheduler job. insert() takes an id from seq_rpi_id, stores a REPORT job
 * carrying that id as report_id, then stores the row with the job's id; delete() removes the job
 * before the row. When the scheduler runs the job, execute() reloads the report by report_id
 * through the context's ReportMgr, copies its row into this instance, runs the script and passes
 * the output to the distribution inside one transaction.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScriptJob;

import java.util.Date;
import java.util.HashMap;

/**
 * A report of a company. Run as its job (REPORT, named as the report), it runs its script and
 * hands what the script wrote to out, as the file NAME_yyyyMMdd_HHmmss_SSS.txt, to the report's
 * distribution.
 */
public class Report extends ScriptJob implements IReport {

    public static final String JOB_TYPE = "REPORT";

    public static final String SCRIPT_DIR = "/scripts/report/";

    protected AustinContext m_ctx;

    protected GenRptRpiReportInstance m_rpi;

    protected String m_sDistributionName;

    /**
     * For the scheduler, which runs the report named by the job parameter report_id.
     */
    public Report() {
    }

    /**
     * Package-private: ReportMgr builds reports through it, passing the distribution's name along
     * with the row.
     */
    Report(AustinContext ctx, GenRptRpiReportInstance rpi, String sDistributionName) {
        m_ctx = ctx;
        m_rpi = rpi;
        m_sDistributionName = sDistributionName;
    }

    public int getId() { return m_rpi.getId(); }
    public String getName() { return m_rpi.getName(); }
    public String getScriptName() { return m_rpi.getScriptName(); }
    public String getDistributionName() { return m_sDistributionName; }
    public int getJobId() { return m_rpi.getJobId(); }

    public void insert() throws AustinException {
        // The check comes before any id or job is taken, so a report without a name or script
        // leaves no job behind.
        if (null == m_rpi.getName() || null == m_rpi.getScriptName()) {
            throw new AustinException("A report needs a name and a script");
        }
        m_rpi.setId(GenSecDb.nextId(m_ctx, "seq_rpi_id"));
        HashMap hmParams = new HashMap();
        hmParams.put("report_id", String.valueOf(m_rpi.getId()));
        // The job goes in first because the row stores its id; the job's report_id parameter holds
        // the report id as a string, which execute parses back.
        Job job = new Job(m_ctx, m_rpi.getName(), JOB_TYPE, Report.class, hmParams);
        job.insertToDb();
        m_rpi.setJobId(job.getJobId());
        GenSecDb.update(m_ctx, "INSERT INTO trpt_rpi_report_instance (rpi_id, rpi_company_id, rpi_script_name, rpi_name,"
                + " rpi_distribution_id, rpi_job_id) VALUES (?, ?, ?, ?, ?, ?)", new Object[] { new Integer(m_rpi.getId()),
                new Integer(m_rpi.getCompanyId()), m_rpi.getScriptName(), m_rpi.getName(),
                new Integer(m_rpi.getDistributionId()), new Integer(m_rpi.getJobId()) });
    }

    public void delete() throws AustinException {
        // Job.getById throws when the job is gone, and in that case the report row is not deleted.
        Job.getById(m_ctx, m_rpi.getJobId()).delete();
        GenSecDb.update(m_ctx, "DELETE FROM trpt_rpi_report_instance WHERE rpi_id = ?", new Object[] { new Integer(m_rpi.getId()) });
    }

    /**
     * The document store path of the script.
     */
    public String getScriptPath() {
        String sScript = m_rpi.getScriptName();
        // A leading '/' marks a full path; any other name is placed under SCRIPT_DIR, so
        // "sales.js" becomes "/scripts/report/sales.js".
        return sScript.startsWith("/") ? sScript : SCRIPT_DIR + sScript;
    }

    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        // The scheduler's instance comes from the no-argument constructor and has no row, so the
        // stored report is looked up and its fields are copied over; a report_id that is not a
        // number makes parseInt throw NumberFormatException.
        Report report = (Report) ctx.getReportMgr().getReportById(Integer.parseInt((String) hmParameters.get("report_id")));
        if (null == report) {
            throw new AustinException("No report with id <" + hmParameters.get("report_id") + ">");
        }
        m_rpi = report.m_rpi;
        m_sDistributionName = report.m_sDistributionName;
        Distribution dst = Distribution.getById(ctx, m_rpi.getDistributionId());
        if (null == dst) {
            // A missing distribution ends the run with false and a message, before any transaction
            // or script run.
            m_sReturnValue = "Report <" + getName() + "> has no distribution";
            return false;
        }
        // The script run and the distribution share one transaction that is committed only after
        // distribute returns; an exception skips both the commit and the 100% progress.
        ctx.getDBContext().useTransaction();
        StringBuffer sbErr = new StringBuffer();
        byte[] abOut = runScript(ctx, getScriptPath(), new HashMap(), "UTF-8", sbErr);
        String sFileName = getName() + "_" + ctx.getDateContext().formatAustinFilename(new Date()) + ".txt";
        // Errors the script collected in sbErr do not fail the run; they are appended to the
        // return message after a line break.
        m_sReturnValue = "Report <" + getName() + ">: " + dst.distribute(ctx, sFileName, abOut)
                + ((sbErr.length() > 0) ? "\n" + sbErr : "");
        ctx.getDBContext().commit();
        m_progress.setPercentCompleted(100);
        return true;
    }

    public String[] getRequiredParams() {
        return new String[] { "report_id" };
    }

    public String getDescription(AustinContext ctx) {
        // Before execute, an instance built by the scheduler has no row, so its description is
        // just "Report ".
        return "Report " + ((null == m_rpi) ? "" : getName());
    }
}
