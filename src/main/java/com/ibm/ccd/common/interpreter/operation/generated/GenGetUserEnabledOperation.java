/*
 * Tells a script whether a user account is active. The user operation kept by _init is evaluated
 * on each _invoke, and the user's active flag is turned into a Boolean.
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

public class GenGetUserEnabledOperation extends COperation {

	/* state variables */
	protected IOperation m_iopUser = null; 
	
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
		return new Boolean(user.getActive().equals("Y"));

	}
}
