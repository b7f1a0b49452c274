/*
 * Tells whether the security context may list a category tree. _invoke reads the context from the
 * map under CTX_ENUM.db, evaluates the tree operation and checks the Hierarchy__list action
 * against the tree's object group id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasCtrListPermissionOperation extends COperation {

	protected IOperation  m_iopCtr = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopCtr = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree  ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;

		// FALSE is the default; a null tree stops the && before hasAccess is called, and only a
		// granted check turns the result TRUE.
		Boolean returnVal =  Boolean.FALSE;
		if ((ctr != null) && (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, ctr.getObjectGroupId()))) {
			returnVal =  Boolean.TRUE;
		}
		return returnVal;
	}
}
