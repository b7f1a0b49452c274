package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that evaluates its single argument to a web service and returns that service's
 * implementation script path.
 */
public class GenGetImplScriptPathOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopWbs = null;

	/**
	 * Argument 0 must yield a WebService, because _invoke casts the result to that type.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopWbs          		=(IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		WebService wbs                                           = ( (m_iopWbs != null) ? (WebService)m_iopWbs.invoke(hmContext) : null );

		return wbs.getImplScriptPath();
	}
}
