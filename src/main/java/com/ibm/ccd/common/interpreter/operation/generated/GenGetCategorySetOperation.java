/*
 * Returns the categories of a tree through getCategorySetWithoutRootAndDuplicates, with an
 * optional read-only flag that defaults to false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetOperation extends COperation {
    protected IOperation m_iopCtr = null;
    /**
     * Present only when the script gives a second argument.
     */
    protected IOperation m_iopBReadOnly = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCtr = (IOperation)al.get(0);
		if(al.size() > 1) {
			m_iopBReadOnly = (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean)m_iopBReadOnly.invoke(hmContext) : null;
		boolean bRO = false;
		// An absent or null flag leaves bRO false.
		if(bReadOnly != null) {
			bRO = bReadOnly.booleanValue();
		}
		return ctr.getCategorySetWithoutRootAndDuplicates(bRO);
	}

}
