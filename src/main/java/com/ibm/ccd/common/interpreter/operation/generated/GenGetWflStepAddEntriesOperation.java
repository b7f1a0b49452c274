/*
 * Evaluates its one argument to a workflow step and reports, as a Boolean, whether that step has
 * its add-entries flag set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflStepAddEntriesOperation extends COperation {

    /**
     * Argument 0, expected to evaluate to an IWorkflowStep.
     */
    protected IOperation m_iopWflStep        = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopWflStep = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        IWorkflowStep wflStep = (IWorkflowStep)((m_iopWflStep != null) ?
                m_iopWflStep.invoke(hmContext) : null);

        // The primitive flag is boxed into a Boolean because _invoke returns Object.
        return new Boolean(wflStep.getAddEntriesFlag());
    }
}
