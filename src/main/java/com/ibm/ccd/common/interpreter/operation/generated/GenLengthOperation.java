/*
 * Script operation that evaluates its single argument as a String and returns that string's
 * character count boxed as an Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLengthOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopS = null;

	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; any further entries in the list are ignored.
		m_iopS = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String s = (m_iopS != null) ? (String)m_iopS.invoke(hmContext) : null;

		//custom code goes here
		return new Integer(s.length());
	}
	
}
