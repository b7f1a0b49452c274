/*
 * Creates a new item in a catalog and returns it with all its attributes enabled. The first
 * argument may be a catalog, a catalog name or absent, and it decides which catalog is used. The
 * two optional boolean arguments are passed to newItem.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgItemOperation extends COperation {

	protected IOperation m_iopObj = null;

	protected IOperation m_iopBRunEntryBuildScript = null;

	protected IOperation m_iopBBuildNonPersisted = null;

	/**
	 * All three arguments are optional; a missing position leaves its operation null, which
	 * _invoke treats as a null value.
	 */
	protected void _init(ArrayList al) throws AustinException {
		if (al.size() > 0)
			m_iopObj=(IOperation)al.get(0);
		if(al.size()>1)
			m_iopBRunEntryBuildScript=(IOperation)al.get(1);
		if(al.size()>2)
			m_iopBBuildNonPersisted=(IOperation)al.get(2);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		Object obj = m_iopObj != null ? m_iopObj.invoke(hmContext) : null;
		Boolean bRunEntryBuildScript = m_iopBRunEntryBuildScript != null ? (Boolean)m_iopBRunEntryBuildScript.invoke(hmContext):null;
		Boolean bBuildNonPersisted = m_iopBBuildNonPersisted != null ? (Boolean)m_iopBBuildNonPersisted.invoke(hmContext):null;
		
		ICatalog ctg =null;
		// Catalogs are resolved in this order: no argument uses the catalog stored in the script
		// context under CTG_ENUM, a catalog is used as is, and a string is looked up by name. Any
		// other type leaves ctg null and leads to the IllegalArgumentException below.
		if(obj==null) {
			ctg = ( ICatalog )getVariable(
					hmContext, ScriptContextEnum.CTG_ENUM.db);
		} else if(obj instanceof ICatalog)
			ctg =(ICatalog)obj;
		else if(obj instanceof String) {
			ctg = ctx.getCatalogMgr().getCatalogByName((String)obj);
		}		
		if (ctg == null)
			throw new IllegalArgumentException("No catalog found for: " + obj);
		// Both flags default to true when not supplied, so a call with only a catalog passes true,
		// true to newItem.
		IItem item = ctg.newItem(null==bRunEntryBuildScript?true:bRunEntryBuildScript.booleanValue(), null==bBuildNonPersisted?true:bBuildNonPersisted.booleanValue());
		item.setEnabledForAllAttributes(true);
		return item;
	}

}
