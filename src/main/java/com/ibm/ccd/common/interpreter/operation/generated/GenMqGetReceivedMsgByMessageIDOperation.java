/*
 * Fetches a received message by its id. It evaluates five arguments (queue manager, queue name,
 * message id, queue open options and message get options) and passes them in that order to
 * TrigoMQ.getReceivedMsgByMessageID. The helper's result is returned unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetReceivedMsgByMessageIDOperation extends COperation
{
    protected IOperation m_iopQueueMgr                          = null;
    protected IOperation m_iopQueueName                         = null;
    protected IOperation m_iopMessageId                         = null;
    /**
     * The open and get options arrive as Strings, and their interpretation is left to TrigoMQ.
     */
    protected IOperation m_iopPassedInQueueOpenOptions          = null;
    protected IOperation m_iopPassedInMessageGetOptions         = null;

    /**
     * All five positions, 0 to 4, must be present, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    protected void _init(ArrayList myArgs) throws AustinException
    {
        m_iopQueueMgr                       = (IOperation)myArgs.get(0);
        m_iopQueueName                      = (IOperation)myArgs.get(1);
        m_iopMessageId                      = (IOperation)myArgs.get(2);
        m_iopPassedInQueueOpenOptions       = (IOperation)myArgs.get(3);
        m_iopPassedInMessageGetOptions      = (IOperation)myArgs.get(4);
    }

    protected Object _invoke(HashMap myContext) throws AustinException
    {
        // The cast throws ClassCastException if the argument yields an object that is not an
        // MQQueueManager.
        MQQueueManager queueMgr = (MQQueueManager)(null != m_iopQueueMgr ? m_iopQueueMgr.invoke(myContext) : null);
        String queueName        = (String)(null != m_iopQueueName ? m_iopQueueName.invoke(myContext) : null);
        String messageId        = (String)(null != m_iopMessageId ? m_iopMessageId.invoke(myContext) : null);
        String passedInQueueOpenOptions     = (String) (null != m_iopPassedInQueueOpenOptions ? m_iopPassedInQueueOpenOptions.invoke(myContext) : null);
        String passedInMessageGetOptions    = (String) (null != m_iopPassedInMessageGetOptions ? m_iopPassedInMessageGetOptions.invoke(myContext) : null);

        // The message id is passed as a String, in the same order as the arguments were read.
        return TrigoMQ.getReceivedMsgByMessageID(queueMgr, queueName, messageId, passedInQueueOpenOptions, passedInMessageGetOptions);
    }
}
