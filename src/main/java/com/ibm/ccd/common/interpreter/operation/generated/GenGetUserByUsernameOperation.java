/*
 * Finds a user by name for a script. _init keeps two parameter operations, the user name first and
 * the company code second. _invoke evaluates both against the context map and hands them, with the
 * AustinContext found there, to SecurityUtils.getUserByName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserByUsernameOperation extends COperation {

	/* state variables */
	protected IOperation m_iopSUserName = null; 
	protected IOperation m_iopSCmpCode = null; 
	
	/**
	 * Needs at least two parameters in this order; a shorter list makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		
		
		/* parse parameters */
		m_iopSUserName = (IOperation) al.get(0);
		m_iopSCmpCode = (IOperation) al.get(1);
		

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* get parameters */
		String sUserName = m_iopSUserName != null ? (String) m_iopSUserName.invoke(hmContext) : null;		
		String sCmpCode = m_iopSCmpCode != null ? (String) m_iopSCmpCode.invoke(hmContext) : null;		
		
		/* generated code */
	        return (Object) SecurityUtils.getUserByName(ctx, sCmpCode, sUserName);

	}
}
