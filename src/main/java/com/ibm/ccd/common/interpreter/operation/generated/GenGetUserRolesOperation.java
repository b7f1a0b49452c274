/*
 * Returns a user's roles as a map. _invoke evaluates the user operation kept by _init and gets the
 * roles from SecurityUtils.getUserRoles with the AustinContext. ScriptUtils.buildHashMapFromArray
 * then converts them into the structure returned to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserRolesOperation extends COperation {

	/* state variables */
	protected IOperation m_iopUser = null; 
	
	/**
	 * The user operation is the only parameter read, so at least one is required; an empty list
	 * makes ArrayList.get throw IndexOutOfBoundsException.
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
        return (Object) ScriptUtils.buildHashMapFromArray(SecurityUtils.getUserRoles(ctx, user));

	}
}
