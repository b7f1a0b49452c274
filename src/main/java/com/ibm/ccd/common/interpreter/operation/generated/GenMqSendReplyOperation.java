/*
 * Adapts TrigoMQ.sendMQReply to a script operation with five positional arguments. _init stores
 * the argument operations. Each _invoke evaluates them against the script context map, casts them
 * to a queue manager, the received message, the reply text and two option strings, and returns
 * whatever the helper returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqSendReplyOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopQueueMgr;
	protected IOperation m_iopReceivedMsg;
	protected IOperation m_iopMsgText;
	protected IOperation m_iopPassedInQueueOpenOptions;
	protected IOperation m_iopPassedInMessagePutOptions;

	public GenMqSendReplyOperation()
	{
		m_iopQueueMgr = null;
		m_iopReceivedMsg = null;
		m_iopMsgText = null;
		m_iopPassedInQueueOpenOptions = null;
		m_iopPassedInMessagePutOptions = null;
	}

	/**
	 * Needs at least five entries, or al.get(4) throws; the positions are queue manager, received
	 * message, text, queue open options and put options, and they must match the helper's
	 * parameter order.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation)al.get(0);
		m_iopReceivedMsg = (IOperation)al.get(1);
		m_iopMsgText = (IOperation)al.get(2);
		m_iopPassedInQueueOpenOptions = (IOperation)al.get(3);
		m_iopPassedInMessagePutOptions = (IOperation)al.get(4);
	}

	/**
	 * Each argument is evaluated once per call in field order, so side effects of earlier
	 * arguments happen first. A null argument operation becomes a null argument, and a wrong
	 * result type fails with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		com.ibm.mq.MQQueueManager queueMgr = (com.ibm.mq.MQQueueManager)(m_iopQueueMgr != null ? m_iopQueueMgr.invoke(hmContext) : null);
		com.ibm.mq.MQMessage receivedMsg = (com.ibm.mq.MQMessage)(m_iopReceivedMsg != null ? m_iopReceivedMsg.invoke(hmContext) : null);
		String msgText = (String)(m_iopMsgText != null ? m_iopMsgText.invoke(hmContext) : null);
		String passedInQueueOpenOptions = (String)(m_iopPassedInQueueOpenOptions != null ? m_iopPassedInQueueOpenOptions.invoke(hmContext) : null);
		String passedInMessagePutOptions = (String)(m_iopPassedInMessagePutOptions != null ? m_iopPassedInMessagePutOptions.invoke(hmContext) : null);
		return TrigoMQ.sendMQReply(queueMgr, receivedMsg, msgText, passedInQueueOpenOptions, passedInMessagePutOptions);
	}
}
