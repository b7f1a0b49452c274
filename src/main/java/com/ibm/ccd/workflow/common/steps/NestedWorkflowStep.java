package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * A step that runs another workflow: entries coming to it go to that workflow's initial step, and
 * leave it from the nested workflow's success step (exit value SUCCESS) or failure step (FAILURE).
 */
public class NestedWorkflowStep extends AbstractStep {

    protected int m_nNestedWflId;

    public NestedWorkflowStep(Workflow wfl, String sName, int nNestedWflId) {
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db,
                WorkflowStepExitValueEnum.FAILURE_ENUM.db });
        m_nNestedWflId = nNestedWflId;
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM;
    }

    public int getNestedWorkflowId() {
        return m_nNestedWflId;
    }

    public IWorkflow getNestedWorkflow() throws AustinException {
        return getContext().getWorkflowMgr().getWorkflowById(m_nNestedWflId);
    }

    public String toData() {
        IAttributes attrs = Attributes.unflatten(super.toData());
        attrs.setValue("NESTED_WFL", m_nNestedWflId + "");
        return attrs.flatten();
    }

    public void fromData(String sData) throws AustinException {
        super.fromData(sData);
        m_nNestedWflId = Integer.parseInt(Attributes.unflatten(sData).getValue("NESTED_WFL"));
    }
}
