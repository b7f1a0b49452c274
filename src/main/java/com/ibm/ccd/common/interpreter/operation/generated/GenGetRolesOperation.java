package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation with no arguments that returns all roles of the caller's effective company.
 */
public class GenGetRolesOperation extends COperation {

	/**
	 * GenGetRolesOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRolesOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, the roles of the effective company built by ScriptUtils.buildHashMapFromArray
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		// Unlike the company-code variant, the company is taken from the security context, not
		// from a script argument.
		int	 company_id		= ctx.getSecurityContext().getEffCmpId();
		GenSecRolRole[]		roles			= GenSecRolRoleTable.getByCompany(ctx,company_id);

		return ScriptUtils.buildHashMapFromArray(roles);
	}

}
