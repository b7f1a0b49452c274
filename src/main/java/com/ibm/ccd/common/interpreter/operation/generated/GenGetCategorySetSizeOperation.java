/*
 * Evaluates its argument to a category set and returns the set's size boxed as an Integer for the
 * interpreter.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategorySet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetSizeOperation extends COperation {
    /**
     * Operation that yields the category set; it is set by _init and evaluated on every _invoke.
     */
    protected IOperation m_iopCategorySet = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCategorySet = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		ICategorySet categorySet = m_iopCategorySet != null ? (ICategorySet)m_iopCategorySet.invoke(hmContext) : null;
		return new Integer(categorySet.getSize());
	}

}
