/*
 * Sets whether an item set fetches category-specific attributes. Of the two sub-operations
 * captured by _init, the first yields the item set and the second yields a Boolean flag. Each
 * _invoke evaluates both in that order against the shared context map, passes the flag straight
 * through, and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemSetFetchCategorySpecificAttributesOperation extends COperation {
	protected IOperation m_iopItemSet = null;
	protected IOperation m_iopB = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopItemSet = (IOperation)args.get(0);
			m_iopB = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			IItemSet itemSet = m_iopItemSet != null ? (IItemSet)m_iopItemSet.invoke(hmContext) : null;
			// The Boolean result is cast, not converted, so the operation must produce a Boolean
			// object.
			Boolean fetchCategorySpecificAttributes = m_iopB != null ? (Boolean)m_iopB.invoke(hmContext) : null;
			itemSet.setFetchCategorySpecificAttributes(fetchCategorySpecificAttributes);
			
			return null;
	}
}
