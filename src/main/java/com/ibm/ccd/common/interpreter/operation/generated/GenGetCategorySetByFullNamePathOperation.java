/*
 * Looks up the categories in a tree that match a set of full name paths. The paths arrive from the
 * script as a HashMap, are converted into an ArrayList of strings, and are passed with the
 * delimiter to the tree's getCategorySetByFullNamePath.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetByFullNamePathOperation extends COperation {
    protected IOperation m_iopCtr = null;
    protected IOperation m_iopPaths = null;
    protected IOperation m_iopDelimiter = null;

	/**
	 * All three arguments are required; with fewer than three, ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al)
	throws AustinException {		
		m_iopCtr = (IOperation)al.get(0);
		m_iopPaths = (IOperation)al.get(1);
		m_iopDelimiter = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
		HashMap paths = m_iopPaths != null ? (HashMap)m_iopPaths.invoke(hmContext) : null;
		String delimiter = m_iopDelimiter != null ? (String)m_iopDelimiter.invoke(hmContext) : null;
		// The tree's lookup takes a list, so the script's map of paths is converted by
		// ScriptUtils.buildStringArrayListFromHashMap first.
		ArrayList alPaths = ScriptUtils.buildStringArrayListFromHashMap(paths);
		return ctr.getCategorySetByFullNamePath(alPaths, delimiter);
	}

}
