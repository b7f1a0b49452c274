/*
 * Evaluates its one argument to an MQQueueManager, hands it to TrigoMQ.mqDisconnect and returns
 * null to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqDisconnectOperation extends COperation
{
    protected IOperation m_iopQueueMgr = null;

    protected void _init(ArrayList myArgs) throws AustinException
    {
        m_iopQueueMgr = (IOperation)myArgs.get(0);
    }

    protected Object _invoke(HashMap myContext) throws AustinException
    {
        // The cast throws ClassCastException if the argument yields an object that is not an
        // MQQueueManager.
        MQQueueManager queueMgr = (MQQueueManager) (null != m_iopQueueMgr ? m_iopQueueMgr.invoke(myContext) : null);
        TrigoMQ.mqDisconnect(queueMgr);
        return null;
    }
}
