package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning all roles of the company given by its code, converted with
 * ScriptUtils.buildHashMapFromArray.
 */
public class GenGetRolesForCompanyOperation extends COperation {

	/** The operation for the argument company_code */
	protected IOperation m_iopCompany_code  = null;

	/**
	 * GenGetRolesForCompanyOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRolesForCompanyOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument, the company code, is kept; an empty argument list makes
		// ArrayList.get throw.
		m_iopCompany_code = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, the company's roles built by ScriptUtils.buildHashMapFromArray
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String company_code = null;
		if (m_iopCompany_code != null) company_code = (String)m_iopCompany_code.invoke(hmContext);
		// The code is resolved to a company record first, because roles are fetched by numeric
		// company id, not by code.
		GenSecCmpCompany	cmp			= GenSecCmpCompanyTable.getByCode(ctx,company_code);
		int			company_id	= cmp.getCompanyId();
		GenSecRolRole[]			roles		= GenSecRolRoleTable.getByCompany(ctx,company_id);

		// Converted the same way as in the no-argument roles operation, so both return the same
		// shape.
		return ScriptUtils.buildHashMapFromArray(roles);
	}

}
