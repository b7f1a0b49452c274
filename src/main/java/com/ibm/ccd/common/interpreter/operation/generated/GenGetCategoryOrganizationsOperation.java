/*
 * Evaluates its argument to a category and returns that category's organizations as a HashMap
 * built by ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryOrganizationsOperation extends COperation {
    /**
     * Source of the category, taken from the first argument in _init.
     */
    protected IOperation m_iopCategory = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCategory = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		// Unlike most sibling operations, this one reads no context variable; it needs only the
		// evaluated argument.
		ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;
		return ScriptUtils.buildHashMapFromArray(category.getOrganizations());
	}

}
