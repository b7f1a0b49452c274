package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * A step no one performs: entries leave it as soon as its IN script has given them their exit
 * values (the first exit value for those it leaves alone).
 */
public class AutomatedStep extends AbstractStep {

    public AutomatedStep(Workflow wfl, String sName) {
        this(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db });
    }

    protected AutomatedStep(Workflow wfl, String sName, String[] asExitValues) {
        super(wfl, sName, asExitValues);
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.AUTOMATED_ENUM;
    }
}
