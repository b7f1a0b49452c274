/*
 * Evaluates its single operand to an ISpecMap and calls toDB on it twice, first with 1 and then
 * with 0, returning null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveSpecMapOperation extends COperation
{
	protected IOperation m_iopSpecMap = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSpecMap = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISpecMap sm = (m_iopSpecMap != null) ? ((ISpecMap)(m_iopSpecMap.invoke(hmContext))) : null;

		// Both calls go to the same object in this order. The call with 0 runs only if the call
		// with 1 returns without throwing.
		sm.toDB(1);
		sm.toDB(0);

		return (null);
	}
}
