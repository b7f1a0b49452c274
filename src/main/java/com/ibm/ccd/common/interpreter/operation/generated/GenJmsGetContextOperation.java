/*
 * Script operation that builds a JNDI initial context from a URL and a JNDI factory name through
 * TrigoJMS.getInitialContext. The returned context is the kind of value the connection factory
 * operation takes as its first argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.jms.TrigoJMS;

import java.util.ArrayList;
import java.util.HashMap;

public class GenJmsGetContextOperation extends COperation {
	
	protected IOperation m_iopUrl = null;
	protected IOperation m_iopJndiFactory = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopUrl = (IOperation) al.get(0);
		m_iopJndiFactory = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String url = m_iopUrl != null ? (String) m_iopUrl.invoke(hmContext) : null;
		String jndiFactory = m_iopJndiFactory != null ? (String) m_iopJndiFactory.invoke(hmContext) : null;
		try {
			return TrigoJMS.getInitialContext(url, jndiFactory);
		} catch (Exception e) {
			// Any failure, checked or runtime, is wrapped in an AustinException, because _invoke
			// declares only that checked exception.
			throw new AustinException(e);
		}
	
	}

}
