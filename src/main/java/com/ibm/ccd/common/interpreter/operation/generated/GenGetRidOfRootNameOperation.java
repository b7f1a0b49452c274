package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that strips the root name from a path, always using "/" as the separator.
 */
public class GenGetRidOfRootNameOperation extends COperation {

	/** The operation for the argument sName */
	protected IOperation m_iopS  = null;

	/**
	 * GenGetRidOfRootNameOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRidOfRootNameOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; an empty argument list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopS = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of com.ibm.ccd.common.util.StringUtils.getRidOfRootNameInPath
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sS = null;
		if (m_iopS != null) sS = (String)m_iopS.invoke(hmContext);
		// When no argument operation was given, null is handed to the utility as the path.
		return StringUtils.getRidOfRootNameInPath(sS,"/");
	}

}
