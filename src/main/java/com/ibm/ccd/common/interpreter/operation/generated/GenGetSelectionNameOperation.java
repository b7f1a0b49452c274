package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning the name of a selection passed in from script.
 */
public class GenGetSelectionNameOperation extends COperation {

	/** The operation for the argument selection */
	protected IOperation m_iopSelection  = null;

	/**
	 * GenGetSelectionNameOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSelectionNameOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; it must evaluate to an ISelection, or the cast in
		// _invoke throws ClassCastException.
		m_iopSelection = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of com.ibm.ccd.content.interfaces.ISelection.getName
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISelection selection = null;
		if (m_iopSelection != null) selection = (ISelection)m_iopSelection.invoke(hmContext);
		return selection.getName();
	}

}
