/*
 * Creates a catalog from a spec, a name, a category tree and an optional map of extra settings,
 * then writes it with toDB and returns it. The optional map can make the catalog a lookup table
 * and turn on inheritance. It can also choose a display attribute and an access control group.
 * Settings are applied in a fixed order: name and spec, primary tree, object group, lookup-table
 * attributes, inheritance key, display attribute. The one combination it rejects, a lookup table
 * with inheritance, throws before toDB runs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCatalogOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopSpec;
	protected IOperation m_iopName;
	protected IOperation m_iopCategoryTree;
	protected IOperation m_iopOptionalArgs;

	public GenNewCatalogOperation()
	{
		m_iopSpec = null;
		m_iopName = null;
		m_iopCategoryTree = null;
		m_iopOptionalArgs = null;
	}

	/**
	 * The first three entries are required. A fourth is optional, and without it m_iopOptionalArgs
	 * stays null and no optional settings apply.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSpec = (IOperation)al.get(0);
		m_iopName = (IOperation)al.get(1);
		m_iopCategoryTree = (IOperation)al.get(2);
		if(al.size() > 3) {
			m_iopOptionalArgs = (IOperation)al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ISpec spec = (ISpec)(m_iopSpec != null ? m_iopSpec.invoke(hmContext) : null);
		String name = (String)(m_iopName != null ? m_iopName.invoke(hmContext) : null);
		ICategoryTree categoryTree = (ICategoryTree)(m_iopCategoryTree != null ? m_iopCategoryTree.invoke(hmContext) : null);
		HashMap optionalArgs = (HashMap)(m_iopOptionalArgs != null ? m_iopOptionalArgs.invoke(hmContext) : null);
		
		// Each of the four settings stays null unless the optional map supplies it, and null means
		// the default behaviour below.
		Boolean isLkp = null;
		Boolean useInheritance = null;
		INode displayAttribute = null;
		GenSecObgObjectGroup accessControlGroup = null;
		// The map is read by key: "isLookupTable" and "useInheritance" must be Boolean,
		// "displayAttribute" is a String resolved through spec.getINode, and "accessControlGroup"
		// must be a GenSecObgObjectGroup. A value of another type fails its cast with
		// ClassCastException.
		if(optionalArgs != null) {
			isLkp = (Boolean)optionalArgs.get("isLookupTable");
			useInheritance = (Boolean)optionalArgs.get("useInheritance");
			displayAttribute = spec.getINode((String)optionalArgs.get("displayAttribute"));
			accessControlGroup = (GenSecObgObjectGroup)optionalArgs.get("accessControlGroup");
		}
		
		// A fresh catalog from the catalog manager is filled in here and is only written when toDB
		// runs at the end.
		ICatalog ctg = ctx.getCatalogMgr().newCatalog();
		ctg.setName(name);
		ctg.setSpec(spec);
		
		// A missing isLookupTable counts as false. For example, an empty map gives bLkp false, so
		// the supplied category tree becomes the primary tree.
		boolean bLkp = (isLkp == null ? false : isLkp.booleanValue());
		if(!bLkp) {
			ctg.setPrimaryCategoryTree(categoryTree);	
		}
		
		
		// After set mandatory fields, the following code is for security feature
		int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
		// A supplied access control group overrides the security context's default object group
		// id; otherwise the default is kept.
		if(null != accessControlGroup) {
			objectGroupId = accessControlGroup.getId();
		}
		ctg.setObjectGroupId(objectGroupId);
		
		// For a lookup table, the supplied category tree is never set. The key type is set to a
		// single string, the catalog type becomes a lookup table, and the primary tree is the
		// default lookup hierarchy instead.
		if (bLkp) {
			ctg.setAttributeValue(
				CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
				CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db
			);
			
			ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
			
			// when create a lookup table in the script mode,
			// set it as part of the default lookup table hierarchy
			String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
			// The hierarchy name comes from a message lookup in the default locale. That name is
			// then used to fetch the category tree by name.
			String defaultLTHierachyName =
				ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
			ctg.setPrimaryCategoryTree(
				ctx.getCatalogMgr().getCategoryTreeByName(defaultLTHierachyName)
			);
		}
		
		// Inheritance is on only when useInheritance is Boolean.TRUE. Combined with a lookup table
		// it throws AustinException, and because this happens before toDB, the catalog is not
		// written.
		if(useInheritance != null && useInheritance.booleanValue()) {
			if(bLkp) {
				throw new AustinException("You may not turn on inheritance for a lookup table in script operation 'new Catalog'");
			}
			
			// The spec's primary key attribute becomes the inheritance key node id, so inheritance
			// is keyed on the same attribute as the primary key.
			int inhKey = spec.getPrimaryKeyAttribute();
			ctg.setInheritanceKeyNodeId(inhKey);
		}
		
		if(null != displayAttribute) {
			ctg.setDisplayAttribute(displayAttribute);
		}

		// The catalog is written only here, after every setting is in place. The same object is
		// then returned to the script.
		ctg.toDB(0); 
		
		
		return ctg;
	}
}
