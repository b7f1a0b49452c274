/*
 * Script operation that evaluates its one argument to a message and returns that message's id as a
 * String instead of its raw type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;

//returns the message id as a string
public class GenGetMsgIdOperation extends COperation
{
	protected IOperation m_iopMsg = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Only the first entry of the argument list is read, and the list must not be empty.
		m_iopMsg = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IMessage msg;
		// The argument is evaluated again on every invoke, so each call sees the current message.
		msg = (null == m_iopMsg ? null : (IMessage) m_iopMsg.invoke(hmContext));
		// Concatenating with an empty string gives the String form of the id, so an id of 42
		// returns "42". The message itself must be non-null.
		return (msg.getMsgId() + "");
	}
}
