/*
 * Script operation that evaluates its one argument to an EntryNode and returns the node that the
 * entry node holds.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetNodeFromEntryNodeOperation extends COperation
{
	protected IOperation m_iopEntryNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Requires at least one argument in the list.
		m_iopEntryNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode entryNode;
		entryNode = (null == m_iopEntryNode ? null : (EntryNode) m_iopEntryNode.invoke(hmContext));
		// The entry node must be non-null, because it is dereferenced with no check.
		return entryNode.getNode();
	}
}
