/*
 * Evaluates its one argument to a workflow name and returns the workflow that the context's
 * workflow manager finds under that name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflByNameOperation extends COperation {

    /**
     * Argument 0, expected to evaluate to the workflow name as a String.
     */
    protected IOperation m_iopWflName        = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopWflName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String wflName = (String)((m_iopWflName != null) ?
                m_iopWflName.invoke(hmContext) : null);

        // The lookup goes through the workflow manager of the current context, and its result is
        // returned as is.
        return ctx.getWorkflowMgr().getWorkflowByName(wflName);
    }
}
