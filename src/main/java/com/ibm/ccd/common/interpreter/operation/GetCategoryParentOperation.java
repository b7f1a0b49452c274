package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning one parent of a category, or null when the category has no parents.
 */
public class GetCategoryParentOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCategoryParentOperation.java#1 $"; //$NON-NLS-1$

	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	IOperation m_iopCategoryObj = null;
	IOperation m_iopCategoryCacheObj = null;

	/***
	 *  _init method for the operation (this is the initialization code specific to the operation)
	 */
	protected void _init(ArrayList al) throws AustinException {

		// Argument 0 is required and evaluates to the category; argument 1 is optional and
		// evaluates to a category cache. An empty argument list makes get(0) throw.
		m_iopCategoryObj = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopCategoryCacheObj = (IOperation) al.get(1);
		}
	}

	/***
	 *  _invoke method for GetCategoryParent operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		// Retrieve category object from parameter
		ICategory category = (ICategory) m_iopCategoryObj.invoke(hmContext);
		ICategoryCache cat_cache = null;

		// Retrieve category cache, if any
		if (null != m_iopCategoryCacheObj) {
			cat_cache = (ICategoryCache) m_iopCategoryCacheObj.invoke(hmContext);
		}
		//		 get the parent category object
		HashMap hmParents = null;
		// The cache is used only when it belongs to the category's own tree. Otherwise, parents
		// are looked up without it.
		if (null != cat_cache && cat_cache.getCategoryTree().getId() == category.getCategoryTreeId()) {
			hmParents = category.getParents(cat_cache);
		}
		else {
			hmParents = category.getParents();
		}
		ICategory parentCategory = null;
		// With several parents, which one comes first depends on HashMap iteration order, not on
		// any ordering of the categories.
		if (hmParents != null && hmParents.size() > 0) {
			// only the first parent is returned
			parentCategory = (ICategory) hmParents.get(hmParents.keySet().iterator().next());
		}

		return parentCategory;

	}

}
