/*
 * Evaluates its argument to a category and returns that category's parents in a new map keyed by
 * position rather than by the parent's original key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetCategoryParentsOperation extends COperation {
    protected IOperation m_iopCategory = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCategory = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;
		// Keys of this map are read as Strings; only the values are copied into the result.
		HashMap hmParents = category.getParents();
		HashMap hmRes = new HashMap();
		int j = 0;
		String sId = null;
		// j counts entries, so for a parents map with keys "17" and "42" the result holds "0" and
		// "1" mapped to those parents, in whatever order the key set iterates; the original keys
		// are dropped.
		for(Iterator i = hmParents.keySet().iterator(); i.hasNext(); j++) {
			sId = (String)i.next();
			hmRes.put("" + j, hmParents.get(sId));
		}
		return hmRes;
	}

}
