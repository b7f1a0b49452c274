/*
 * Script operation that evaluates its argument to a Message and returns whatever that message's
 * getAttachments yields.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Message;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMsgAttachments
public class GenGetMsgAttachmentsOperation extends COperation
{

    /**
     * Operand yielding the message; first init argument. Its value is cast to the concrete Message
     * class, not an interface, so other IMessage implementations fail the cast with
     * ClassCastException.
     */
    protected IOperation m_iopMessage = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopMessage = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        /*
         * ############################ M_IOP_MESSAGE
         */

        Message message = (Message) (m_iopMessage != null ? m_iopMessage.invoke(hmContext) : null);
        
        return message.getAttachments();
    }
}
// END JAVA
// #END
// GetMsgAttachments
