/*
 * Gives a script the last name stored on a user record. _init keeps the operation that yields the
 * user; each _invoke evaluates it against the context map and reads the last name from the
 * resulting GenSecScuUser.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserLastNameOperation extends COperation {

	/* state variables */
	protected IOperation m_iopUser = null; 
	
	/**
	 * The first parameter is taken as the user operation; an empty list makes ArrayList.get throw
	 * IndexOutOfBoundsException, and any further parameters are not kept.
	 */
	protected void _init(ArrayList al) throws AustinException {
		
		
		/* parse parameters */
		m_iopUser = (IOperation) al.get(0);
		

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* get parameters */
		GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;		
		
		/* generated code */
	        return (Object) user.getLastName();

	}
}
