/*
 * Evaluates one operand to an IEntrySet and returns its size boxed as an Integer, so the script
 * receives an object rather than a primitive int.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntrySet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntrySetSizeOperation extends COperation
{
	protected IOperation m_iopEntrySet = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntrySet = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The operand is evaluated again on every invoke, so the size reflects the set at call
		// time.
		IEntrySet entrySet = (IEntrySet)(null != m_iopEntrySet ? m_iopEntrySet.invoke(hmContext) : null);
		
 		return new Integer( entrySet.getSize() );
	}
}
