/*
 * Adapts the five-argument TrigoMQ.sendTextMsg to a script operation. _init stores the argument
 * operations by position: queue manager, text, queue name, open options and put options. _invoke
 * evaluates each one against the script context, casts the values and returns the helper's result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqSendTextMsgOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopQueueMgr;
	protected IOperation m_iopMsgText;
	protected IOperation m_iopQueueName;
	protected IOperation m_iopQueueOpenOptions;
	protected IOperation m_iopMessagePutOptions;

	public GenMqSendTextMsgOperation()
	{
		m_iopQueueMgr = null;
		m_iopMsgText = null;
		m_iopQueueName = null;
		m_iopQueueOpenOptions = null;
		m_iopMessagePutOptions = null;
	}

	/**
	 * Needs at least five entries, or al.get(4) throws IndexOutOfBoundsException; the order must
	 * match the helper's parameter list.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation)al.get(0);
		m_iopMsgText = (IOperation)al.get(1);
		m_iopQueueName = (IOperation)al.get(2);
		m_iopQueueOpenOptions = (IOperation)al.get(3);
		m_iopMessagePutOptions = (IOperation)al.get(4);
	}

	/**
	 * The AustinContext is read from the script context's db variable before the arguments are
	 * evaluated. The cast fails if that variable holds another type.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// A null argument operation becomes a null argument. Each present argument operation is
		// invoked once in field order.
		com.ibm.mq.MQQueueManager queueMgr = (com.ibm.mq.MQQueueManager)(m_iopQueueMgr != null ? m_iopQueueMgr.invoke(hmContext) : null);
		String msgText = (String)(m_iopMsgText != null ? m_iopMsgText.invoke(hmContext) : null);
		String queueName = (String)(m_iopQueueName != null ? m_iopQueueName.invoke(hmContext) : null);
		String queueOpenOptions = (String)(m_iopQueueOpenOptions != null ? m_iopQueueOpenOptions.invoke(hmContext) : null);
		String messagePutOptions = (String)(m_iopMessagePutOptions != null ? m_iopMessagePutOptions.invoke(hmContext) : null);
		return TrigoMQ.sendTextMsg(queueMgr, msgText, queueName, queueOpenOptions, messagePutOptions);
	}
}
