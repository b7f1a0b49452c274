/*
 * Wraps TrigoMQ.getTextFromMsg as a one-argument script operation: _init keeps the first argument
 * operation, and _invoke evaluates it in the script context, casts the value to an MQMessage and
 * returns the helper's result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetTextFromMsgOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopMqMessage;

	public GenMqGetTextFromMsgOperation()
	{
		m_iopMqMessage = null;
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopMqMessage = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// If no argument operation was stored, the helper is called with null.
		com.ibm.mq.MQMessage mqMessage = (com.ibm.mq.MQMessage)(m_iopMqMessage != null ? m_iopMqMessage.invoke(hmContext) : null);
		return TrigoMQ.getTextFromMsg(mqMessage);
	}
}
