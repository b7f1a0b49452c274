package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that answers the root-node request with the master node of an item.
 */
public class GenGetRootItemNodeOperation extends COperation {

	/** The operation for the argument item */
	protected IOperation m_iopItem  = null;

	/**
	 * GenGetRootItemNodeOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetRootItemNodeOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; it must evaluate to an IItem, or the cast in _invoke
		// throws ClassCastException.
		m_iopItem = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of the item's getMasterNode
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IItem item = null;
		if (m_iopItem != null) item = (IItem)m_iopItem.invoke(hmContext);
		// The master node is returned directly; no walk up the node tree is done here.
		return item.getMasterNode();
	}

}
