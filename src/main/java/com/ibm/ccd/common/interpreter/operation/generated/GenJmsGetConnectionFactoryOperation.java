/*
 * Script operation that looks up a JMS connection factory by name in a JNDI Context through
 * TrigoJMS.getConnectionFactory. Argument 0 evaluates to the Context and argument 1 to the factory
 * name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.jms.TrigoJMS;

import java.util.ArrayList;
import java.util.HashMap;

import javax.naming.Context;

public class GenJmsGetConnectionFactoryOperation extends COperation {
	
	protected IOperation m_iopContext = null;
	protected IOperation m_iopJmsFactory = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopContext = (IOperation) al.get(0);
		m_iopJmsFactory = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Context context = m_iopContext != null ? (Context) m_iopContext.invoke(hmContext) : null;
		String jmsFactory = m_iopJmsFactory != null ? (String) m_iopJmsFactory.invoke(hmContext) : null;
		try {
			return TrigoJMS.getConnectionFactory(context, jmsFactory);
		} catch (Exception e) {
			// Any lookup failure, checked or runtime, is wrapped in an AustinException, because
			// _invoke declares only that checked exception.
			throw new AustinException(e);
		}
	}

}
