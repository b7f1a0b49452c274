/*
 * Stores an LDAP server URL string on a user record. The two sub-operations captured by _init are
 * evaluated on each _invoke against the same context map: the first yields the user and the second
 * yields the URL text. The URL is handed to the user unchanged, without parsing or validation, and
 * the operation returns null.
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

public class GenSetLdapServerUrlOperation extends COperation {
	protected IOperation m_iopUser = null;
	protected IOperation m_iopSServerUrl = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopUser = (IOperation)args.get(0);
			m_iopSServerUrl = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			GenSecScuUser user = m_iopUser != null ? (GenSecScuUser)m_iopUser.invoke(hmContext) : null;
			// A non-string script value fails this cast with a ClassCastException rather than
			// being converted to text.
			String sServerUrl = m_iopSServerUrl != null ? (String)m_iopSServerUrl.invoke(hmContext) : null;
			user.setLdapSvrUrl(sServerUrl);
			return null;
	}
}
