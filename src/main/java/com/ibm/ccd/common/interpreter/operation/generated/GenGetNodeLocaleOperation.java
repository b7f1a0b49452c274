/*
 * Script operation that evaluates its one argument to a node and returns the node's locale.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNodeLocaleOperation extends COperation
{
	protected IOperation m_iopNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Only position 0 is used, and it must be present.
		m_iopNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		INode node;
		node = (null == m_iopNode ? null : (INode) m_iopNode.invoke(hmContext));
		// A null node is not handled, so the argument must yield a node.
		return node.getLocale();
	}
}
