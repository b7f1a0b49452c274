/*
 * Script operation that closes a JMS queue session together with its queue connection through
 * TrigoJMS.closeConnection. The session comes from argument 0 and the connection from argument 1.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.jms.TrigoJMS;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;

public class GenJmsDisconnectOperation extends COperation {
	
	protected IOperation m_iopQsession = null;
	protected IOperation m_iopQcon = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopQsession = (IOperation) al.get(0);
		m_iopQcon = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		QueueSession qsession = m_iopQsession != null ? (QueueSession) m_iopQsession.invoke(hmContext) : null;
		QueueConnection qcon = m_iopQcon != null ? (QueueConnection) m_iopQcon.invoke(hmContext) : null;
		try {
			TrigoJMS.closeConnection(qsession, qcon);
		} catch (Exception e) {
			// Any failure while closing, checked or runtime, is wrapped in an AustinException,
			// because _invoke declares only that checked exception.
			throw new AustinException(e);
		}
		// The operation returns null because closing yields no value for the script.
		return null;
	}

}
