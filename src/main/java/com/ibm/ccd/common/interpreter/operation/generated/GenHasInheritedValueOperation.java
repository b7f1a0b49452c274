/*
 * Reports whether an entry node has an inherited value: _init stores the node operation, and
 * _invoke evaluates it, casts it to EntryNode and returns hasInheritedValue boxed into a Boolean
 * for the interpreter.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenHasInheritedValueOperation extends COperation {

	protected IOperation  m_iopEntryNode = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopEntryNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		EntryNode  entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;

		return new Boolean(entryNode.hasInheritedValue());
	}
}
