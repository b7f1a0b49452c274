/*
 * Assigns a comma-separated list of locales to a role, through LocaleUtils.setRoleLocales with the
 * database context from the script context map. Each _invoke evaluates the two sub-operations from
 * _init, the role first and the CSV text second. Only the role's id is passed on, not the role
 * object. When either value is missing the call is skipped without an error, and the operation
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetLocalesForRoleOperation extends COperation {
	protected IOperation m_iopRole = null;
	protected IOperation m_iopLocalesCSVString = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopRole = (IOperation)args.get(0);
			m_iopLocalesCSVString = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			GenSecRolRole role = m_iopRole != null ? (GenSecRolRole)m_iopRole.invoke(hmContext) : null;
			String localesCSVString = m_iopLocalesCSVString != null ? (String)m_iopLocalesCSVString.invoke(hmContext) : null;
			
			// A null role or null string makes this a silent no-op. An empty string is not null
			// and is still passed to setRoleLocales.
			if(null != role && null != localesCSVString){
				LocaleUtils.setRoleLocales(ctx, role.getRoleId(), localesCSVString);
			}
			return null;
	}
}
