/*
 * Evaluates its one argument to an MQMessage and returns the result of
 * TrigoMQ.getMessageDiagnostics for it unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetMessageDiagnosticsOperation extends COperation
{
    protected IOperation m_iopMessage = null;

    protected void _init(ArrayList myArgs) throws AustinException
    {
        m_iopMessage = (IOperation)myArgs.get(0);
    }

    protected Object _invoke(HashMap myContext) throws AustinException
    {
        // A null argument operation gives a null message, which is passed to the helper as it is.
        MQMessage message = (MQMessage) (null != m_iopMessage ? m_iopMessage.invoke(myContext) : null);
        return TrigoMQ.getMessageDiagnostics(message);
    }
}
