/*
 * Sets the deployed flag on a web service object from a script. _init takes the web service and
 * the Boolean flag as its two operands, and _invoke evaluates them and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDeployedOperation extends COperation {
	protected IOperation m_iopWbs = null;
	protected IOperation m_iopDeployed = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWbs = (IOperation)al.get(0);
		m_iopDeployed = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final WebService wbs = (WebService)(m_iopWbs != null ? m_iopWbs.invoke(hmContext) : null);
		final Boolean deployed = (Boolean)(m_iopDeployed != null ? m_iopDeployed.invoke(hmContext) : null);
		
		// The Boolean object is passed to setDeployed just as the operand produced it.
		wbs.setDeployed(deployed);
		
		return null;
	}
}
