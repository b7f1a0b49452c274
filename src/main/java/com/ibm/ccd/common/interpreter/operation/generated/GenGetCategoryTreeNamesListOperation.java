/*
 * Script operation that returns the names of the category trees the current user can reach through
 * a chosen privilege. An optional string argument selects the object action, and the security
 * context turns it into the object groups that hold that action. The catalog manager then lists
 * the accessible trees for the company from those groups. Each returned row is wrapped in a
 * GenCtgCtrCategoryTree only to read its name, and the names come back as a script map built from
 * an array.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTree;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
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

/*
 * automatic generated class: getCategoryTreeNamesList#1
 *
 */
public class GenGetCategoryTreeNamesListOperation extends COperation {

	protected IOperation m_iopFilterByPrivilege = null;

	/*
	 * the init of access
	 *
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The privilege argument is optional; with an empty argument list the field stays null and
		// _invoke falls back to the list privilege.
		if (al.size() > 0)
			m_iopFilterByPrivilege = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

		String filterByPrivilege = (String)((m_iopFilterByPrivilege != null) ? m_iopFilterByPrivilege.invoke(hmContext) : null);
		// Default action. Any filter string other than the three recognised values, which are
		// matched case-sensitively, leaves it unchanged: for example, "view_categories" still
		// filters by list.
		int object_action_id = ObjectActionInfo.Hierarchy__list;
		if (null != filterByPrivilege) {
			if (filterByPrivilege.equals("LIST")) {
				object_action_id = ObjectActionInfo.Hierarchy__list;
			}
			if (filterByPrivilege.equals("VIEW_CATEGORIES")) {
				object_action_id = ObjectActionInfo.Hierarchy__view_hierarchy_nodes;
			}
			if (filterByPrivilege.equals("MODIFY_CATEGORY_ATTRIBUTES")) {
				object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
			}
		}
		MultiTypeList mObgIds = ctx.getSecurityContext()
				.getObjectGroupsWithObjectAction(object_action_id);
		// "-1" is passed as the fallback value for the comma-joined object group ids.
		String delimObgIds = StringUtils.checkString(
				DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");
		String[][] tres = CatalogMgr.getCategoryTreesAccessible(ctx, ctx
				.getCompanyId(), delimObgIds, ctx.getSecurityContext()
				.isAdmin());
		List res = new ArrayList(tres.length);
		for (int i = 0; i < tres.length; i++) {
			// Columns 0, 1 and 4 are parsed as ints with -1 as the fallback; only the name is used
			// afterwards.
			GenCtgCtrCategoryTree ctr = new GenCtgCtrCategoryTree(
					StringUtils.checkInt(tres[i][0], -1), StringUtils
							.checkInt(tres[i][1], -1), tres[i][2], tres[i][3],
					StringUtils.checkInt(tres[i][4], -1));

			res.add(ctr.getName());
		}
		return ScriptUtils.buildHashMapFromArray(res
				.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	}
}
