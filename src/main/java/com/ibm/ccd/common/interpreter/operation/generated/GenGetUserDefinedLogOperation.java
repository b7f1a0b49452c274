/*
 * Fetches a user-defined log attached to a container. _init stores the container operation and the
 * log-name operation. _invoke evaluates them in that order against the context map, then asks
 * UserDefinedLog.getLogByName for the log matching the name, the container's id and the db value
 * of its container type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserDefinedLogOperation extends COperation {

	/* state variables */
	protected IOperation m_iopContainer = null; 
	protected IOperation m_iopName = null; 
	
	/**
	 * Expects at least two parameters, container first and name second; fewer makes ArrayList.get
	 * throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		
		
		/* parse parameters */
		m_iopContainer = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
		

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* get parameters */
		IContainer container = m_iopContainer != null ? (IContainer) m_iopContainer.invoke(hmContext) : null;		
		String name = m_iopName != null ? (String) m_iopName.invoke(hmContext) : null;		
		
		/* generated code */
		return (Object) UserDefinedLog.getLogByName(ctx, name, container.getId(), container.getContainerType().db);

	}
}
