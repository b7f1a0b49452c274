package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.report.interfaces.IReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that recreates a report by name. Any existing report with that name is deleted
 * before a new one is built and inserted.
 */
public class GenNewReportOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopReportName = null;
	protected IOperation m_iopReportScriptName = null;
	protected IOperation m_iopDistribution = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopReportName = (IOperation) al.get(0);
		m_iopReportScriptName = (IOperation) al.get(1);
		m_iopDistribution = (IOperation) al.get(2);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String reportName = null;
		if (m_iopReportName != null)
			reportName = (String) m_iopReportName.invoke(hmContext);
		String reportScriptName = null;
		if (m_iopReportScriptName != null)
			reportScriptName = (String) m_iopReportScriptName.invoke(hmContext);
		Distribution distribution = null;
		if (m_iopDistribution != null)
			distribution = (Distribution) m_iopDistribution.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		IReport report = ctx.getReportMgr().getReportByName(reportName);
		// The old report is deleted rather than updated, so nothing from it carries over to the
		// new report.
		if (report != null)
			report.delete();
		// The distribution must be non-null, because both its id and its name are read here.
		GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance(ctx.getCompanyId(), -1, reportScriptName, reportName, distribution.getDistributionId(), -1);
		report = ctx.getReportMgr().buildReport(genRpi, distribution.getName());
		// The report is inserted before it is returned, so it is stored even if the script does
		// nothing more with it.
		report.insert();
		return report;
		// [CODE-GEN] Hard Code (END)
	}

}
