/*
 * Script operation that creates a JMS text message on a queue session by delegating to
 * TrigoJMS.createTextMessage. Argument 0 evaluates to the QueueSession and argument 1 to the
 * message text. The created message is returned to the script as is.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.jms.TrigoJMS;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.QueueSession;

public class GenJmsCreateTextMsgOperation extends COperation {
	
	protected IOperation m_iopQsession = null;
	protected IOperation m_iopMsgText = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopQsession = (IOperation) al.get(0);
		m_iopMsgText = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		QueueSession qsession = m_iopQsession != null ? (QueueSession) m_iopQsession.invoke(hmContext) : null;
		String msgText = m_iopMsgText != null ? (String) m_iopMsgText.invoke(hmContext) : null;
		try {
			return TrigoJMS.createTextMessage(qsession, msgText);
		} catch (Exception e) {
			throw new AustinException(e);
		}
	}

}
