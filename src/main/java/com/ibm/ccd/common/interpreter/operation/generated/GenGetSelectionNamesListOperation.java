package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation listing the names of all selections of a catalog within the context's company.
 */
public class GenGetSelectionNamesListOperation extends COperation {

	/** The operation for the argument catalog */
	protected IOperation m_iopCatalog  = null;

	/**
	 * GenGetSelectionNamesListOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSelectionNamesListOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCatalog = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, the catalog's selection names built by ScriptUtils.buildHashMapFromArray
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		ICatalog catalog = null;
		if (m_iopCatalog != null) catalog = (ICatalog)m_iopCatalog.invoke(hmContext);
		
		// Scoped by ctx.getCompanyId(), not by the security context's effective company used by
		// the role lookups; column 0 of each row is the name.
		String[][] aasSelections = QueryExec.getSelectionsList(ctx,ctx.getCompanyId(),catalog.getId());
		// Presized to the row count; a query with no rows gives an empty list.
		ArrayList asSelections = new ArrayList(aasSelections.length);
		for (int i=0; i<aasSelections.length; i++) {
			asSelections.add(aasSelections[i][0]);
		}
		
		// Converted with ScriptUtils.buildHashMapFromArray, as the other list-returning operations
		// do.
		return ScriptUtils.buildHashMapFromArray(asSelections);
	}

}
