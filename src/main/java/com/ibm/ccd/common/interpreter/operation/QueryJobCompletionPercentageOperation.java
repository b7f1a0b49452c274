package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation is used to query script processing for an outstanding import/export job status.
 * 
 * <pre><strong>NAME</strong>
 *     query_job_percent
 * 
 * <strong>SUMMARY</strong>
 *		<code>query_job_percent(int substitution variable)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation is used to query script processing for an outstanding import/export job status.
 *     The argument is the job identifier as returned from the "run_job" operation.
 *        
 * <strong>EXAMPLE</strong>
 *     <code>query_job_percent(%servicejob%)</code> 
 *     returns <code>Integer completion percentage</code>, or null if the job is not running
 *     </pre>
 * 
 */
public class QueryJobCompletionPercentageOperation extends COperation {

	protected IOperation m_iopSchedId = null;
	
	
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopSchedId = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Integer retVal = null;
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// If the operand is missing or evaluates to null, the lookup is skipped and null is
		// returned. That is the same result as a job that is not running.
		Integer sSchedId  = m_iopSchedId != null ? (Integer)m_iopSchedId.invoke(hmContext):null;
	    
		if (null != sSchedId) {
			int schedId = sSchedId.intValue();
			// An invalid id throws instead of returning null, so a bad id is not mistaken for a
			// job that is not running.
			if (!Checks.isScheduleIdValid(schedId)) {
				StringBuffer buf = new StringBuffer();
				buf.append("Invalid Job id <");
				buf.append(schedId);
				buf.append(">");
				throw new AustinException(buf.toString());
			}
			RunningInfo[] ri = JobStatus.getRunningBySchId(schedId);

			// Only the first RunningInfo is read. If several runs share the schedule id, the
			// others do not affect the result.
			if (ri.length > 0) {
				// Get the running percentage complete info (only looking at first element)
				retVal = new Integer(ri[0].getPercentDone());
			}
			else {
				// If not running - set to null
				retVal = null;
			}
		}
		return (Object)retVal;
	}
}
