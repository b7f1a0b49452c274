/*
 * Ends a named performance-log iteration on the script's AustinContext, which is read from the
 * context map under the CTX_ENUM key. The key passed to endIteration is "ScriptPerf::" plus the
 * evaluated name, so the name "load" ends the iteration "ScriptPerf::load". Returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndPerfOperation
    extends     COperation
{
    protected IOperation m_iopName = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopName = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = null;
        String sName = null;
        Object out = null;

        ctx = (AustinContext) (getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        sName = (this.m_iopName != null) ? ((String)this.m_iopName.invoke(hmContext)) : null;

        ctx.getPerfLog().endIteration("ScriptPerf::" + sName);

        out = null;
        return out;
    }
}
