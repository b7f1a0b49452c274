/*
 * Stores an LDAP entry DN string on a user record. The two sub-operations captured by _init are
 * evaluated on each _invoke against the same context map: the first yields the user and the second
 * yields the DN text. The text is passed to the user unchanged, with no format check, and the
 * operation returns null.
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

public class GenSetLdapEntryDnOperation extends COperation {
	protected IOperation m_iopUser = null;
	protected IOperation m_iopSEntryDN = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopUser = (IOperation)args.get(0);
			m_iopSEntryDN = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			GenSecScuUser user = m_iopUser != null ? (GenSecScuUser)m_iopUser.invoke(hmContext) : null;
			// The DN arrives as a String cast, so a non-string script value fails here with a
			// ClassCastException rather than being converted.
			String sEntryDN = m_iopSEntryDN != null ? (String)m_iopSEntryDN.invoke(hmContext) : null;
			user.setLdapEntryDn(sEntryDN);
			return null;
	}
}
