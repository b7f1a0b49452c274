package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalog;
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
 * Returns the names of the catalogs the user may reach with the requested privilege, built into a
 * map by ScriptUtils.
 */
public class GetCatalogNamesListOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCatalogNamesListOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	IOperation m_iopFilterByPrivilege = null;

	protected void _init(ArrayList al) throws AustinException {
		// Only exactly one argument sets the filter. Zero or several arguments keep the LIST
		// default.
		if  ( al.size() == 1 ) m_iopFilterByPrivilege = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// The 1st argument string is the filter by privilege parameter
		// VIEW_ITEMS implies catalogs that the user has view_item privilege to
		// MODIFY_ITEMS implies catalogs that the user has modify_item privilege to
		// default is list privilege
		// default for this function is user must have at least list privilege on catalog to be retrieved
		String filterByPrivilege = "LIST";

		if (null != m_iopFilterByPrivilege) {
			filterByPrivilege = (String) (m_iopFilterByPrivilege.invoke(hmContext));
		}

		int object_action_id = ObjectActionInfo.Catalog__list;
		// Matching is case-sensitive. A null filter throws here, and any other unknown value
		// raises an AustinException.
		if (filterByPrivilege.equals("VIEW_ITEMS")) {
			object_action_id = ObjectActionInfo.Catalog__view_items;
		} else if (filterByPrivilege.equals("MODIFY_ITEMS")) {
			object_action_id = ObjectActionInfo.Catalog__modify_items;
		} else if (filterByPrivilege.equals("LIST")) {
			object_action_id = ObjectActionInfo.Catalog__list;
		} else {
			throw new AustinException("Invalid filter privilege for getting catalogs:" + filterByPrivilege);
		}

		// get the object groups that have the object_action_id					
		MultiTypeList mObgIds =
			ctx.getSecurityContext().getObjectGroupsWithObjectAction(
				object_action_id);
		// convert them to a delimited string
		String delimObgIds =
			StringUtils.checkString(
				DelimitedStringTools.arrayListToDelim(mObgIds, ","),
				"-1");

		// given the object groups get the catalog list	
		String tres[][] =
			CatalogMgr.getCatalogsAccessible(
				ctx,
				ctx.getCompanyId(),
				delimObgIds,
				ctx.getSecurityContext().isAdmin());

		List res = new ArrayList(tres.length);
		for (int i = 0; i < tres.length; i++) {
			// Numeric columns that fail to parse become -1. Only the name is kept from each row.
			GenCtgCtgCatalog ctg =
				new GenCtgCtgCatalog(
					StringUtils.checkInt(tres[i][0], -1),
					StringUtils.checkInt(tres[i][1], -1),
					tres[i][2],
					tres[i][3],
					StringUtils.checkInt(tres[i][4], -1));
			res.add(ctg.getName());
		}
		// The typed empty array makes toArray return String[].
		return ScriptUtils.buildHashMapFromArray(res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	}
}
