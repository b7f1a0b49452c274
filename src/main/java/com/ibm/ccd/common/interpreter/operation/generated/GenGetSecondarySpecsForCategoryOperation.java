package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning the mutable secondary specs that define a category's attributes.
 */
public class GenGetSecondarySpecsForCategoryOperation extends COperation {

	/** The operation for the argument category */
	protected IOperation m_iopCategory  = null;

	/**
	 * GenGetSecondarySpecsForCategoryOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSecondarySpecsForCategoryOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Only the first argument is kept; it must evaluate to an ICategory, or the cast in
		// _invoke throws ClassCastException.
		m_iopCategory = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, the category's secondary specs built by ScriptUtils.buildHashMapFromArray
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		ICategory category = null;
		if (m_iopCategory != null) category = (ICategory)m_iopCategory.invoke(hmContext);
		// All spec ids go into one bulk call together with the category's version id, so the specs
		// are fetched at that version.
		ArrayList specs = ctx.getCatalogMgr().bulkGetMutableSpecs(category.getSecondarySpecIdsDefiningMyAttrs().toArrayInt(),category.getVersionId());
		// Converted with ScriptUtils.buildHashMapFromArray, as the other list-returning operations
		// do.
		return ScriptUtils.buildHashMapFromArray(specs);
	}

}
