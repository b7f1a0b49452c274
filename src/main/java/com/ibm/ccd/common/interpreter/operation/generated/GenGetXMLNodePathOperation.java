/*
 * Returns the path of an XML node. _init stores the node operation; _invoke reads the database
 * context from the map, evaluates the node operation to an AustinNode and returns the wrapper's
 * own getPath result without touching the underlying node.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetXMLNodePathOperation extends COperation {

	protected IOperation  m_iopXmlNode = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopXmlNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		AustinNode  xmlNode = m_iopXmlNode != null ? (AustinNode) m_iopXmlNode.invoke(hmContext) : null;

		return xmlNode.getPath();
	}
}
