/*
 * Script operation that evaluates its argument to a message and returns that message's application
 * response document as is.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMsgAppResponseDoc
public class GenGetMsgAppResponseDocOperation extends COperation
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
        
        // The document comes straight from getAppResponseDoc with no conversion, so its type is
        // whatever the message implementation supplies.
        return (Object)msg.getAppResponseDoc();

    }
}
// END JAVA
// #END GetMsgAppResponseDoc
