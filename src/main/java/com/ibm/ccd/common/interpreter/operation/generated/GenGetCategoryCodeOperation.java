/*
 * Evaluates its single argument operation to a category and returns that category's code to the
 * interpreter.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryCodeOperation extends COperation {
    /**
     * Argument operation that yields the category; it is evaluated again on every call to _invoke,
     * so nothing is cached between calls.
     */
    protected IOperation m_iopCat = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		// Only the first argument is kept; any further entries in the list are ignored.
		m_iopCat = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategory cat = m_iopCat != null ? (ICategory)m_iopCat.invoke(hmContext) : null;
		return cat.getCode();
	}

}
