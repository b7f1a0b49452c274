/*
 * Builds the full category paths for the category from which an entry node's value is inherited.
 * The entry node and delimiter are required arguments and a with-root flag is optional. When there
 * is no entry node or no inherited value, an empty map is returned; otherwise the single category
 * id is passed to Category.getFullPaths and the resulting list is handed back as a HashMap.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.InheritanceValue;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryPathsForInheritedValueOperation extends COperation {
    protected IOperation m_iopEntryNode = null;
    protected IOperation m_iopDelim = null;
    /**
     * Optional third argument; when absent the root is left out of the paths.
     */
    protected IOperation m_iopBWithRoot = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopEntryNode = (IOperation)al.get(0);
		m_iopDelim = (IOperation)al.get(1);
		// A two-argument call is accepted, leaving the with-root operation null.
		if(al.size() > 2) {
			m_iopBWithRoot = (IOperation)al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		EntryNode entryNode = m_iopEntryNode != null ? (EntryNode)m_iopEntryNode.invoke(hmContext) : null;
		String delim = m_iopDelim != null ? (String)m_iopDelim.invoke(hmContext) : null;
		Boolean bWithRoot = m_iopBWithRoot != null ? (Boolean)m_iopBWithRoot.invoke(hmContext) : null;
		
		// A null entry node gives an empty map instead of a lookup.
		if(entryNode == null) {
			return ScriptUtils.buildHashMapFromArray(new ArrayList());
		}
		InheritanceValue attrValue = entryNode.getInheritedValue();
		// A node with nothing inherited also yields an empty map, so callers always receive a map.
		if(attrValue == null) {
			return ScriptUtils.buildHashMapFromArray(new ArrayList());
		}
		int catId = attrValue.getEntryId();
		boolean withRoot = false;
		// A missing or null flag keeps withRoot false.
		if(bWithRoot != null) {
			withRoot = bWithRoot.booleanValue();
		}
		// A one-element id list, because getFullPaths takes a list of ids and only one category is
		// looked up here.
		MultiTypeList ids = new MultiTypeList(1);
		ids.addInt(catId);
		ArrayList catFullPaths = Category.getFullPaths(ctx, 999999999, ids, delim, withRoot);
		return ScriptUtils.buildHashMapFromArray(catFullPaths);
	}

}
