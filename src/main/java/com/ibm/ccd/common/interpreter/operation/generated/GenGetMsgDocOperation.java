/*
 * Script operation that evaluates its one argument operation to a message and returns that
 * message's document, as given by getDoc, without converting it.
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

//a custom protocol and doc
public class GenGetMsgDocOperation extends COperation
{
	/**
	 * Filled from the first init argument; while it stays null, the message evaluates to null.
	 */
	protected IOperation m_iopMsg = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// The argument list must hold at least one entry, or get(0) throws
		// IndexOutOfBoundsException.
		m_iopMsg = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IMessage msg;
		msg = (null == m_iopMsg ? null : (IMessage) m_iopMsg.invoke(hmContext));
		// There is no null check, so the argument must yield a message.
		return msg.getDoc();
	}
}
