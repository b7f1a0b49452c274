/*
 * Script operation that tries to reserve one entry at a workflow step of a collaboration area,
 * optionally on behalf of a named user. It resolves the step from its text path within the area's
 * workflow. It then builds a reserve event and processes it synchronously. It clears the cached
 * reserved status for that entry and step, and reports success as a Boolean. It returns false
 * early when the step or the named user cannot be found.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReserveEntryInStepOperation extends COperation {
    
    /** The IOperation used to get the value of colArea */
    protected IOperation m_iopColArea = null;
    
    /** The IOperation used to get the value of entry */
    protected IOperation m_iopEntry = null;
    
    /** The IOperation used to get the value of stepPath */
    protected IOperation m_iopStepPath = null;
    
    /** The IOperation used to get the value of username */
    protected IOperation m_iopUsername = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
        m_iopStepPath = (IOperation) al.get(2);
        // The username argument is optional; with only three arguments it stays null and the
        // reservation is made without a user id.
        if (al.size() > 3) {
            m_iopUsername = (IOperation) al.get(3);
        }
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = (ICollaborationArea) ((m_iopColArea != null) ? m_iopColArea.invoke(hmContext) : null);
        IEntry entry = (IEntry) ((m_iopEntry != null) ? m_iopEntry.invoke(hmContext) : null);
        String stepPath = (String) ((m_iopStepPath != null) ? m_iopStepPath.invoke(hmContext) : null);
        String username = (String) ((m_iopUsername != null) ? m_iopUsername.invoke(hmContext) : null);
        // The step path is resolved against the workflow of the given collaboration area, using
        // the database context taken from the script variables.
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
        if (stepAtPath == null) {
            return Boolean.FALSE;
        }
        ReserveActiveLockEvent evt;
        int[] entryIds = { entry.getId() };
        // Without a username the event is built with the four-argument constructor, so no user id
        // is attached.
        if (username == null) {
            evt = new ReserveActiveLockEvent(colArea, entryIds, "", stepAtPath);
        } else {
            // The user is looked up within the context's own company only, so a name from another
            // company yields false.
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, username, ctx.getCompanyId());
            if (user == null) {
                return Boolean.FALSE;
            }
            int userId = user.getUserId();
            evt = new ReserveActiveLockEvent(colArea, entryIds, "", stepAtPath, userId);
        }
        FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);
        // The status map is keyed by entry id. If the entry is absent, result is null, and the
        // comparison below returns false.
        WorkEntryStateEnum result = (WorkEntryStateEnum) entryIdToStatus.get(entry.getId());
        // The cache entry is flushed after processing, so later reserved-status checks for this
        // entry and step see the new state.
        colArea.flushIsEntryReservedStatusInCache(entry.getId(),stepAtPath);
        return new Boolean(result == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM);
    }
}
