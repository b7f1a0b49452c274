/*
 * Script operation that evaluates its single argument to a category and returns the category tree
 * that the category belongs to, as reported by getCategoryTree.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getCategoryTree#1
 *
 */
public class GenGetCategoryTreeOperation extends COperation {

	protected IOperation m_iopCateg = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCateg = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		// No context variable is read here. The argument must yield a non-null category, because
		// getCategoryTree is called on it directly.
		ICategory categ = (ICategory)((m_iopCateg != null) ? m_iopCateg.invoke(hmContext) : null);

		return categ.getCategoryTree();
		}
}
