/*
 * Sets an item set's fetch size from a script argument. Of the two sub-operations captured by
 * _init, the first yields the item set and the second yields an Integer. Each _invoke evaluates
 * both against the shared context map, passes the Integer on without any range check, and returns
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemSetFetchSizeOperation extends COperation {
	protected IOperation m_iopItemSet = null;
	protected IOperation m_iopI = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopItemSet = (IOperation)args.get(0);
			m_iopI = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			IItemSet itemSet = m_iopItemSet != null ? (IItemSet)m_iopItemSet.invoke(hmContext) : null;
			// The result is cast to Integer, so a script must supply an integer, not a decimal
			// such as 2.5.
			Integer fetchSize = m_iopI != null ? (Integer)m_iopI.invoke(hmContext) : null;
			itemSet.setFetchSize(fetchSize);
			
			return null;
	}
}
