package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;

/**
 * A report of a company. Run as its job (REPORT, named as the report), it runs its script with
 * out (kept in a file of tmp_dir), err and progress, and hands what the script wrote to out, as
 * the file NAME_yyyyMMdd_HHmmss_SSS.txt, to the report's distribution.
 */
public class Report implements IReport, IExecutable {

    public static final String JOB_TYPE = "REPORT";

    public static final String SCRIPT_DIR = "/scripts/report/";

    protected AustinContext m_ctx;

    protected GenRptRpiReportInstance m_rpi;

    protected String m_sDistributionName;

    protected Progress m_progress = new Progress();

    protected String m_sReturnValue = null;

    protected volatile boolean m_bKilled = false;

    /**
     * For the scheduler, which runs the report named by the job parameter report_id.
     */
    public Report() {
    }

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
        if (null == m_rpi.getName() || null == m_rpi.getScriptName()) {
            throw new AustinException("A report needs a name and a script");
        }
        m_rpi.setId(GenSecDb.nextId(m_ctx, "seq_rpi_id"));
        HashMap hmParams = new HashMap();
        hmParams.put("report_id", String.valueOf(m_rpi.getId()));
        Job job = new Job(m_ctx, m_rpi.getName(), JOB_TYPE, Report.class, hmParams);
        job.insertToDb();
        m_rpi.setJobId(job.getJobId());
        GenSecDb.update(m_ctx, "INSERT INTO trpt_rpi_report_instance (rpi_id, rpi_company_id, rpi_script_name, rpi_name,"
                + " rpi_distribution_id, rpi_job_id) VALUES (?, ?, ?, ?, ?, ?)", new Object[] { new Integer(m_rpi.getId()),
                new Integer(m_rpi.getCompanyId()), m_rpi.getScriptName(), m_rpi.getName(),
                new Integer(m_rpi.getDistributionId()), new Integer(m_rpi.getJobId()) });
    }

    public void delete() throws AustinException {
        Job.getById(m_ctx, m_rpi.getJobId()).delete();
        GenSecDb.update(m_ctx, "DELETE FROM trpt_rpi_report_instance WHERE rpi_id = ?", new Object[] { new Integer(m_rpi.getId()) });
    }

    /**
     * The document store path of the script.
     */
    public String getScriptPath() {
        String sScript = m_rpi.getScriptName();
        return sScript.startsWith("/") ? sScript : SCRIPT_DIR + sScript;
    }

    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        Report report = (Report) ctx.getReportMgr().getReportById(Integer.parseInt((String) hmParameters.get("report_id")));
        if (null == report) {
            throw new AustinException("No report with id <" + hmParameters.get("report_id") + ">");
        }
        m_rpi = report.m_rpi;
        m_sDistributionName = report.m_sDistributionName;
        IDoc doc = ctx.getDocStoreMgr().get(getScriptPath(), false);
        Distribution dst = Distribution.getById(ctx, m_rpi.getDistributionId());
        if (null == doc || null == dst) {
            m_sReturnValue = "Report <" + getName() + "> has no " + ((null == doc) ? "script " + getScriptPath() : "distribution");
            return false;
        }
        ctx.getDBContext().useTransaction();
        Script script = Script.getScript(ctx, new StringReader(doc.getContent()));
        File fOut = null;
        try {
            File fTmp = new File(StringUtils.checkString(Configuration.getValue("tmp_dir"), "tmp"));
            if (!fTmp.isAbsolute()) {
                fTmp = new File(System.getProperty("TOP", System.getProperty("user.dir")), fTmp.getPath());
            }
            fTmp.mkdirs();
            fOut = File.createTempFile("report_", ".txt", fTmp);
            Output out = new Output(fOut);
            StringWriter err = new StringWriter();
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(err));
            hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, m_progress);
            hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, new HashMap());
            try {
                script.run(ctx, getScriptPath(), hmContext);
            }
            finally {
                out.close();
            }
            String sFileName = getName() + "_" + ctx.getDateContext().formatAustinFilename(new Date()) + ".txt";
            m_sReturnValue = "Report <" + getName() + ">: " + dst.distribute(ctx, sFileName, Files.readAllBytes(fOut.toPath()))
                    + ((err.getBuffer().length() > 0) ? "\n" + err : "");
        }
        catch (IOException e) {
            throw new AustinException("Report <" + getName() + "> could not keep its output: " + e.getMessage(), e);
        }
        finally {
            if (null != fOut) {
                fOut.delete();
            }
        }
        ctx.getDBContext().commit();
        m_progress.setPercentCompleted(100);
        return true;
    }

    /**
     * The script stops at its next output.
     */
    public boolean _kill() {
        m_bKilled = true;
        return true;
    }

    public int getProgress() {
        return m_progress.getPercentCompleted();
    }

    public String[] getRequiredParams() {
        return new String[] { "report_id" };
    }

    public String[] getAddedParams() {
        return new String[0];
    }

    public String getDescription(AustinContext ctx) {
        return "Report " + ((null == m_rpi) ? "" : getName());
    }

    public String getReturnValue() {
        return m_sReturnValue;
    }

    /**
     * What the script writes, kept in a file; refused once the report is asked to stop.
     */
    class Output extends OutputStreamWriter {
        Output(File f) throws IOException {
            super(new FileOutputStream(f), StandardCharsets.UTF_8);
        }

        public void write(String s, int nOff, int nLen) throws IOException {
            check();
            super.write(s, nOff, nLen);
        }

        public void write(char[] ac, int nOff, int nLen) throws IOException {
            check();
            super.write(ac, nOff, nLen);
        }

        public void write(int c) throws IOException {
            check();
            super.write(c);
        }

        void check() {
            if (m_bKilled) {
                throw new AustinException("Report <" + getName() + "> stopped");
            }
        }
    }
}
