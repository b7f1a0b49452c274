/*
 * Evaluates its one argument to a workflow and returns the name that the workflow reports through
 * getName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflNameOperation extends COperation {

    protected IOperation m_iopWfl           = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopWfl = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        IWorkflow wfl = (IWorkflow)((m_iopWfl != null) ? m_iopWfl.invoke(hmContext) : null);

        // The name is returned unchanged; GenGetWflByNameOperation performs the reverse lookup
        // from name to workflow.
        return wfl.getName();
    }
}
