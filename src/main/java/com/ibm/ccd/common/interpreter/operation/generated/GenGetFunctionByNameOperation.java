/*
 * Script operation with two arguments, a script and a function name, both evaluated against the
 * context. It returns the function that the script resolves when the name is used as an alias.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFunctionByNameOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopScript = null;
	/**
	 * Operation that yields the function name string. It comes from argument index 1.
	 */
	protected IOperation m_iopSFunctionName = null;

	/**
	 * The argument order is fixed: index 0 must yield a Script and index 1 a String. If the order
	 * is swapped, the casts in _invoke fail.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopScript   			    = (IOperation )al.get(0);
		m_iopSFunctionName 		    = (IOperation )al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Script script                    = ( (m_iopScript != null) ? (Script)m_iopScript.invoke(hmContext) : null );
		String sFunctionName             = ( (m_iopSFunctionName != null) ? (String)m_iopSFunctionName.invoke(hmContext) : null );

		return script.getFunctionFromAlias(sFunctionName);
	}
}
