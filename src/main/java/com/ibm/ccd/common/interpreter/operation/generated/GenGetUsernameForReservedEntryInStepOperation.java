/*
 * Looks up which user holds the reservation on an entry at a given workflow step and returns that
 * user's name, or an empty string when any lookup comes up empty. _init stores three argument
 * operations in fixed order: collaboration area, entry, step path. _invoke evaluates them against
 * the script variable map, resolves the textual path within the area's workflow, and reads the
 * entry's lock record for that step. It then loads the user row whose id the lock record holds.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUsernameForReservedEntryInStepOperation extends COperation {

    /**
     * Argument 0, which must evaluate to the collaboration area; its workflow id scopes the step
     * path lookup.
     */
    protected IOperation    m_iopColArea      = null;
    /**
     * Argument 1, which must evaluate to the entry; only its id is used, as the key for the lock
     * lookup.
     */
    protected IOperation    m_iopEntry        = null;
    /**
     * Argument 2, which must evaluate to the step path as text, matched within the area's
     * workflow.
     */
    protected IOperation    m_iopStepPath     = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea      = (IOperation) al.get(0);
        m_iopEntry        = (IOperation) al.get(1);
        m_iopStepPath     = (IOperation) al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext           ctx       = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea      colArea   = (ICollaborationArea) ((m_iopColArea    != null) ? m_iopColArea.invoke(hmContext)   : null);
        IEntry                  entry     = (IEntry)             ((m_iopEntry      != null) ? m_iopEntry.invoke(hmContext)     : null);
        String                  stepPath  = (String)             ((m_iopStepPath   != null) ? m_iopStepPath.invoke(hmContext)  : null);

        // The path is resolved only inside the workflow that owns this collaboration area; a path
        // that matches no step returns an empty string instead of raising an error.
        IStepAtPath stepAtPath      = StepAtPath.getByTextPath(ctx,colArea.getWorkflow().getId(),stepPath);
        if(stepAtPath == null)
            return "";
        // The lock is looked up by entry id together with the resolved step, so the same entry can
        // have a different lock record at each step; no record gives an empty result.
        GenWflCelCollEntryLock gen         = colArea.getEntryLockInfo(entry.getId(),stepAtPath);
        if(gen == null)
            return "";

        // the lock record carries the id of the user holding the reservation
        int user_id                 = gen.getUserId();
        // A lock whose user id has no matching user row also yields an empty string, so every miss
        // in this chain produces the same empty result.
        GenSecScuUser   secScu      = GenSecScuUserTable.getById(ctx, user_id);
        if(secScu == null){
            return "";
        }

        return secScu.getUsername();
    }
}
