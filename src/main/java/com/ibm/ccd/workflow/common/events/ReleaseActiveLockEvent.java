/*
 * Releases the reservation lock that holds each requested entry at the event's source step, and
 * posts RELEASE_SUCCESSFUL or RELEASE_FAILED for each entry. process logs history and checks that
 * the event may run from its source step before looping over the entries with the current user's
 * id. releaseLockForEntry works under a master lock on the entry and clears the lock only when the
 * entry is reserved and the caller either owns the lock or is an area admin.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * This class is used when is requested to release an entry from a current
 * active lock.
 */

public class ReleaseActiveLockEvent extends AbstractWorkflowEvent {

	public ReleaseActiveLockEvent(
		ICollaborationArea collArea,
		int[] entryIds,
		String comment,
		IStepAtPath sourceStep) {
		super(collArea, entryIds, comment, sourceStep);
		setEventType(ColAreaEventTypeEnum.RELEASE_ACTIVE_LOCK_ENUM);
	}

	public WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException {
		setContext(ctx);

		ColAreaHistory.logColAreaEntryEvent(this);

		// make sure the event can be processed
		if (!shouldProcessEvent(getCollaborationArea(), getSourceStepAtPath()))
			return WorkflowEventStatusEnum.ERROR_ENUM;

		releaseLockForEntries();

		return WorkflowEventStatusEnum.DONE_ENUM;
	}

	/**
	 * An exception for one entry is printed and counted as a failed release, so the loop still
	 * handles the remaining entries.
	 */
	private void releaseLockForEntries() {
		// Perform the following logic block for each entry in
		// the request
		int[] entryIds = getEntryIds();
		IStepAtPath stepAtPath = getSourceStepAtPath();
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			// Retrieve whether the lock was removed for the entry
			boolean status = false; 
			try {
				int userId = m_ctx.getSecurityContext().getUserId();
				status = releaseLockForEntry(entryId,stepAtPath,userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Update the work entry state based upon the results of the various
			// functions
			WorkEntryStateEnum workEntryState = status ? 
					WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM : 
					WorkEntryStateEnum.RELEASE_FAILED_ENUM;
			postEntryStatus(entryId, workEntryState);
		}
	}

	/**
	 * Release a lock for the specified entry.
	 */
	public boolean releaseLockForEntry(int entry_id, IStepAtPath stepAtPath, int user_id) throws AustinException {
		ICollaborationArea ca = getCollaborationArea();
		boolean bResult = false;
		// The master lock serialises releases of this entry; the finally block frees it on every
		// return path, including the early ones.
		m_ctx.getLockMgr().acquireMasterLock(
				ca.getContainer().getLockEntityType(), entry_id, true);
		try {
			try {
				if (!ca.isEntryReserved(entry_id, stepAtPath)) {
					return bResult;
				}
				// Zero out the lock id
				int ca_id = ca.getId();
				
				int lock_id = -1;
				int step_path_id = stepAtPath.getId();
				String[][] res = QueryExec.getColAreaEntryLockId(m_ctx, 
						m_ctx.getCompanyId(), ca_id, entry_id, step_path_id);
				// Row 0 holds the lock id and the lock owner's user id; unparsable values become
				// -1.
				lock_id = StringUtils.checkInt(res[0][0], -1);
				int lock_user_id = StringUtils.checkInt(res[0][1], -1);
				
				// Retrieve the requesting user
				GenSecScuUser user = GenSecScuUserTable.getById(
						m_ctx, user_id);
				if ( null == user) {
					return false;
				}
				String username = user.getUsername();
				// A non-owner may release only as an area admin. For example, user 7 releasing a
				// lock held by user 3 succeeds only if isUserAdmin returns true.
				if ((user_id != lock_user_id)) {
					if (!ca.isUserAdmin(username)) {
						return bResult;
					}
				}
				// The lock id is cleared only where it still equals lock_id, so a count of 0 means
				// nothing changed and the lock row is kept.
				int updRes = 
				QueryExec.updateUnsetLockIdForCaeWhereLockSet(
						m_ctx, -1, m_ctx.getCompanyId(), 
						ca_id, stepAtPath.getId(), entry_id, lock_id);

				if (updRes > 0) {
					GenWflCelCollEntryLockTable.delById(m_ctx, m_ctx.getCompanyId(), lock_id);
					// Flushing the cached reservation status makes later isEntryReserved calls see
					// the released state.
					ca.flushIsEntryReservedStatusInCache(entry_id, stepAtPath);
					bResult = true;
				}
				return bResult;
			} catch (AustinException e) {
				throw (e);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} finally {
			// Ensure that the master lock is released.
			m_ctx.getLockMgr().releaseMasterLockForThread(
					ca.getContainer().getLockEntityType(), entry_id);
		}
		return bResult;
	}

	public static final String copyright =
		"Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";
}
