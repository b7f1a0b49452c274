package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation forces the execution of a named job.
 * 
 * <pre><strong>NAME</strong>
 *     run_job
 * 
 * <strong>SUMMARY</strong>
 *     <code>run_job(Job Name String, jobid type)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation forces the execution of a named job by scheduling it to run
 *     immediately.  The operation returns the identifier of the new schedule.
 *     </pre>
 * 
 */
public class RunJobOperation extends COperation {

	protected IOperation m_iopJobName = null;
	protected IOperation m_iopJobType = null;
	
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopJobName = (IOperation)al.get(0);
		m_iopJobType = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx   = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String sJobName  = (m_iopJobName != null)?(String)m_iopJobName.invoke(hmContext):null;
		String sJobType  = (m_iopJobType != null)?(String)m_iopJobType.invoke(hmContext):null;
		// Job name and job type together select the job. A missing operand is passed through as
		// null.
		int jobId = Job.getJobIdFromJobNameType(ctx, sJobName, sJobType);

		
		if (Checks.isJobIdValid(jobId)) {
			// The schedule is of IMMEDIATE type and is labelled "RunJob::" followed by the job
			// name.
			Schedule sch = new Schedule(ctx, jobId, "RunJob::"+sJobName, ScheduleTypeEnum.IMMEDIATE_ENUM);
			sch.insertToDb();
			// The id is read after insertToDb. This is the value that query_job_status and
			// query_job_percent take as their argument.
			int schedId= sch.getScheduleId();
			return new Integer(schedId);
		}
		// Reached only when no valid job id was found. The message carries the id, name and type
		// to show which lookup failed.
		StringBuffer buf = new StringBuffer();
		buf.append("No Job with jobId <");
		buf.append(jobId);
		buf.append(">, for job name <");
		buf.append(sJobName);
		buf.append(">, for job type <");
		buf.append(sJobType);
		buf.append(">.");
		throw new AustinException( buf.toString() );
		
	}
	
}
