/*
 * Evaluates its one argument to a name and returns the web service that
 * WebService.getWebServiceByName finds for it in the current context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWebServiceByNameOperation extends COperation {

    /**
     * Argument 0, expected to evaluate to the service name as a String.
     */
    protected IOperation m_iopName        = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopName = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // When no argument operation was supplied, the name passed to the lookup is null.
        String name = (String)((m_iopName != null) ?
                m_iopName.invoke(hmContext) : null);

        // Whatever the lookup returns, including its result when nothing matches, goes back to the
        // script unchanged.
        return WebService.getWebServiceByName(ctx, name);
    }
}
