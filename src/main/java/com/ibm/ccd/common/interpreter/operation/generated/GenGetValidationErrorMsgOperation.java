/*
 * Evaluates its one argument to a ValidationError and returns that error's message text as stored
 * on the error.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.ValidationError;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetValidationErrorMsgOperation extends COperation {

    /**
     * Argument 0, expected to evaluate to a ValidationError; it is evaluated again on each call,
     * not cached.
     */
    protected IOperation m_iopVError = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopVError = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ValidationError vError = (ValidationError)((m_iopVError != null) ? m_iopVError.invoke(hmContext) : null);

        // The message comes straight from getError, with no formatting or localisation applied
        // here.
        return vError.getError();

    }
}
