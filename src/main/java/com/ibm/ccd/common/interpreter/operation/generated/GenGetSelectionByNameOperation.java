package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that looks up a selection by name through the current context's catalog
 * manager.
 */
public class GenGetSelectionByNameOperation extends COperation {

	/** The operation for the argument sName */
	protected IOperation m_iopSName  = null;

	/**
	 * GenGetSelectionByNameOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSelectionByNameOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument, the selection name, is kept; an empty argument list makes
		// ArrayList.get throw.
		m_iopSName = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of the catalog manager's getSelectionByName
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		String sName = null;
		if (m_iopSName != null) sName = (String)m_iopSName.invoke(hmContext);
		return ctx.getCatalogMgr().getSelectionByName(sName);
	}

}
