/*
 * Reads a value from an XML node by a path. _init takes the node and path operations plus an
 * optional third operation for a required flag. _invoke evaluates them, fills in defaults for a
 * missing path or flag and calls getValue on the node.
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

public class GenGetXMLNodeValueOperation extends COperation {

	protected IOperation  m_iopXmlNode = null;
	protected IOperation  m_iopSPath = null;
	protected IOperation  m_iopBRequired = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopXmlNode = (IOperation) al.get(0);
		m_iopSPath = (IOperation) al.get(1);
		// With only two arguments m_iopBRequired stays null, which _invoke later treats as not
		// required.
		if (al.size() > 2) {
			m_iopBRequired = (IOperation) al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		AustinContext  ctx = (AustinContext ) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		AustinNode  xmlNode = m_iopXmlNode != null ? (AustinNode) m_iopXmlNode.invoke(hmContext) : null;
		String  sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(hmContext) : null;
		Boolean  bRequired = m_iopBRequired != null ? (Boolean) m_iopBRequired.invoke(hmContext) : null;

		// A missing flag means false, so with two arguments the call becomes getValue(path,
		// false).
		boolean  req = false;
		if (null != bRequired)
		   req = bRequired.booleanValue();

		// A null path is replaced by "" before the lookup, so getValue never receives a null path.
		if (null == sPath)
			sPath = "";

		return xmlNode.getValue(sPath, req);
	}
}
