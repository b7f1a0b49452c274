/*
 * Evaluates its argument to an environment object container and returns the hierarchy that the
 * container holds.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyNameToExportOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopEnvObjectList = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopEnvObjectList			= (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The container operation runs on every invoke, so the result reflects the current context
		// rather than a value cached at init.
		EnvObjectContainer envObjectList = ( (m_iopEnvObjectList != null) ? (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext) : null );

		return envObjectList.getHierarchy();
	}
}
