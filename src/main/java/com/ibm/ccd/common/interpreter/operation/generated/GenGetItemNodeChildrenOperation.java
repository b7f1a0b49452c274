/*
 * Evaluates its argument to an entry node and returns that node's children, converted by
 * ScriptUtils into a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodeChildrenOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopItemNode = null;

	/**
	 * Argument 0 is the operation that yields the parent node. It is kept as an operation and
	 * evaluated on each invoke.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItemNode               = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		EntryNode itemNode               = ( (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null );

		return ScriptUtils.buildHashMapFromArray(itemNode.getChildren());
	}
}
