/*
 * Script operation that evaluates one argument as a collaboration area, calls lock on it, and
 * returns that call's boolean result boxed as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLockColAreaOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopColArea = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Only the first argument is used, and lock is called once per run of the operation.
		ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;

		//custom code goes here
		return new Boolean(colArea.lock());
	}
	
}
