/*
 * Looks up the reports of the context's company in trpt_rpi_report_instance, by name or by id.
 * Both lookups go through get, which adds the company filter and reads the first matching row into
 * a Report, with its distribution's name resolved. buildReport makes a Report that is not yet
 * stored, for insert.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.report.interfaces.IReport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The reports of the context's company.
 */
public class ReportMgr {

    protected AustinContext m_ctx;

    public ReportMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The report of the name; null when there is none.
     */
    public IReport getReportByName(String sName) throws AustinException {
        return get("rpi_name = ?", sName);
    }

    public IReport getReportById(int nId) throws AustinException {
        return get("rpi_id = ?", new Integer(nId));
    }

    /**
     * A report of the row, going to the distribution of the name; insert() stores it.
     */
    public IReport buildReport(GenRptRpiReportInstance rpi, String sDistributionName) throws AustinException {
        return new Report(m_ctx, rpi, sDistributionName);
    }

    protected IReport get(String sWhere, Object oParam) throws AustinException {
        // sWhere is joined into the SQL text and has to hold exactly one '?' to take oParam; the
        // company id always binds first.
        ArrayList al = GenSecDb.select(m_ctx, "SELECT rpi_company_id, rpi_id, rpi_script_name, rpi_name, rpi_distribution_id,"
                + " rpi_job_id FROM trpt_rpi_report_instance WHERE rpi_company_id = ? AND " + sWhere,
                new Object[] { new Integer(m_ctx.getCompanyId()), oParam }, new GenSecDb.RowReader() {
                    public Object read(ResultSet rs) throws SQLException {
                        return new GenRptRpiReportInstance(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4),
                                rs.getInt(5), rs.getInt(6));
                    }
                });
        // When a name matches several reports, only the first row returned is used.
        if (al.isEmpty()) {
            return null;
        }
        GenRptRpiReportInstance rpi = (GenRptRpiReportInstance) al.get(0);
        Distribution dst = Distribution.getById(m_ctx, rpi.getDistributionId());
        // A distribution id with no matching distribution gives a report whose distribution name
        // is null, instead of an error.
        return new Report(m_ctx, rpi, (null == dst) ? null : dst.getName());
    }
}
