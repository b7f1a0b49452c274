/*
 * Script operation that evaluates its one argument to a category tree and returns that tree's
 * spec; _init stores the argument operation and _invoke runs it against the caller's context map.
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

/*
 * automatic generated class: getCategoryTreeSpec#1
 *
 */
public class GenGetCategoryTreeSpecOperation extends COperation {

	protected IOperation m_iopCategorytree = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCategorytree = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		// A null argument operation leaves the tree null, and getSpec is called on it without a
		// check, so scripts must pass an existing tree.
		ICategoryTree categorytree = (ICategoryTree)((m_iopCategorytree != null) ? m_iopCategorytree.invoke(hmContext) : null);

		return categorytree.getSpec();
		}
}
