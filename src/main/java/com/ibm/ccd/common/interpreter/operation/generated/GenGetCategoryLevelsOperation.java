/*
 * Evaluates its argument to a category and returns that category's levels, turned into a HashMap
 * by the same ScriptUtils helper other operations here use to hand array results back to scripts.
 */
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

public class GenGetCategoryLevelsOperation extends COperation {
    /**
     * Argument operation that yields the category; it is set in _init and re-evaluated on each
     * _invoke.
     */
    protected IOperation m_iopCat = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCat = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategory cat = m_iopCat != null ? (ICategory)m_iopCat.invoke(hmContext) : null;
		// getLevels is read fresh on every call, so the returned map reflects the category at the
		// moment this operation runs.
		return ScriptUtils.buildHashMapFromArray(cat.getLevels());
	}

}
