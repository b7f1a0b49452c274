/*
 * Schedules a one-time run of an existing import or export job, then records which collaboration
 * area step and entries that run belongs to. Six or seven operand operations supply the area, an
 * entry set, a step path, a job name, a job type, a date and an optional user name. The job is
 * found by name from the matching feed or syndication, a schedule is added and saved through it,
 * and one step-job row is inserted per entry. `_init` must run before `_invoke` because it fills
 * the operand fields. Failures inside the lookup-and-insert block are logged and returned as
 * `Boolean.FALSE`.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Schedules a one-time run of an import or export job for the entries
 * of a collaboration area step and records each entry/job pairing.
 */
public class RunStepJobOperation extends COperation {
	/** Static copyright message */
	@SuppressWarnings("unused")
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** This will contain the $Header */
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: /cvs/repo/com/ibm/ccd/common/src/java/com/ibm/ccd/common/interpreter/operation/Attic/RunStepJobOperation.java,v 1.1.2.1 2003/07/11 23:45:28 builder Exp $";

	/** This will contain the $Name */
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name:  $";

	protected static Logger logger = Logger.getLogger (CollaborationArea.class.getName ());

	private static final String IMPORT_JOB_TYPE = "IMPORT";
	private static final String EXPORT_JOB_TYPE = "EXPORT";
	
	/**
	 * Operand operations taken by position from `_init`'s list (0 to 5); each is evaluated against
	 * the script context on every `_invoke`.
	 */
	protected IOperation m_iopColAreaObj;
	protected IOperation m_iopEntrySetObj;
	protected IOperation m_iopStepPathObj;
	protected IOperation m_iopJobNameObj;
	protected IOperation m_iopJobTypeObj;
	protected IOperation m_iopDateObj;
	/**
	 * Stays null when no seventh operand is given, which makes `_invoke` use the job owner's user
	 * id.
	 */
	protected IOperation m_iopUsernameObj = null;
	protected ArrayList alParams = new ArrayList ();

	/**
	 * @see IOperation#_init(ArrayList)
	 */
	public void _init (ArrayList al) throws AustinException {
		m_iopColAreaObj = (IOperation) al.get (0);
		m_iopEntrySetObj = (IOperation) al.get (1);
		m_iopStepPathObj = (IOperation) al.get (2);
		m_iopJobNameObj  = (IOperation) al.get (3);
		m_iopJobTypeObj  = (IOperation) al.get (4);
		m_iopDateObj  = (IOperation) al.get (5);
		// Six operands leave the user operand null, and a seventh is taken as the user name. With
		// fewer than six, `ArrayList.get` throws `IndexOutOfBoundsException`.
		if (al.size() > 6) {
			m_iopUsernameObj = (IOperation) al.get (6);
		}
		alParams = al;
	}

	/**
	 * @see IOperation#_invoke(HashMap)
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
		ICollaborationArea colArea = (ICollaborationArea)
			m_iopColAreaObj.invoke (hmContext);
		int caId = colArea.getId ();
		AustinContext ctx = (AustinContext) getVariable (hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntrySet entrySet = (IEntrySet) m_iopEntrySetObj.invoke (hmContext);
		String stepPath = (String) m_iopStepPathObj.invoke (hmContext);
		// The step path is resolved within the area's workflow, and its id is stored in every
		// step-job row below.
		IStepAtPath stepAtPath = new StepAtPath (ctx, stepPath, colArea.getWorkflow().getId());
		int stepPathId = stepAtPath.getId();
		String jobName = (String) m_iopJobNameObj.invoke (hmContext);
		String jobType = (String) m_iopJobTypeObj.invoke (hmContext);
		Date jobDate = (Date) m_iopDateObj.invoke (hmContext);
		String userName = (m_iopUsernameObj==null) ? null : (String)m_iopUsernameObj.invoke (hmContext);
		int userId = -1;
		try {
			int jobId = -1;
			// Only the exact strings IMPORT and EXPORT select a lookup, and any other type leaves
			// `jobId` at -1. A null type throws inside the try and so ends in `Boolean.FALSE`.
			if (jobType.equals(IMPORT_JOB_TYPE)) {
				com.ibm.ccd.common.gendb.GenCtgFeeFeed feedDb = 
					com.ibm.ccd.common.gendb.GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), jobName);
				jobId = feedDb.getLoadJobId();
			} else if (jobType.equals(EXPORT_JOB_TYPE)) {
				com.ibm.ccd.common.gendb.GenCtgSynSyndication synDb =
					com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), jobName);
				jobId = synDb.getJobId();
			}
			Job job = Job.getById (ctx, jobId);
			if (userName == null) {
				userId = job.getUserId();	// default to same as job owner
			} else {
				com.ibm.ccd.common.gendb.GenSecScuUser genScu = 
					com.ibm.ccd.common.gendb.GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
				// The user name must belong to the current company; otherwise the exception is
				// caught below and the call returns `FALSE`.
				if (genScu == null) {
					throw new AustinException ("Unknown userName" + "=" + userName); 
				}
				userId = genScu.getUserId();
			}
			String desc = "ColAreaStepJob_" + stepPath;
			// The schedule is one-time and passes `jobDate` for both date arguments. It carries
			// the resolved user id, and its id argument is -1.
			com.ibm.ccd.common.gendb.GenSchSchSchedule schDb = new com.ibm.ccd.common.gendb.GenSchSchSchedule (
					-1, jobDate, desc, ScheduleTypeEnum.ONE_TIME_ENUM.db,
					jobId, jobDate, ctx.getCompanyId(), userId, 'E' );
			Schedule sch = new Schedule (ctx, schDb);
			job.addSchedule (sch);
			job.insertToDb();		// insert new schedule
			// `schId` is read only after `insertToDb` has written the new schedule, so these steps
			// must stay in this order.
			int schId = sch.getScheduleId();
			// Each entry gets one row linking company, area, entry, step, job and schedule. An
			// empty set leaves the schedule saved with no rows, and rows inserted before a failing
			// insert stay in place.
			Iterator it = entrySet.getIterator();
			while (it.hasNext ()) {
				IEntry entry = (IEntry) it.next();
				int entryId = entry.getId();
				com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob csj = 
					new com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob (
							ctx.getCompanyId(),
							caId, entryId, stepPathId,
							jobId, jobName, jobType, jobDate, schId );
				com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable.insert(ctx, csj);
			}
		} catch (Exception e) {
			e.printStackTrace (System.err);
			logger.error ("*** runStepJob CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" +
									e);
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

}
