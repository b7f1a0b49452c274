/*
 * Script operation that looks up a message queue by name through the context's queue manager and
 * loads that queue's messages by queue id. It returns one of them wrapped in a Message, picked by
 * counting back from the end of the array. An unknown queue name, or any failure during the
 * lookup, becomes an AustinException. An index outside the array returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.Message;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMessageFromQueue
public class GenGetMessageFromQueueOperation extends COperation
{

    /**
     * Operand yielding the queue name; first init argument.
     */
    protected IOperation m_iopQueueName = null;

    /**
     * Operand yielding the position, counted from the end; second init argument.
     */
    protected IOperation m_iopIndex = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopQueueName = (IOperation) al.get(0);
        m_iopIndex = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {


        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_QUEUENAME
         */
        String queueName = (String) (m_iopQueueName != null ? m_iopQueueName.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_INDEX
         */
        Integer index = (Integer) (m_iopIndex != null ? m_iopIndex.invoke(hmContext) : null);

        int queueId = 0;
        // Every exception in the lookup, including the AustinException for a missing queue, is
        // printed and rethrown as a new AustinException carrying only its message.
        try {
            IQueueMgr queueMgr = ctx.getQueueMgr();
            IMsgQueue msgQueue = queueMgr.getMsgQueueByName(queueName);
            if(msgQueue == null)
                throw new AustinException(new StringBuffer().append("Queue ").append(queueName).append(" not  found.").toString());
            queueId = msgQueue.getQueueId();
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new AustinException(e.getMessage());
        }

        // The queue id is passed as its decimal string, and the two null arguments go to
        // getMessagesFromQueue unchanged.
        GenQueMsgMessage[] messages = QueueManager.getMessagesFromQueue(ctx,new StringBuffer().append(queueId).append("").toString(), null,null);

        // index counts back from the end of the queue's message list
        try
        {
            // With 5 messages, index 1 selects messages[4], the last one, and index 5 selects
            // messages[0]; index 0 or 6 falls outside the array.
            Message msg = new Message(ctx,messages[messages.length - index.intValue()]);

            return msg;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // Out-of-range positions yield null instead of an error.
            return null;
        }

    }
}
// END JAVA
// #END GetMessageFromQueue
