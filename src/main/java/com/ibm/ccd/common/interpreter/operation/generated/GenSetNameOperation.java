/*
 * Renames a web service object to a script-supplied string. Each _invoke evaluates the two
 * sub-operations from _init, the service first and the new name second, against the shared context
 * map. The name is passed on as given, with no validity or uniqueness check, and the operation
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetNameOperation extends COperation {
	protected IOperation m_iopWbs = null;
	protected IOperation m_iopName = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopWbs = (IOperation)args.get(0);
			m_iopName = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			WebService wbs = m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null;
			// A non-string script value fails this cast with a ClassCastException rather than
			// being converted.
			String name = m_iopName != null ? (String)m_iopName.invoke(hmContext) : null;
			//update the value
			wbs.setName(name);
			
			return null;
	}
}
