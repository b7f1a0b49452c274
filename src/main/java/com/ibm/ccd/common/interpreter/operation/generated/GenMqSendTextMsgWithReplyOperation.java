/*
 * Adapts the six-argument overload of TrigoMQ.sendTextMsg to a script operation. It matches the
 * plain send operation except that a reply queue name is passed fourth, between the target queue
 * name and the options. _init stores the argument operations by position. _invoke evaluates them
 * against the script context and returns the helper's result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqSendTextMsgWithReplyOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopQueueMgr;
	protected IOperation m_iopMsgText;
	protected IOperation m_iopQueueName;
	protected IOperation m_iopReplyQueueName;
	protected IOperation m_iopQueueOpenOptions;
	protected IOperation m_iopMessagePutOptions;

	public GenMqSendTextMsgWithReplyOperation()
	{
		m_iopQueueMgr = null;
		m_iopMsgText = null;
		m_iopQueueName = null;
		m_iopReplyQueueName = null;
		m_iopQueueOpenOptions = null;
		m_iopMessagePutOptions = null;
	}

	/**
	 * Needs at least six entries, because al.get(5) otherwise throws. The reply queue name is at
	 * index 3, so the open options and put options sit at indexes 4 and 5.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation)al.get(0);
		m_iopMsgText = (IOperation)al.get(1);
		m_iopQueueName = (IOperation)al.get(2);
		m_iopReplyQueueName = (IOperation)al.get(3);
		m_iopQueueOpenOptions = (IOperation)al.get(4);
		m_iopMessagePutOptions = (IOperation)al.get(5);
	}

	/**
	 * The context is read from the db variable first. Then each argument operation is invoked in
	 * field order, and a null operation becomes a null argument.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		com.ibm.mq.MQQueueManager queueMgr = (com.ibm.mq.MQQueueManager)(m_iopQueueMgr != null ? m_iopQueueMgr.invoke(hmContext) : null);
		String msgText = (String)(m_iopMsgText != null ? m_iopMsgText.invoke(hmContext) : null);
		String queueName = (String)(m_iopQueueName != null ? m_iopQueueName.invoke(hmContext) : null);
		String replyQueueName = (String)(m_iopReplyQueueName != null ? m_iopReplyQueueName.invoke(hmContext) : null);
		String queueOpenOptions = (String)(m_iopQueueOpenOptions != null ? m_iopQueueOpenOptions.invoke(hmContext) : null);
		String messagePutOptions = (String)(m_iopMessagePutOptions != null ? m_iopMessagePutOptions.invoke(hmContext) : null);
		// Passing the six-argument form picks the overload that takes replyQueueName; the
		// five-argument call in the plain send operation has no reply queue.
		return TrigoMQ.sendTextMsg(queueMgr, msgText, queueName, replyQueueName, queueOpenOptions, messagePutOptions);
	}
}
