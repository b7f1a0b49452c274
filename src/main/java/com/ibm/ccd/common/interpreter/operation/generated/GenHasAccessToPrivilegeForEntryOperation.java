/*
 * Answers whether an entry is accessible for a named privilege. _init takes the entry operation
 * and then the privilege-name operation. _invoke evaluates both, maps the name to an object action
 * id through ObjectActionInfo and asks the entry whether it stays accessible after filtering with
 * selection ACGs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasAccessToPrivilegeForEntryOperation extends COperation {

	protected IOperation  m_iopEntry = null;
	protected IOperation  m_iopPriv_name = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopEntry = (IOperation) al.get(0);
		m_iopPriv_name = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntry  entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		String  priv_name = m_iopPriv_name != null ? (String) m_iopPriv_name.invoke(hmContext) : null;

		// A null entry yields FALSE at once, before the privilege name is ever mapped to an id.
		if (null == entry)
		   return Boolean.FALSE;

		// The entry's access check takes the numeric action id, not the privilege name, so the
		// name is resolved first.
		int oac_id = ObjectActionInfo.getObjectActionId(priv_name);
		return new Boolean(entry.isAccessibleAfterFilteredWithSelectionACGs(oac_id));
	}
}
