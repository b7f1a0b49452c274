/*
 * Evaluates four connection values (host name, port, channel and queue manager name) from its
 * arguments. It returns whatever TrigoMQ.mqGetQueueMgr returns for them.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetQueueMgrOperation extends COperation
{
    protected IOperation m_iopHostname     = null;
    /**
     * The port is evaluated and cast as a String, not a number, so any conversion is left to
     * TrigoMQ.
     */
    protected IOperation m_iopPort         = null;
    protected IOperation m_iopChannel      = null;
    protected IOperation                     m_iopQueueMgrName   = null;

    /**
     * The argument order is host name, port, channel, queue manager name, and all four positions
     * must exist.
     */
    protected void _init(ArrayList myArgs) throws AustinException
    {
        m_iopHostname = (IOperation)myArgs.get(0);
        m_iopPort = (IOperation)myArgs.get(1);
        m_iopChannel = (IOperation)myArgs.get(2);
        m_iopQueueMgrName = (IOperation)myArgs.get(3);
    }

    protected Object _invoke(HashMap myContext) throws AustinException
    {
        String hostname     = (String)(null != m_iopHostname ? m_iopHostname.invoke(myContext) : null);
        String port         = (String)(null != m_iopPort ? m_iopPort.invoke(myContext) : null);
        String channel      = (String)(null != m_iopChannel ? m_iopChannel.invoke(myContext) : null);
        String queueMgrName = (String)(null != m_iopQueueMgrName ? m_iopQueueMgrName.invoke(myContext) : null);

        return TrigoMQ.mqGetQueueMgr(hostname, port, channel, queueMgrName);
    }
}
