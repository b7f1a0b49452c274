/*
 * Builds an XML description of the workflow steps in a collaboration area that match an attribute
 * value, optionally limited to a role. _init binds three required argument operations and an
 * optional fourth. _invoke evaluates each against the context map, asks the collaboration area for
 * the matching steps with their counts, and renders that list as XML.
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

public class GenGetWflStepsXMLByAttrValueOperation extends COperation {

	protected IOperation  m_iopColArea = null;
	protected IOperation  m_iopAttrPath = null;
	protected IOperation  m_iopAttrValue = null;
	protected IOperation  m_iopRoleName = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopColArea = (IOperation) al.get(0);
		m_iopAttrPath = (IOperation) al.get(1);
		m_iopAttrValue = (IOperation) al.get(2);
		// The role argument is optional; with only three arguments m_iopRoleName stays null and a
		// null role name is passed to the lookup.
		if (al.size() > 3) {
			m_iopRoleName = (IOperation) al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea  colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		String  attrPath = m_iopAttrPath != null ? (String) m_iopAttrPath.invoke(hmContext) : null;
		String  attrValue = m_iopAttrValue != null ? (String) m_iopAttrValue.invoke(hmContext) : null;
		String  roleName = m_iopRoleName != null ? (String) m_iopRoleName.invoke(hmContext): null;

		ArrayList alStepsAndCnt;
		try {
			// The steps-and-count list built here is the only input to the XML rendering on the
			// next line, so these two calls must stay in this order.
			alStepsAndCnt = colArea.getStepsAndCountForAttributeValueAndRole(attrPath, attrValue, roleName);
			String  sStepXML = colArea.getAccessibleStepsInfoInXML(alStepsAndCnt);
			return sStepXML;
		} catch (AustinException e) {
			throw e;
		}
	}
}
