/*
 * Script operation that records an actionable alert. It evaluates five arguments: type, action,
 * comment, message and state. It passes them, with the database context taken from the script
 * variables, to GenericAlertHandler.logActionable, and returns that call's int result boxed as an
 * Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.common.GenericAlertHandler;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLogActionableMessageOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopType = null;
	protected IOperation m_iopAction = null;
	protected IOperation m_iopComment = null;
	protected IOperation m_iopMsg = null;
	protected IOperation m_iopState = null;

	protected void _init(ArrayList al) throws AustinException {
		// All five arguments are read by fixed position, so the list must hold at least five
		// entries in the order type, action, comment, message, state.
		m_iopType = (IOperation)al.get(0);
		m_iopAction = (IOperation)al.get(1);
		m_iopComment = (IOperation)al.get(2);
		m_iopMsg = (IOperation)al.get(3);
		m_iopState = (IOperation)al.get(4);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The context comes from the script's variable map under the db key, not from the
		// arguments.
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String type = (m_iopType != null) ? (String)m_iopType.invoke(hmContext) : null;
		String action = (m_iopAction != null) ? (String)m_iopAction.invoke(hmContext) : null;
		String comment = (m_iopComment != null) ? (String)m_iopComment.invoke(hmContext) : null;
		// Only the message is typed as IMessage; the other four values are strings.
		IMessage msg = (m_iopMsg != null) ? (IMessage)m_iopMsg.invoke(hmContext) : null;
		String state = (m_iopState != null) ? (String)m_iopState.invoke(hmContext) : null;

		//custom code goes here
		int i = GenericAlertHandler.logActionable(ctx, type, action, comment, msg, state);
		return new Integer(i);
	}
	
}
