package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning the name of a role object passed in from script.
 */
public class GenGetRoleNameOperation extends COperation {

	/** The operation for the argument role */
	protected IOperation m_iopRole  = null;

	/**
	 * GenGetRoleNameOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRoleNameOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; it must evaluate to a GenSecRolRole, or the cast in
		// _invoke throws ClassCastException.
		m_iopRole = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of the role's getRoleName
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		GenSecRolRole role = null;
		if (m_iopRole != null) role = (GenSecRolRole)m_iopRole.invoke(hmContext);
		return role.getRoleName();
	}

}
