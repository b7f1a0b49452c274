/*
 * Script operation that evaluates two argument operations to category trees and returns the first
 * tree's category tree map computed against the second. _init stores the two argument operations
 * in order, and _invoke evaluates each one against the same context map before delegating.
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
 * automatic generated class: getCategoryTreeMap#2
 *
 */
public class GenGetCategoryTreeMapOperation extends COperation {

	/**
	 * Operation for the first script argument; its result is the tree that getCategoryTreeMap is
	 * called on, so it must yield a non-null ICategoryTree.
	 */
	protected IOperation m_iopCtr1 = null;
	protected IOperation m_iopCtr2 = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtr1 = (IOperation)al.get(0);
		m_iopCtr2 = (IOperation)al.get(1);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		ICategoryTree ctr1 = (ICategoryTree)((m_iopCtr1 != null) ? m_iopCtr1.invoke(hmContext) : null);
		ICategoryTree ctr2 = (ICategoryTree)((m_iopCtr2 != null) ? m_iopCtr2.invoke(hmContext) : null);

		return ctr1.getCategoryTreeMap(ctr2);
		}
}
