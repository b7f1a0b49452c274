package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * The end of a workflow that went well: entries reaching it are checked in to the source
 * container (in a nested workflow, they leave the nest with the exit value SUCCESS).
 */
public class SuccessStep extends AutomatedStep {

    public SuccessStep(Workflow wfl, String sName) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db });
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.SUCCESS_ENUM;
    }
}
