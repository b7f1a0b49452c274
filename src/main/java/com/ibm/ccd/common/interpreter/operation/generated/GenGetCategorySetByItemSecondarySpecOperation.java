/*
 * Returns the categories in a tree that use a given item secondary spec. The spec is found by name
 * within the company of the context, and its id is what the tree is queried with.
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

public class GenGetCategorySetByItemSecondarySpecOperation extends COperation {
    protected IOperation m_iopCtr = null;
    protected IOperation m_iopSpecName = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCtr = (IOperation)al.get(0);
		// The spec is passed by name and resolved to an id on each call.
		m_iopSpecName = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		String specName = m_iopSpecName != null ? (String)m_iopSpecName.invoke(hmContext) : null;
		// The name lookup is scoped to ctx.getCompanyId(), so the same spec name resolves to a
		// different spec in each company.
		return ctr.getCategoriesHavingItemSecondarySpec(ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId()).getId());
	}

}
