/*
 * Returns a category tree by name, falling back to the current tree in the script context. When no
 * name is given, the name is empty, or it matches the current tree's name, the context's tree is
 * returned as is. Otherwise the tree is fetched by name at the context's end version and marked
 * with the requested read-only setting.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategoryTreeByNameOperation extends COperation {
    protected IOperation m_iopSCtrName = null;
    protected IOperation m_iopBReadOnly = null;

	protected void _init(ArrayList al)
	throws AustinException {		
		// Both arguments are optional; with none, the current tree from the context is returned.
		if(al.size() > 0) {
			m_iopSCtrName = (IOperation)al.get(0);
		}
		if(al.size() > 1) {
			m_iopBReadOnly = (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException {		
		GenCtgVerVersion genEndVer = (GenCtgVerVersion)getVariable(hmContext, ScriptContextEnum.END_VER_ENUM.db);
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = (ICategoryTree)getVariable(hmContext, ScriptContextEnum.CTR_ENUM.db);
		String sCtrName = m_iopSCtrName != null ? (String)m_iopSCtrName.invoke(hmContext) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean)m_iopBReadOnly.invoke(hmContext) : null;
		// With a current tree named "Colors", a request for "Colors" returns that tree without
		// changing its read-only state, while "Sizes" fetches a new one.
		if(sCtrName != null && !"".equals(sCtrName) && (ctr == null || !(ctr.getName().equals(sCtrName)))) {
			boolean bRO = false;
			if(bReadOnly != null) {
				bRO = bReadOnly.booleanValue();
			}
			ICategoryTree newCtr = null; 
			// With no end version in the context, the fixed value 999999999 is passed as the
			// version id.
			int versionId = (genEndVer != null) ? genEndVer.getId() : 999999999;
			try {
				// If this lookup throws AustinException, newCtr stays null and null is returned;
				// if setReadOnly throws, the tree is returned as fetched.
				newCtr = ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCtrName, versionId);
				newCtr.setReadOnly(bRO);
			} catch(AustinException e) {
			}
			return newCtr;
		}
		return ctr;
	}
}
