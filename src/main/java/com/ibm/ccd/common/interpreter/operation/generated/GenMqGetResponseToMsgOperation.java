/*
 * Adapts TrigoMQ.getResponseToMsg to a script operation with four positional argument operations.
 * _init stores the argument operations, and each _invoke evaluates them against the same script
 * context map. The results are cast to a queue manager, the outgoing message and two option
 * strings, and the helper's result is returned unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetResponseToMsgOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopQueueMgr;
	protected IOperation m_iopOutgoingMessage;
	protected IOperation m_iopQueueOptions;
	protected IOperation m_iopMessageOptions;

	public GenMqGetResponseToMsgOperation()
	{
		m_iopQueueMgr = null;
		m_iopOutgoingMessage = null;
		m_iopQueueOptions = null;
		m_iopMessageOptions = null;
	}

	/**
	 * Needs at least four entries, because al.get(3) otherwise throws IndexOutOfBoundsException;
	 * the order is queue manager, outgoing message, queue options, message options.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation)al.get(0);
		m_iopOutgoingMessage = (IOperation)al.get(1);
		m_iopQueueOptions = (IOperation)al.get(2);
		m_iopMessageOptions = (IOperation)al.get(3);
	}

	/**
	 * Arguments are evaluated in field order. A null argument operation yields a null argument,
	 * and a result of another type fails the cast with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		com.ibm.mq.MQQueueManager queueMgr = (com.ibm.mq.MQQueueManager)(m_iopQueueMgr != null ? m_iopQueueMgr.invoke(hmContext) : null);
		com.ibm.mq.MQMessage outgoingMessage = (com.ibm.mq.MQMessage)(m_iopOutgoingMessage != null ? m_iopOutgoingMessage.invoke(hmContext) : null);
		String queueOptions = (String)(m_iopQueueOptions != null ? m_iopQueueOptions.invoke(hmContext) : null);
		String messageOptions = (String)(m_iopMessageOptions != null ? m_iopMessageOptions.invoke(hmContext) : null);
		return TrigoMQ.getResponseToMsg(queueMgr, outgoingMessage, queueOptions, messageOptions);
	}
}
