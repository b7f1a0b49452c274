package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;

/**
 * A step its performers do (GENERAL), or where they edit the entries' attributes (MODIFY):
 * entries wait there until moved on with one of its exit values.
 */
public class GeneralStep extends AbstractStep {

    protected WorkflowStepTypeEnum m_type;

    public GeneralStep(Workflow wfl, String sName, WorkflowStepTypeEnum type) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db });
        m_type = type;
    }

    public WorkflowStepTypeEnum getStepType() {
        return m_type;
    }
}
