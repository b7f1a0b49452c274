/*
 * Tells whether the security context may list a catalog. _invoke reads the context from the map
 * under CTX_ENUM.db, evaluates the catalog operation and checks the Catalog__list action against
 * the catalog's object group id.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasCtgListPermissionOperation extends COperation {

	protected IOperation  m_iopCatalog = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopCatalog = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog  catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;

		// FALSE is the default; a null catalog stops the && before hasAccess is called, and only a
		// granted check turns the result TRUE.
		Boolean returnVal =  Boolean.FALSE;
		if ((catalog != null) && (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list, catalog.getObjectGroupId()))) {
			returnVal =  Boolean.TRUE;
		}
		return returnVal;
	}
}
