/*
 * Creates a category tree or an organization tree from a spec and a name, saves it, and returns
 * it. _init takes two or three argument operations in order: spec, name, then an optional map of
 * named options. _invoke evaluates each one and fills defaults for any missing options. It then
 * asks the context's catalog manager to build the tree and saves it straight away. The result is
 * null when the save reports invalid attributes, and the tree otherwise.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCategoryTreeOperation extends COperation {

	protected IOperation m_iopCtrSpec = null;

	protected IOperation m_iopSCtrName = null;

	protected IOperation m_iopOptionalArgs = null;

	/**
	 * Positions 0 and 1 must be present, because al.get throws IndexOutOfBoundsException on a
	 * shorter list; a missing third entry leaves m_iopOptionalArgs null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtrSpec=(IOperation)al.get(0);
		m_iopSCtrName=(IOperation)al.get(1);
		if(al.size()>2)
		m_iopOptionalArgs=(IOperation)al.get(2);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		ISpec ctrSpec = m_iopCtrSpec != null ? (ISpec)m_iopCtrSpec
				.invoke(hmContext) : null;
		String sCtrName = m_iopSCtrName != null ? (String)m_iopSCtrName
				.invoke(hmContext) : null;
		HashMap optionalArgs = m_iopOptionalArgs != null ? (HashMap)m_iopOptionalArgs
				.invoke(hmContext) : null;

		Boolean bUseInheritance = null;
		Boolean bIsOrganizationTree = null;
		INode displayAttribute = null;
		INode pathAttribute = null;
		GenSecObgObjectGroup accessControlGroup = null;

		// The keys read are useInheritance, isOrganizationTree, displayAttribute, pathAttribute
		// and accessControlGroup. Each value is cast to its expected type, so a value of another
		// type raises ClassCastException, and a missing key leaves the local null.
		if (optionalArgs != null) {
			bUseInheritance = (Boolean) optionalArgs.get("useInheritance");
			bIsOrganizationTree = (Boolean) optionalArgs.get("isOrganizationTree");
			displayAttribute = (INode) optionalArgs.get("displayAttribute");
			pathAttribute = (INode) optionalArgs.get("pathAttribute");
			accessControlGroup = (GenSecObgObjectGroup) optionalArgs.get("accessControlGroup");
		}

		// Missing flags default to false, so with no options the result is a plain category tree
		// without inheritance.
		boolean isOrganizationTree = bIsOrganizationTree != null ? bIsOrganizationTree.booleanValue() : false;
		String treeType = isOrganizationTree ? CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db : CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;
		boolean useInheritance = bUseInheritance != null ? bUseInheritance.booleanValue() : false;
		// The security context's default object group is used unless an accessControlGroup option
		// overrides it.
		int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroup().getId();

		if (null != accessControlGroup){
			objectGroupId = accessControlGroup.getId();
		}

		// The order of these defaults matters: pathAttribute falls back to the spec's primary key
		// node, and displayAttribute then falls back to the resolved path attribute, so with
		// neither option both end up as the primary key node.
		if (pathAttribute == null) {
			pathAttribute = ctrSpec.getPrimaryKeyNode();
		}

		if (displayAttribute == null) {
			displayAttribute = pathAttribute;
		}

		ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree(ctx, sCtrName, treeType, ctrSpec, displayAttribute, pathAttribute, useInheritance, objectGroupId);

		// toDB collects attributes that failed validation into invalidAttrs; if the list is
		// non-empty, its formatted errors are logged as a warning under the CategoryTree logger
		// and null is returned instead of the tree.
		ArrayList invalidAttrs = new ArrayList();
		// save the new category tree.
		ctr.toDB(0, invalidAttrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
		if (invalidAttrs.size()>0) {
			String errors = StringUtils.formatErrors(invalidAttrs);
			Logger log = Logger.getLogger("CategoryTree");
			log.warn(errors);
			return null;
		}

		return ctr;
	}

}
