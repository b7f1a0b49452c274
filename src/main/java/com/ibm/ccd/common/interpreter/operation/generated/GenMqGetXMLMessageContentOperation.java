/*
 * Wraps TrigoMQ.getXMLMessageContent as a one-argument script operation: _init keeps the first
 * argument operation, and _invoke evaluates it in the script context, casts the value to a String
 * and returns the helper's result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.connectivity.mq.TrigoMQ;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetXMLMessageContentOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopMqMessageText;

	public GenMqGetXMLMessageContentOperation()
	{
		m_iopMqMessageText = null;
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopMqMessageText = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// A value that is not a String fails the cast, and a missing operation passes null on.
		String mqMessageText = (String)(m_iopMqMessageText != null ? m_iopMqMessageText.invoke(hmContext) : null);
		return TrigoMQ.getXMLMessageContent(mqMessageText);
	}
}
