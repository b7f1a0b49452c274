/*
 * Evaluates one argument operation to a category and returns whether that category has children,
 * boxed as a Boolean.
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

public class GenGetCategoryHasChildrenOperation extends COperation {
    /**
     * Argument operation producing the category, set once by _init and evaluated on every _invoke.
     */
    protected IOperation m_iopCategory = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		// Only the first argument is used; any further entries are ignored.
		m_iopCategory = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;
		// The primitive result is boxed because _invoke must return an Object to the interpreter.
		return new Boolean(category.hasChildren());
	}

}
