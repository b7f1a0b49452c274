/*
 * Script operation that converts a node's children list into a script map. It is the only node
 * operation here that accepts a null node.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *	This operation will return a HashMap containing all the children of the node passed in.
 */
public class GenGetNodeChildrenOperation extends COperation
{
	protected IOperation m_iopNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Only the first argument is read, and the list must not be empty.
		m_iopNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		INode node;
		node = (null == m_iopNode ? null : (INode) m_iopNode.invoke(hmContext));
		ArrayList al = new ArrayList();
		// A null node leaves the empty list in place, so the caller gets an empty map rather than
		// an exception.
		if (null != node)
		{
			al = node.getChildrenList();
		}
		// The same builder handles both the empty list and the node's child list.
		return ScriptUtils.buildHashMapFromArray(al);
	}
}
