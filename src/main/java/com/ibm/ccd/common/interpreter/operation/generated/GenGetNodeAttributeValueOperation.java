/*
 * Script operation that reads one named attribute from a node and returns its value as a single
 * String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 getNodeAttributeValue( INode, attributeName )

 This operation returns the value of the named attribute for the INode passed in.
*/

public class GenGetNodeAttributeValueOperation extends COperation
{
	protected IOperation m_iopNode = null;
	protected IOperation m_iopStrAttributeName = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopNode = (IOperation) al.get(0);
		// Both the node and the attribute name arguments must be present in the list.
		m_iopStrAttributeName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		INode node;
		// The node must evaluate to non-null, because getAttributeValue is called on it with no
		// check.
		node = (null == m_iopNode ? null : (INode) m_iopNode.invoke(hmContext));
		String strAttributeName;
		strAttributeName = (null == m_iopStrAttributeName ? null : (String) m_iopStrAttributeName.invoke(hmContext));
		// The name is passed through as given, including null when its argument yields null.
		// Whatever getAttributeValue returns, including null, is returned unchanged.
		String term = node.getAttributeValue(strAttributeName);
		return term;
	}
}
