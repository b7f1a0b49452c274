/*
 * Produces an XML description of the workflow steps in a collaboration area, found either for a
 * named role or, when no role is given, through getWflStepsForUser. _init takes the collaboration
 * area operation and an optional role operation. _invoke evaluates both and feeds the chosen step
 * list to getAccessibleStepsInfoInXML.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWflStepsXMLOperation extends COperation {

	protected IOperation  m_iopColArea = null;
	protected IOperation  m_iopRoleName = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopColArea = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopRoleName = (IOperation) al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea  colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		String  roleName = m_iopRoleName != null ? (String) m_iopRoleName.invoke(hmContext): null;

		ArrayList alStepsAndCnt = null;
		try {
			// A null role and an empty role both fall through to the per-user lookup, so a script
			// passing "" gets the same steps as one passing no role.
			if (roleName != null && !roleName.equals("")) {
				alStepsAndCnt = colArea.getWflStepsForRole(roleName);
			} else {
				alStepsAndCnt = colArea.getWflStepsForUser();
			}
			String  sStepXML = colArea.getAccessibleStepsInfoInXML(alStepsAndCnt);
			return sStepXML;
		} catch (AustinException e) {
			throw e;
		}
	}
}
