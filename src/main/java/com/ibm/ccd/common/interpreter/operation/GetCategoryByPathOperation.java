/*
 * Resolves a category in a category tree from a delimited path given relative to the root. It
 * evaluates the tree, path and delimiter arguments plus an optional flag. It then prefixes the
 * root category's name to build an absolute path and passes that to the tree's getCategoryByPath.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCategoryByPathOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	
	IOperation m_iopCtrObj;
	IOperation m_iopPath;
	IOperation m_iopDelim;
	IOperation m_iopLight;
	IOperation m_iopReadOnly;
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtrObj = (IOperation) al.get(0);
		m_iopPath = (IOperation) al.get(1);
		m_iopDelim = (IOperation) al.get(2);
		// A fourth argument, when present, supplies the light flag; it defaults to false.
		if (al.size() > 3) {
			m_iopLight = (IOperation) al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICategoryTree ctr = (ICategoryTree) m_iopCtrObj.invoke(hmContext);
		String sPath = (String) m_iopPath.invoke(hmContext);
		String sDelim = (String) m_iopDelim.invoke(hmContext);

		boolean bLight = false;
		boolean bReadOnly = false;
		if (m_iopLight != null) {
			bLight = ((Boolean) m_iopLight.invoke(hmContext)).booleanValue();
		}
		if (m_iopReadOnly != null) {
			bReadOnly = ((Boolean) m_iopReadOnly.invoke(hmContext)).booleanValue();
		}

		// Example: root "Root", path "A/B" and delimiter "/" give "Root/A/B". An empty path leaves
		// just "Root", and an empty delimiter joins the name and the path directly.
		if (!"".equals(sDelim) && !"".equals(sPath)) {
			sPath = sDelim + sPath;
		}

		// paths are resolved from the root category
		ICategory rootCategory = ctr.getRootCategory(true);
		sPath = rootCategory.getName() + sPath;

		ICategory category = null;

		// A lookup that throws AustinException returns null instead of propagating the exception.
		try {
			category = ctr.getCategoryByPath(sPath, sDelim, bLight, bReadOnly);
		} catch (AustinException e) {
			category = null;
		}
		return category;
	}

}
