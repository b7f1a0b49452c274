package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * The end of a workflow that failed: entries reaching it are dropped from the collaboration area
 * (in a nested workflow, they leave the nest with the exit value FAILURE).
 */
public class FailureStep extends AutomatedStep {

    public FailureStep(Workflow wfl, String sName) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.FAILURE_ENUM.db });
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.FAILURE_ENUM;
    }
}
