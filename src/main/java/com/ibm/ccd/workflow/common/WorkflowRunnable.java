/*
 * Processes one stored workflow event on a WorkflowProcessorThread and records its outcome. run()
 * sets up the security context, rebuilds the event object and its entry ids from the database, and
 * calls the event's process() inside a transaction. It then writes the resulting status and finish
 * time while holding the master lock for that event id, and commits. Any exception rolls back the
 * work, marks the row as an error in a new transaction, and the finally block releases the lock
 * and unregisters the thread.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.LockObjectEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;

import java.util.Date;

public class WorkflowRunnable implements Runnable {

	public static final String copyright             = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	static Class workflowRunnableClass;

	/**
	 * The class reference is cached in workflowRunnableClass on first use, and loadClass turns a
	 * missing class into an error at class initialization.
	 */
	static Logger m_logger = Logger.getLogger((workflowRunnableClass == null ? ( workflowRunnableClass = loadClass("com.ibm.ccd.workflow.common.WorkflowRunnable")) : workflowRunnableClass).getName());
	
	/**
	 * The database row for the event, whose status and finish time are updated in place and
	 * written back.
	 */
	private GenWflWfeWorkflowEvent m_genWorkflowEvent;

	public WorkflowRunnable(GenWflWfeWorkflowEvent genWfe) {
		m_genWorkflowEvent = genWfe;
	}


	public void run() 
	{

		AbstractWorkflowEvent workflowEvent = null;
		IDBContext dbContext = null;
		AustinContext ctx = null;
		int eventId = m_genWorkflowEvent.getId();
		int iCmpId = m_genWorkflowEvent.getCmpId();
		boolean gotLock = false;
		try
		{
			// The cast fails with ClassCastException on any other thread type; that is caught
			// below while dbContext is still null, so it is only logged.
			ctx = ((WorkflowProcessorThread) Thread.currentThread()).getContext();

			if (ctx == null)
			{
				m_logger.error("No context for thread " + Thread.currentThread());
				m_logger.error("Could not process event workflowEvent: " + m_genWorkflowEvent.getId());
				return;
			}
			
			String threadName = "WorkflowEventProcessorEventId" + m_genWorkflowEvent.getId();
			boolean blockForDbConnection = true;
			// Registers a pool thread that blocks until a database connection is free; the finally
			// block always unregisters it.
			FuzaoThread.registerThreadWithPool(threadName, "default", blockForDbConnection);
			
			int userId = m_genWorkflowEvent.getUserId();
			if (Checks.isUserIdValid(userId))
			{
				ctx.getSecurityContext().getUserData(userId, iCmpId);
			}
			else
			{
				// no valid user on the event: run under a placeholder user name in the event's company
				String username = "N/A";
				ctx.getSecurityContext().setUsername(username);
				ctx.getSecurityContext().setEffCmpId(iCmpId);
			}

			// This runs before dbContext is assigned, so a failure here is only logged and the
			// event row's status is left unchanged.
			workflowEvent = getWorkflowEventFromDbObject(ctx);
			m_logger.debug(Thread.currentThread().getName() + ">>>  WorkflowRunnable.java >>> username = " + ctx.getSecurityContext().getUserData());

			dbContext = ctx.getDBContext();

			AustinTimer at = new AustinTimer();
			at.start();
			dbContext.useTransaction();

			ctx.getPerfLog().reset();
	
			String this_function  = "WorkflowProcessor::" + workflowEvent.getEventType().db;
			ctx.getPerfLog().beginIteration(this_function);

			WorkflowEventStatusEnum status = workflowEvent.process(ctx);
			// An ERROR result discards the event's own database changes, and a new transaction is
			// opened so the status update below can still commit.
			if (status == WorkflowEventStatusEnum.ERROR_ENUM) {
				dbContext.rollback();
				dbContext.useTransaction();
			}

			m_genWorkflowEvent.setEventStatus(status.db);

			Date finishTime = new Date();
			m_genWorkflowEvent.setFinishTime(finishTime);

			// The status row is written only while holding the master lock for this event id;
			// gotLock tells the catch and finally blocks whether it must be released.
			ctx.getLockMgr().acquireMasterLock(LockObjectEnum.WORKFLOW_EVENT_ENUM, eventId, true);
			gotLock = true;
			
			GenWflWfeWorkflowEventTable.updateEventStatusAndFinishTime(ctx, m_genWorkflowEvent);

			ctx.getPerfLog().endIteration(this_function);
			ctx.getPerfLog().dump();

			dbContext.commit();

			at.stop();
			// Integer division truncates the timer difference, so 2500 becomes 2.
			if (m_logger.isDebugEnabled() && workflowEvent != null && workflowEvent.getEventType() != null && workflowEvent.getEntryIds() != null) m_logger.debug("Event id: [" + workflowEvent.getId() + "] of type [" + workflowEvent.getEventType().db + "] processed " + workflowEvent.getEntryIds().length + " entries in [" + at.getDiff() / 1000L + "] seconds."); 
		}
		catch (Exception e)
		{
			// This runs only if the failure came after the transaction was set up; it rolls back,
			// reopens a transaction, takes the lock if it is not yet held, and commits an ERROR
			// status.
			if (dbContext != null)
			{
				
				m_logger.error("Failed to handle event \n" + m_genWorkflowEvent, e);
				dbContext.rollback();
				dbContext.useTransaction();
				if (gotLock == false)
				{
					ctx.getLockMgr().acquireMasterLock(LockObjectEnum.WORKFLOW_EVENT_ENUM, eventId, true);
					gotLock = true;
				}
				m_genWorkflowEvent.setEventStatus(WorkflowEventStatusEnum.ERROR_ENUM.db);
				GenWflWfeWorkflowEventTable.updateEventStatus(ctx, m_genWorkflowEvent);
				dbContext.commit();
			}

			// One last catch-all of the error
			m_logger.error("Failed to handle event \n" + (workflowEvent != null ? workflowEvent + "" : m_genWorkflowEvent.getId() + ""), e);

		}
		finally
		{
			// The lock is released only if it was taken, whether processing succeeded or the error
			// path acquired it.
			if (gotLock)
			{
				ctx.getLockMgr().releaseMasterLockForThread(LockObjectEnum.WORKFLOW_EVENT_ENUM, eventId);
			}
			
			FuzaoThread.unregisterThread();
		}
	}


	/**
	 * Loads the entry ids linked to this event and passes them with the row to the persistence
	 * manager, which builds the typed event object.
	 */
	private AbstractWorkflowEvent getWorkflowEventFromDbObject(AustinContext ctx)
	{
		int eventId = m_genWorkflowEvent.getId();
		IQuery q = QueryExec.getWorkflowEventEntryQ(ctx, eventId);
		int[] eventEntries = (int[]) q.execute(Int1DProcessor.inst());
		m_logger.debug("Found " + eventEntries.length + " entries for the event");

		AbstractWorkflowEvent workflowEvent = WorkflowEventPersistenceManager.createWorkflowEventFromDb(m_genWorkflowEvent, eventEntries, ctx);
		return workflowEvent;
	}

	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class fails with an Error
	 * rather than a checked exception.
	 */
	static Class loadClass(String c) {
		try {
			return Class.forName(c);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}



}
