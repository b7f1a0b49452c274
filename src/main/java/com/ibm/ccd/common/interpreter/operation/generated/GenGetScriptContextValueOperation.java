package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that reads a script context variable whose name is computed at runtime.
 */
public class GenGetScriptContextValueOperation extends COperation {

	/** The operation for the argument sVariableName */
	protected IOperation m_iopSVariableName  = null;

	/**
	 * GenGetScriptContextValueOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetScriptContextValueOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument, the variable name, is kept; an empty argument list makes
		// ArrayList.get throw.
		m_iopSVariableName = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, value of the named variable in the script context
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sVariableName = null;
		if (m_iopSVariableName != null) sVariableName = (String)m_iopSVariableName.invoke(hmContext);
		// Uses the same getVariable lookup that other operations use to fetch the context entry.
		return getVariable(hmContext,sVariableName);
	}

}
