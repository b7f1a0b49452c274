/*
 * Script operation that evaluates one argument as a path, asks Connector.loadJar to load the jar
 * at that path, and returns the outcome as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.db.Connector;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLoadJarOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopAbsolutePath = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAbsolutePath = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String absolutePath = (m_iopAbsolutePath != null) ? (String)m_iopAbsolutePath.invoke(hmContext) : null;

		//custom code goes here
		boolean res = Connector.loadJar(absolutePath);
		// The primitive result is mapped onto the shared Boolean constants instead of a newly
		// boxed object.
		return res ? Boolean.TRUE : Boolean.FALSE;
	}
	
}
