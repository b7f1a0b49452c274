/*
 * Evaluates one operand to an IEntry and returns whatever getStatus reports for it, with no
 * conversion. _init stores the operand, and _invoke evaluates it against the context map on each
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryStatusOperation extends COperation
{
	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IEntry entry = (IEntry)(null != m_iopEntry ? m_iopEntry.invoke(hmContext) : null);
		
 		return entry.getStatus();
	}
}
