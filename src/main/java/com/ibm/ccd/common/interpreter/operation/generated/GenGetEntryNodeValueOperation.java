/*
 * Evaluates one operand to an EntryNode and returns the raw value held inside its AttrValue. The
 * value is unwrapped so the script receives the plain value rather than the wrapper.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryNodeValueOperation extends COperation
{
	protected IOperation m_iopEntryNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntryNode = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode entryNode = null != m_iopEntryNode ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
		
 		AttrValue value = entryNode.getValue();
		// A node with no AttrValue yields null instead of an unwrapped value.
		return (null == value ? null : value.getValue());
	}
}
