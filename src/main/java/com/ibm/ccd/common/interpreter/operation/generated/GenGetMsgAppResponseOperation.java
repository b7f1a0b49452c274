/*
 * Script operation that marks the message from its argument as processable and writes that state
 * through its database record with GenQueMsgMessageTable.updateProcessed. It always returns null,
 * so scripts use it only for this side effect.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMsgAppResponse
public class GenGetMsgAppResponseOperation extends COperation
{

    /**
     * Operand yielding the IMessage; first init argument.
     */
    protected IOperation m_iopMsg = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopMsg = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {

        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_MSG
         */
        IMessage msg = (IMessage) (m_iopMsg != null ? m_iopMsg.invoke(hmContext) : null);

        // The flag is set on the message first; its database object is then fetched and passed to
        // updateProcessed under the script's context.
        msg.setProcessable(true);

        GenQueMsgMessage dbMsg = msg.getDBObject();
        GenQueMsgMessageTable.updateProcessed(ctx, dbMsg);

        return null;
    }
}
// END JAVA
// #END GetMsgAppResponse
