/*
 * Fetches a received message from a named queue. It evaluates a queue manager, a queue name and
 * two option strings from its four arguments and passes them to TrigoMQ.getReceivedMsg. The
 * helper's result is returned unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetReceivedMsgOperation extends COperation
{
    protected IOperation    m_iopQueueMgr           = null;
    protected IOperation                    m_iopQueueName          = null;
    protected IOperation                    m_iopQueueOpenOptions   = null;
    protected IOperation                    m_iopMessageGetOptions  = null;

    /**
     * The argument order is queue manager, queue name, open options, get options, and all four
     * positions must exist.
     */
    protected void _init(ArrayList myArgs) throws AustinException
    {
        m_iopQueueMgr          = (IOperation)myArgs.get(0);
        m_iopQueueName         = (IOperation)myArgs.get(1);
        m_iopQueueOpenOptions  = (IOperation)myArgs.get(2);
        m_iopMessageGetOptions = (IOperation)myArgs.get(3);
    }

    protected Object _invoke(HashMap myContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(myContext, ScriptContextEnum.CTX_ENUM.db);
        // The cast throws ClassCastException if the argument yields an object that is not an
        // MQQueueManager.
        MQQueueManager queueMgr = (MQQueueManager)(null  != m_iopQueueMgr         ? m_iopQueueMgr.invoke(myContext) : null);
        String         queueName = (String)           (null != m_iopQueueName        ? m_iopQueueName.invoke(myContext) : null);
        String         queueOpenOptions = (String)    (null != m_iopQueueOpenOptions ? m_iopQueueOpenOptions.invoke(myContext) : null);
        String         messageGetOptions = (String)   (null != m_iopMessageGetOptions ? m_iopMessageGetOptions.invoke(myContext) : null);

        // Unlike the by-id variant, no message id is passed, so which message is returned depends
        // on TrigoMQ and the given options.
        return TrigoMQ.getReceivedMsg(queueMgr, queueName, queueOpenOptions, messageGetOptions);
    }
}
