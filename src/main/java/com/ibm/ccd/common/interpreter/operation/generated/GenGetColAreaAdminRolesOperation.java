/*
 * Script operation that lists the names of a collaboration area's admin roles. The area comes from
 * the single argument, and its getAdminRoles list of WorkflowPerformer objects is mapped to names
 * in list order and returned as a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getColAreaAdminRoles#1
 *
 */
public class GenGetColAreaAdminRolesOperation extends COperation {

	protected IOperation m_iopColArea = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		ICollaborationArea colArea = (ICollaborationArea)((m_iopColArea != null) ? m_iopColArea
				.invoke(hmContext)
				: null);

		ArrayList alAdminRoles = colArea.getAdminRoles();
		// When the area reports no role list, null is returned instead of a map; an empty list
		// still yields a map built from a zero-length array.
		if (alAdminRoles != null) {
			String[] roleNames = new String[alAdminRoles.size()];
			for (int i = 0; i < alAdminRoles.size(); i++) {
				// Each list element is cast to WorkflowPerformer, so the list may hold only that
				// type; position i in the list becomes position i in the name array.
				roleNames[i] = ((WorkflowPerformer)alAdminRoles.get(i)).getName();
			}
			return ScriptUtils.buildHashMapFromArray(roleNames);
		} else {
			return null;
		}

	}
}
