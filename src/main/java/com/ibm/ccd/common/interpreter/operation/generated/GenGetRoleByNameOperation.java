package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that looks up a role by name within the effective company of the caller's
 * security context.
 */
public class GenGetRoleByNameOperation extends COperation {

	/** The operation for the argument sRoleName */
	protected IOperation m_iopSRoleName  = null;

	/**
	 * GenGetRoleByNameOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRoleByNameOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument, the role name, is kept; an empty argument list makes
		// ArrayList.get throw.
		m_iopSRoleName = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of com.ibm.ccd.common.gendb.GenSecRolRoleTable.getByRoleName
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String sRoleName = null;
		if (m_iopSRoleName != null) sRoleName = (String)m_iopSRoleName.invoke(hmContext);
		// The lookup is scoped to the effective company, so the same role name can resolve to a
		// different role in each company.
		int cmp_id = ctx.getSecurityContext().getEffCmpId();
		GenSecRolRole role = new GenSecRolRole();
		role = GenSecRolRoleTable.getByRoleName(ctx,sRoleName,cmp_id);
		return role;
	}

}
