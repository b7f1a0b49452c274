/*
 * Marks a mutable spec node as editable or not. Each _invoke evaluates the two sub-operations from
 * _init, the node first and the Boolean flag second, against the shared context map. The flag is
 * passed to the node unchanged, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetNodeEditableOperation extends COperation {
	protected IOperation m_iopNode = null;
	protected IOperation m_iopBooleanEditable = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopNode = (IOperation)args.get(0);
			m_iopBooleanEditable = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			// The cast requires a mutable node; a read-only node object from a script fails here
			// with a ClassCastException.
			IMutableNode node = m_iopNode != null ? (IMutableNode)m_iopNode.invoke(hmContext) : null;
			Boolean booleanEditable = m_iopBooleanEditable != null ? (Boolean)m_iopBooleanEditable.invoke(hmContext) : null;
			node.setEditable(booleanEditable);
			return null;
	}
}
