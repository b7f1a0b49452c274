/*
 * Script operation that evaluates its single argument to a category tree and returns that tree's
 * name; _init captures the argument operation and _invoke evaluates it with the current context
 * map.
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
 * automatic generated class: getCategoryTreeName#1
 *
 */
public class GenGetCategoryTreeNameOperation extends COperation {

	protected IOperation m_iopCtr = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtr = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		// An unset argument operation gives null here, and getName is called on the result
		// directly, so the argument must yield an existing tree.
		ICategoryTree ctr = (ICategoryTree)((m_iopCtr != null) ? m_iopCtr.invoke(hmContext) : null);

		return ctr.getName();
		}
}
