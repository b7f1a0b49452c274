package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * The step entries come into a workflow by; they pass on at once with the exit value SUCCESS.
 */
public class InitialStep extends AutomatedStep {

    public InitialStep(Workflow wfl, String sName) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db });
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.INITIAL_ENUM;
    }
}
