/*
 * Lets a script abort with its own message: the string from the single operand becomes the message
 * of an AustinException thrown from _invoke, so the method never returns normally.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenThrowErrorOperation extends COperation
{
    protected IOperation m_iopSRejectionCause = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSRejectionCause = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sRejectionCause = null;
        if (m_iopSRejectionCause != null)
        {
            sRejectionCause = (String) m_iopSRejectionCause.invoke(hmContext);
        }

        // A missing operand gives an exception whose message is null.
        throw new AustinException(sRejectionCause);
    }

}
