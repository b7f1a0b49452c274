/*
 * Script operation that evaluates its single argument to a string and returns the result of
 * StringUtils.isUpperCase on it, boxed in a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsUpperCaseOperation extends COperation {
	
	protected IOperation m_iopS = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopS = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		// If the argument operation is missing, null is handed to StringUtils.isUpperCase, and
		// that method decides the result.
		return new Boolean(StringUtils.isUpperCase(s));
	}

}
