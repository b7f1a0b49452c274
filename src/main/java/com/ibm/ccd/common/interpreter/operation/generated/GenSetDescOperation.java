/*
 * Sets the description text of a web service object from a script. _init takes the web service and
 * the description as its two operands, and _invoke evaluates them, applies the text and returns
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDescOperation extends COperation {
	protected IOperation m_iopWbs = null;
	protected IOperation m_iopDesc = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWbs = (IOperation)al.get(0);
		m_iopDesc = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final WebService wbs = (WebService)(m_iopWbs != null ? m_iopWbs.invoke(hmContext) : null);
		final String desc = (String)(m_iopDesc != null ? m_iopDesc.invoke(hmContext) : null);
		
		// The description string is passed to setDesc just as the operand produced it.
		wbs.setDesc(desc);
		
		return null;
	}
}
