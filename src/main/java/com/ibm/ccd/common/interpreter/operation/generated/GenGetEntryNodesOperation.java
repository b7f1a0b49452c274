/*
 * Evaluates an EntryNode operand and a path string operand, then asks the node for the entry nodes
 * at that path. The resulting array goes to ScriptUtils, which turns it into a HashMap for the
 * script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryNodesOperation extends COperation
{
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntryNode = (IOperation)al.get(0);
		m_iopSPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode entryNode = null != m_iopEntryNode ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
		// When the path operand's operation is null, a null path is passed to getEntryNodes.
		String sPath = (String)(null != m_iopSPath ? m_iopSPath.invoke(hmContext) : null);
		
 		return ScriptUtils.buildHashMapFromArray(entryNode.getEntryNodes(sPath));
	}
}
