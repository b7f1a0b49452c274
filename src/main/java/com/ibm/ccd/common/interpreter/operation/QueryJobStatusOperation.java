package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation provides the ability for scripts to query the status of an
 * outstanding job.  The returned value is a
 * ScheduleStatusEnum String value.
 * 
 * <pre><strong>NAME</strong>
 *     query_job_status
 * 
 * <strong>SUMMARY</strong>
 *		<code>query_job_status(int substitution variable)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation provides the ability for scripts to query the status of an
 *     outstanding job.  The returned value is a
 *     ScheduleStatusEnum String value.
 *        
 * <strong>EXAMPLE</strong>
 *     <code>query_job_status(%servicejob%)</code> 
 *     returns <code>String JobStatus</code>
 *     </pre>
 * 
 */
public class QueryJobStatusOperation extends COperation {

	protected IOperation m_iopSchedId = null;
	
	
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopSchedId = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// NOTSTARTED is what a null id, or a schedule with no recorded last run, reports.
		ScheduleStatusEnum schedEnum = ScheduleStatusEnum.NOTSTARTED_ENUM;
		Integer sSchedId  = m_iopSchedId != null ? (Integer)m_iopSchedId.invoke(hmContext):null;
	    
		if (null != sSchedId) {
			int schedId = sSchedId.intValue();
			RunningInfo[] aRi = JobStatus.getRunningBySchId(schedId);

			// A running entry wins over the stored status. The last-run record is consulted only
			// when nothing is currently running.
			if (null != aRi && aRi.length > 0) {
				// If running - set to running
				schedEnum = ScheduleStatusEnum.RUNNING_ENUM;
				
			} else {
				ScheduleStatus stat = ScheduleStatus.getLastRunByScheduleId(ctx, schedId);
				
				if (null != stat) {
					schedEnum = stat.getStatusEnum();
				}
			}
		}
		
		// The result is the enum's string form for this context, not the enum object itself.
		return schedEnum.toString(ctx);
	}
}
