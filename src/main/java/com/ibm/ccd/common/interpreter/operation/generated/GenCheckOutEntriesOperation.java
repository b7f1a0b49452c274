/*
 * Checks the entries of an entry set out into a collaboration area at a workflow step, either
 * posting the checkout as an event or running it at once and returning its status. _init takes two
 * required arguments, plus an optional path and an optional wait flag. _invoke resolves the step
 * from the area's workflow, builds one CheckoutEvent holding every id in the set and then picks
 * synchronous or posted processing. A locked area, or a path that names no step, makes the
 * operation return null without doing anything.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCheckOutEntriesOperation extends COperation {

    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntrySet = null;
    protected IOperation m_iopPath = null;
    protected IOperation m_iopWaitForStatus = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntrySet = (IOperation) al.get(1);
        // The last two arguments are optional: with a 2-element list, both the path and the wait
        // flag stay null, and with 3 elements only the path is set.
        if (al.size() > 2) {
            m_iopPath = (IOperation) al.get(2);
        }
        if (al.size() > 3) {
            m_iopWaitForStatus = (IOperation) al.get(3);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = null;
        IEntrySet entrySet = null;
        String path = null;
        Boolean waitForStatus = null;
        if (m_iopColArea != null)
            colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
        if (m_iopEntrySet != null)
            entrySet = (IEntrySet) m_iopEntrySet.invoke(hmContext);
        if (m_iopPath != null)
            path = (String) m_iopPath.invoke(hmContext);
        if (m_iopWaitForStatus != null)
            waitForStatus = (Boolean) m_iopWaitForStatus.invoke(hmContext);
        // Only an unlocked area is acted on. Otherwise the method falls through to return null
        // without building an event.
        if (colArea.isUnlocked()) {
            IStepAtPath stepAtPath = null;
            // A null path selects the step named by Workflow.DEFAULT_INITIAL_STEP_NAME in the
            // area's workflow.
            if (null != path) {
                stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), path);
            } else {
                stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(),
                        Workflow.DEFAULT_INITIAL_STEP_NAME);
            }
            // A path that resolves to no step returns null before any ids are read, so nothing is
            // checked out.
            if (stepAtPath == null) {
                return null;
            }
            // Every id from the set's id source goes into one event, so the whole set is checked
            // out together.
            int[] entryIds = entrySet.getIdSource().getIds();
            CheckoutEvent evt = new CheckoutEvent(colArea, entryIds, stepAtPath, true);

            // A missing wait flag counts as false, so by default the event is posted and the
            // operation returns null.
            boolean bWaitForStatus = waitForStatus == null ? false : waitForStatus.booleanValue();
            if (bWaitForStatus) {
                // This is the only branch that returns a value, namely the status that
                // processSynchronouslyAndReturnStatusByPk gives after processing the event in this
                // call.
                return evt.processSynchronouslyAndReturnStatusByPk(ctx, false);
            } else {
                // Posting hands the event to the workflow manager and produces no result for the
                // script.
                ctx.getWorkflowMgr().postEvent(evt);
            }
        }
        return null;
    }
}
