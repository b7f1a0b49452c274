package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * operation for retrieving the item, and the spec mapper for destination spec to the source spec, and get the mapped attribute value
 */
public class GetCtgItemMappedAttribOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCtgItemMappedAttribOperation.java#1 $"; //$NON-NLS-1$

	private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

	private static Logger logger = Logger.getLogger(GetCtgItemMappedAttribOperation.class.getName());

	///////////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	IOperation m_iopItemObj = null;
	IOperation m_iopItemMappedAttribPathObj = null;

	/***
	 *  _init method for CtgItemMappedAttrib operation
	 */
	protected void _init(ArrayList al) throws AustinException {

		// Both arguments are required: the item and the mapped attribute path. Fewer than two
		// throws.
		m_iopItemObj = (IOperation) al.get(0);
		m_iopItemMappedAttribPathObj = (IOperation) al.get(1);

	}

	/***
	 *  _invoke method for CtgItemMappedAttrib operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// Retrieve item object from parameter
		IItem item = (IItem) m_iopItemObj.invoke(hmContext);
		String sItemMappedAttribPath = (String) m_iopItemMappedAttribPathObj.invoke(hmContext);
		// The spec map comes from the script context, not from an argument.
		ISpecMap specmap = (ISpecMap) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);

		// first check to see is there's a mapping script for this attrib
		String mappingScriptLet = specmap.getScriptByDstNode(specmap.getDstObject().getSpec().getNodeIdFromPath(
				sItemMappedAttribPath));
		// A missing value stays null rather than becoming the string "null".
		AttrValue returnVal = item.getAttributeValueForMappedSpecAttributePath(specmap, sItemMappedAttribPath);
		String returnString = null;
		if (null == returnVal) {
			returnString = null;
		}
		else {
			returnString = returnVal.toString();
		}
		// see if there's a destination attribute script to execute
		if (mappingScriptLet != null && !("").equals(mappingScriptLet)) {
			// The script runs against a new map per call that holds only "item" and
			// "destination_attribute".
			HashMap itmMapContext = new HashMap();
			itmMapContext.put("item", item); //$NON-NLS-1$
			// the script reads and may replace the destination attribute value
			itmMapContext.put("destination_attribute", returnString); //$NON-NLS-1$
			Script script = Script.getScript(ctx, new StringReader(mappingScriptLet));
			script.run((AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
			// return the destination attribute value left by the script
			return itmMapContext.get("destination_attribute"); //$NON-NLS-1$
		}
		return returnString;

	}

}
