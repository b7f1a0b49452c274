/*
 * Adapts TrigoMQ.sendMQReplyWithStatus to a script operation with six positional arguments. This
 * mirrors the plain reply operation, but it takes a status string between the reply text and the
 * two option strings. _init stores the argument operations. _invoke evaluates them in the script
 * context and returns the helper's result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqSendReplyWithStatusOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopQueueMgr;
	protected IOperation m_iopReceivedMsg;
	protected IOperation m_iopMsgText;
	protected IOperation m_iopStatus;
	protected IOperation m_iopPassedInQueueOpenOptions;
	protected IOperation m_iopPassedInMessagePutOptions;

	public GenMqSendReplyWithStatusOperation()
	{
		m_iopQueueMgr = null;
		m_iopReceivedMsg = null;
		m_iopMsgText = null;
		m_iopStatus = null;
		m_iopPassedInQueueOpenOptions = null;
		m_iopPassedInMessagePutOptions = null;
	}

	/**
	 * Needs at least six entries, because al.get(5) otherwise throws IndexOutOfBoundsException.
	 * The status is at index 3, so the queue open options move to index 4 and the put options to
	 * index 5.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation)al.get(0);
		m_iopReceivedMsg = (IOperation)al.get(1);
		m_iopMsgText = (IOperation)al.get(2);
		m_iopStatus = (IOperation)al.get(3);
		m_iopPassedInQueueOpenOptions = (IOperation)al.get(4);
		m_iopPassedInMessagePutOptions = (IOperation)al.get(5);
	}

	/**
	 * All six values are computed before the helper runs, in field order. A null argument
	 * operation passes null, and a value of the wrong type fails its cast with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		com.ibm.mq.MQQueueManager queueMgr = (com.ibm.mq.MQQueueManager)(m_iopQueueMgr != null ? m_iopQueueMgr.invoke(hmContext) : null);
		com.ibm.mq.MQMessage receivedMsg = (com.ibm.mq.MQMessage)(m_iopReceivedMsg != null ? m_iopReceivedMsg.invoke(hmContext) : null);
		String msgText = (String)(m_iopMsgText != null ? m_iopMsgText.invoke(hmContext) : null);
		String status = (String)(m_iopStatus != null ? m_iopStatus.invoke(hmContext) : null);
		String passedInQueueOpenOptions = (String)(m_iopPassedInQueueOpenOptions != null ? m_iopPassedInQueueOpenOptions.invoke(hmContext) : null);
		String passedInMessagePutOptions = (String)(m_iopPassedInMessagePutOptions != null ? m_iopPassedInMessagePutOptions.invoke(hmContext) : null);
		return TrigoMQ.sendMQReplyWithStatus(queueMgr, receivedMsg, msgText, status, passedInQueueOpenOptions, passedInMessagePutOptions);
	}
}
