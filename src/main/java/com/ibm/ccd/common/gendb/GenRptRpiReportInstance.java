package com.ibm.ccd.common.gendb;

/**
 * A row of TRPT_RPI_REPORT_INSTANCE: a company's report, the script it runs, the distribution
 * its output goes to and the job that runs it.
 */
public class GenRptRpiReportInstance {

    protected int m_nCompanyId;
    protected int m_nId;
    protected String m_sScriptName;
    protected String m_sName;
    protected int m_nDistributionId;
    protected int m_nJobId;

    public GenRptRpiReportInstance(int nCompanyId, int nId, String sScriptName, String sName, int nDistributionId, int nJobId) {
        m_nCompanyId = nCompanyId;
        m_nId = nId;
        m_sScriptName = sScriptName;
        m_sName = sName;
        m_nDistributionId = nDistributionId;
        m_nJobId = nJobId;
    }

    public int getCompanyId() { return m_nCompanyId; }
    public int getId() { return m_nId; }
    public void setId(int n) { m_nId = n; }
    public String getScriptName() { return m_sScriptName; }
    public String getName() { return m_sName; }
    public int getDistributionId() { return m_nDistributionId; }
    public int getJobId() { return m_nJobId; }
    public void setJobId(int n) { m_nJobId = n; }
}
