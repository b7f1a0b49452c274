/*
 * Script operation that finds a collaboration area by the name its one argument yields, asking the
 * workflow manager of the database context taken from the script context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getColAreaByName#1
 *
 */
public class GenGetColAreaByNameOperation extends COperation {

	protected IOperation m_iopColAreaName = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopColAreaName = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		String colAreaName = (String)((m_iopColAreaName != null) ? m_iopColAreaName
				.invoke(hmContext)
				: null);

		// The second argument is fixed at false for every call, and a null name from an unset
		// argument is passed on unchanged.
		return ctx.getWorkflowMgr().getCollaborationAreaByName(colAreaName,
				false);
	}
}
