/*
 * Returns the categories at a given level of a category tree. The tree and level are required
 * arguments, and a third optional argument sets read-only mode, which defaults to false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetByLevelOperation extends COperation {
    protected IOperation m_iopCtr = null;
    protected IOperation m_iopLevel = null;
    /**
     * Optional flag; when the script omits it, the set is requested with read-only false.
     */
    protected IOperation m_iopBReadOnly = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCtr = (IOperation)al.get(0);
		m_iopLevel = (IOperation)al.get(1);
		// Only a third argument, when present, fills the read-only operation.
		if(al.size() > 2) {
			m_iopBReadOnly = (IOperation)al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		// The level must evaluate to an Integer, and it is passed to the tree boxed as it came.
		Integer level = m_iopLevel != null ? (Integer)m_iopLevel.invoke(hmContext) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean)m_iopBReadOnly.invoke(hmContext) : null;
		boolean bRO = false;
		// Both an absent argument and one evaluating to null leave bRO false.
		if(bReadOnly != null) {
			bRO = bReadOnly.booleanValue();
		}
		return ctr.getCategorySetByLevel(level, bRO);
	}

}
