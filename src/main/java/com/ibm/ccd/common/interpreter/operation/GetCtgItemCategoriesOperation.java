package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns an item's categories as a script map, optionally limited to one category tree and
 * optionally read through a category cache.
 */
public class GetCtgItemCategoriesOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCtgItemCategoriesOperation.java#1 $"; //$NON-NLS-1$

	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	IOperation m_iopItemObj = null;
	IOperation m_iop1 = null;
	IOperation m_iop2 = null;

	/***
	 *  _init method for CtgItemCategories operation
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Argument 1 may be a tree name or a category cache; argument 2 is a category cache.
		// Arguments past index 2 are ignored.
		m_iopItemObj = (IOperation) al.get(0);
		if (al.size() == 2) {
			m_iop1 = (IOperation) al.get(1);
		}
		else if (al.size() > 2) {
			m_iop1 = (IOperation) al.get(1);
			m_iop2 = (IOperation) al.get(2);
		}

	}

	/***
	 * Get the categories for the item
	 *  _invoke method for CtgItemCategories operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// The matching endIteration runs only on a normal return.
		ctx.getPerfLog().beginIteration("Script::run::GetCtgItemCategoriesOperation"); //$NON-NLS-1$
		// Retrieve item object from parameter
		IItem item = (IItem) m_iopItemObj.invoke(hmContext);
		ICategoryTree ctr = null;

		Object obj1 = null;
		Object obj2 = null;

		// do execution on each if it is not null
		if (null != m_iop1) {
			obj1 = m_iop1.invoke(hmContext);
		}
		if (null != m_iop2) {
			obj2 = m_iop2.invoke(hmContext);
		}

		// look up the category tree by name if one was passed in
		if (null != m_iop1 && (null != obj1) && (obj1 instanceof String)) {
			String sCatTreeName = StringUtils.checkString((String) obj1);

			ArrayList ctrList = item.getCatalog().getCategoryTreeList();
			for (int i = 0; i < ctrList.size(); i++) {
				if (((ICategoryTree) ctrList.get(i)).getName().equals(sCatTreeName)) {
					ctr = (ICategoryTree) ctrList.get(i);
					break;
				}
			}
		}

		if (null == ctr) {
			// ctr can still be null here, and then categories from all trees are returned.
			ctr = (ICategoryTree) getVariable(hmContext, ScriptContextEnum.CTR_ENUM.db);
		}

		// Retrieve category cache, if any
		ICategoryCache catCache = null;
		if (null != m_iop2 && (null != obj2) && (obj2 instanceof ICategoryCache)) {
			catCache = (ICategoryCache) obj2;
		}
		// check to see if they passed in only one but it was a category cache
		if (null != m_iop1 && null == m_iop2 && (null != obj1) && (obj1 instanceof ICategoryCache)) {
			catCache = (ICategoryCache) obj1;
		}
		// get item categories using the category tree and cat cache if available
		ArrayList alItemCatTreeCats;

		if (null != ctr) {
			// The cache is used only when it belongs to the selected tree; a cache for another
			// tree is ignored.
			if (null != catCache && catCache.getCategoryTree().getId() == ctr.getId()) {
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId(), catCache);
			}
			else {
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());
			}
		}
		else {
			alItemCatTreeCats = item.getCategories();
		}
		HashMap hmItemCatTreeCats = new HashMap();
		// method for converting ArrList to HashMap
		hmItemCatTreeCats = ScriptUtils.buildHashMapFromArray(alItemCatTreeCats);
		ctx.getPerfLog().endIteration("Script::run::GetCtgItemCategoriesOperation"); //$NON-NLS-1$
		return hmItemCatTreeCats;

	}

}
