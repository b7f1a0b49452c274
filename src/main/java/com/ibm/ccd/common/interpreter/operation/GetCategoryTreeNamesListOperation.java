package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTree;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * operation for retrieving CategoryTrees that the user has access to
 */
public class GetCategoryTreeNamesListOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCategoryTreeNamesListOperation.java#1 $"; //$NON-NLS-1$

	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////
	IOperation m_iopFilterByPrivilege = null;

	/***
	 *  _init method for the operation (this is the initialization code specific to the operation)
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The filter is read only when exactly one argument is given. With two or more arguments,
		// none is used and the filter stays "LIST".
		if (al.size() == 1) {
			m_iopFilterByPrivilege = (IOperation) al.get(0);
		}
	}

	/***
	 *  _invoke method for the category tree names list operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String filterByPrivilege = "LIST"; //$NON-NLS-1$
		//		get the filter from the param
		if (null != m_iopFilterByPrivilege) {
			// A null result throws NullPointerException in the equals checks below.
			filterByPrivilege = (String) m_iopFilterByPrivilege.invoke(hmContext);
		}

		int object_action_id = ObjectActionInfo.Hierarchy__list;
		// check the param and give the correct object action id
		if (filterByPrivilege.equals("VIEW_CATEGORIES")) { //$NON-NLS-1$
			object_action_id = ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
		}
		else if (filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES")) { //$NON-NLS-1$
			object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
		}
		else if (filterByPrivilege.equals("LIST")) { //$NON-NLS-1$
			object_action_id = ObjectActionInfo.Hierarchy__list;
		}
		else {
			throw new AustinException("Invalid filter privilege for getting category trees:" + filterByPrivilege); //$NON-NLS-1$
		}

		// fall back to "-1" when no object groups are accessible so the query stays valid
		MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
		String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1"); //$NON-NLS-1$ //$NON-NLS-2$

		String tres[][] =
				CatalogMgr.getCategoryTreesAccessible(
						ctx,
						ctx.getCompanyId(),
						delimObgIds,
						ctx.getSecurityContext().isAdmin());
		List res = new ArrayList(tres.length);
		for (int i = 0; i < tres.length; i++) {
			// Each row must have at least five columns. Non-numeric values in columns 0, 1 and 4
			// become -1 instead of failing, and only the name is kept.
			GenCtgCtrCategoryTree ctr =
					new GenCtgCtrCategoryTree(
							StringUtils.checkInt(tres[i][0], -1),
							StringUtils.checkInt(tres[i][1], -1),
							tres[i][2],
							tres[i][3],
							StringUtils.checkInt(tres[i][4], -1));
			res.add(ctr.getName());
		}
		// Names are keyed in the order the rows came back from the lookup.
		return ScriptUtils.buildHashMapFromArray(res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	}

}
