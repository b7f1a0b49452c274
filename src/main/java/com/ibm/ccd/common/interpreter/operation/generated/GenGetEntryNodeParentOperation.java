/*
 * Evaluates one operand operation to an EntryNode and returns that node's parent. _init stores the
 * operand, and _invoke evaluates it against the given context map on each call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryNodeParentOperation extends COperation
{
	protected IOperation m_iopEntryNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Only the first operand is read, and any extra entries are ignored.
		m_iopEntryNode = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode entryNode = null != m_iopEntryNode ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
		
 		return entryNode.getParent();
	}
}
