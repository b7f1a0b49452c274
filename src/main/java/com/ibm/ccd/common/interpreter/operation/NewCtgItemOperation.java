/*
 * Creates a new item in a catalog chosen at invocation time and returns it with all attributes
 * enabled. The optional argument may evaluate to a catalog object or to a catalog name, which is
 * looked up through the context's catalog manager. When the argument is absent or yields null, the
 * catalog stored in the script context under the catalog key is used instead.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class NewCtgItemOperation extends COperation {
	public static final String copyright =
	"Licensed Material - Property of IBM , 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/NewCtgItemOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation m_iopCtgName = null;

	protected void _init(ArrayList al) throws AustinException {
		// The argument is optional; an empty list leaves the field null, so _invoke falls back to
		// the context catalog.
		if (al.size() > 0) {
			m_iopCtgName = (IOperation) al.get(0);
		}

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = null;

		Object obj = null;
		if (null != m_iopCtgName) {
			obj = m_iopCtgName.invoke(hmContext);
		}
		// If no passed name use last used one
		if (obj == null) {
			ctg = (ICatalog) getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
		} else {
			if (obj instanceof ICatalog) {
				ctg = (ICatalog) obj;
			} else if (obj instanceof String) {
				// A result that is neither a catalog nor a string leaves ctg null, which leads to
				// the exception below.
				ctg = ctx.getCatalogMgr().getCatalogByName((String) obj);
			}
		}
		if (ctg == null) {
			// obj is null in this message when the fallback catalog was missing from the script
			// context.
			throw new AustinException("No catalog found for new item: " + obj);
		}
		IItem item = ctg.newItem();
		
		// Every attribute of the new item is enabled before it is handed back to the script.
		item.setEnabledForAllAttributes(true);
		
		return item;
	}

}
