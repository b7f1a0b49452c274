/*
 * Script operation that evaluates its argument to a message id string and returns the message the
 * context's queue manager finds for it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMsgByMsgId
public class GenGetMsgByMsgIdOperation extends COperation
{

    /**
     * Operand yielding the message id; first init argument.
     */
    protected IOperation m_iopMsgId = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopMsgId = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {


        // The context is read from the script variables under the db key, and its queue manager
        // does the lookup.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_MSGID
         */
        String msgId = (String) (m_iopMsgId != null ? m_iopMsgId.invoke(hmContext) : null);

        // The id is passed on as evaluated, including null when the operand is absent.
        return (Object)ctx.getQueueMgr().getMsgById(msgId);
    }
}
// END JAVA
// #END GetMsgByMsgId
