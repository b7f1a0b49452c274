package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * Where entries go that could not be checked in or moved: an administrator checks them in again
 * (exit value CHECKIN) or drops them (DROP).
 */
public class FixitStep extends AbstractStep {

    public FixitStep(Workflow wfl, String sName) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.CHECKIN_ENUM.db,
                WorkflowStepExitValueEnum.DROP_ENUM.db });
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.FIXIT_ENUM;
    }
}
