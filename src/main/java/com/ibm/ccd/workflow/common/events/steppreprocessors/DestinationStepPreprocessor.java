package com.ibm.ccd.workflow.common.events.steppreprocessors;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Where entries leaving a step with an exit value go: the steps the exit value leads to, with
 * the adjustments an end step event needs. A timeout leaves from the step whose deadline passed;
 * the success, failure and fixit (CHECKIN or DROP) steps of a nested workflow leave the nest, from
 * its nested workflow step, with SUCCESS or FAILURE; a nested workflow step is entered at its
 * workflow's initial step; FIXIT leads to the fixit step; a step leading to itself is a loop back;
 * an exit value that leads nowhere leads to the fixit step. Entries going to a fixit, success or
 * failure step, or leaving a nest or a deadline step, leave all the other steps they are at.
 */
public class DestinationStepPreprocessor {

    private static Logger logger = Logger.getLogger(DestinationStepPreprocessor.class.getName());

    protected AustinContext m_ctx;

    protected ICollaborationArea m_ca;

    protected IStepAtPath m_stepAtPath;

    protected IStepAtPath m_priorStepAtPath;

    protected IStepAtPath m_deadlineStepAtPath;

    protected String m_sExitValue;

    protected ArrayList m_alNextStepAtPaths = new ArrayList();

    protected boolean m_bLoopBack = false;

    protected boolean m_bDeleteFromAllOtherSteps = false;

    public DestinationStepPreprocessor(AustinContext ctx, ICollaborationArea ca, IStepAtPath stepAtPath,
            IStepAtPath priorStepAtPath, IStepAtPath deadlineStepAtPath, String sExitValue) {
        m_ctx = ctx;
        m_ca = ca;
        m_stepAtPath = stepAtPath;
        m_priorStepAtPath = priorStepAtPath;
        m_deadlineStepAtPath = deadlineStepAtPath;
        m_sExitValue = sExitValue;
    }

    public void processAccordingToNextSteps() throws AustinException {
        IStepAtPath exitFrom = m_stepAtPath;
        if (WorkflowStepExitValueEnum.TIMEOUT_ENUM.db.equals(m_sExitValue) && null != m_deadlineStepAtPath) {
            exitFrom = m_deadlineStepAtPath;
            m_bDeleteFromAllOtherSteps = exitFrom.getId() != m_stepAtPath.getId();
        }
        IWorkflowStep step = exitFrom.getStep();
        while (exitFrom.pathDepth() > 1 && leavesNest(step)) {
            m_sExitValue = (step instanceof SuccessStep
                    || WorkflowStepExitValueEnum.CHECKIN_ENUM.db.equals(m_sExitValue))
                    ? WorkflowStepExitValueEnum.SUCCESS_ENUM.db : WorkflowStepExitValueEnum.FAILURE_ENUM.db;
            exitFrom = exitFrom.getParent();
            step = exitFrom.getStep();
            m_bDeleteFromAllOtherSteps = true;
        }
        if (WorkflowStepExitValueEnum.FIXIT_ENUM.db.equals(m_sExitValue)) {
            addDestination(exitFrom.getMyWorkflowFixitStep());
            return;
        }
        for (Iterator it = step.getNextStepsForExitValue(m_sExitValue).iterator(); it.hasNext();) {
            IWorkflowStep next = step.getWorkflow().getStep((String) it.next());
            IStepAtPath target = (null == next) ? null : exitFrom.getSibling(next);
            if (null == target) {
                continue;
            }
            if (target.getId() == m_stepAtPath.getId()) {
                m_bLoopBack = true;
            }
            while (target.isNestedWorkflowStep()) {
                target = target.getNestedWorkflowInitialStep();
            }
            addDestination(target);
        }
        if (m_alNextStepAtPaths.isEmpty()) {
            logger.error("Exit value [" + m_sExitValue + "] of step [" + exitFrom.getPathAsText() + "] of area ["
                    + m_ca.getName() + "] leads to no step: the entries go to the fixit step");
            addDestination(exitFrom.getMyWorkflowFixitStep());
        }
    }

    private static boolean leavesNest(IWorkflowStep step) {
        return step instanceof SuccessStep || step instanceof FailureStep || step instanceof FixitStep;
    }

    private void addDestination(IStepAtPath target) throws AustinException {
        IWorkflowStep step = target.getStep();
        if (step instanceof FixitStep || step instanceof SuccessStep || step instanceof FailureStep) {
            m_bDeleteFromAllOtherSteps = true;
        }
        m_alNextStepAtPaths.add(target);
    }

    public String getExitValue() {
        return m_sExitValue;
    }

    public boolean needToDeleteFromAllOtherSteps() {
        return m_bDeleteFromAllOtherSteps;
    }

    public IStepAtPath[] getRevisedNextStepAtPaths() {
        return (IStepAtPath[]) m_alNextStepAtPaths.toArray(new IStepAtPath[m_alNextStepAtPaths.size()]);
    }

    public boolean wasLoopBackEncountered() {
        return m_bLoopBack;
    }
}
