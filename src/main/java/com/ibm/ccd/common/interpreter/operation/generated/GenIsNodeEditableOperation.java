/*
 * Script operation that evaluates its single argument operation to a node and returns a Boolean
 * for whether that node is editable.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsNodeEditableOperation extends COperation {
	
	protected IOperation m_iopNode = null;
	protected void _init(ArrayList al) throws AustinException {
		// The node operation is taken from index 0 of the argument list and evaluated afresh on
		// each invoke against the current script context.
		m_iopNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		INode node = m_iopNode != null ? (INode) m_iopNode.invoke(hmContext) : null;
		return new Boolean(node.isEditable());
	}

}
