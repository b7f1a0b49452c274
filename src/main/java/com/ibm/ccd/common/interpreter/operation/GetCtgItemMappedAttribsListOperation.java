package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Returns a list of node_names  that are mapped in this source attributes list and mapped to the appropriate destination spec
 */
public class GetCtgItemMappedAttribsListOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of IBM , " //$NON-NLS-1$
			+ "5724-I68. " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2000, 2004" //$NON-NLS-1$
			+ " - All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// STATIC DECLARATIONS
	///////////////////////////////////////////////////////////////////////////////
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/GetCtgItemMappedAttribsListOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	///////////////////////////////////////////////////////////////////////////////
	// CLASS MEMBERS
	///////////////////////////////////////////////////////////////////////////////
	IOperation m_iopItemObj = null;

	/***
	 *  _init method for CtgItemMappedAttribsList operation
	 */
	protected void _init(ArrayList al) throws AustinException {

		// Argument 0 is required and is evaluated on every call.
		m_iopItemObj = (IOperation) al.get(0);

	}

	/***
	 * generates a hash map of the mappped specattributes
	 *  _invoke method for CtgItemMappedAttribsList operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		HashMap hmRes = new HashMap();

		// Retrieve item object from parameter
		//just to keep consistance we use the same parameter
		IItem item = (IItem) m_iopItemObj.invoke(hmContext);

		// The attribute list comes only from the spec map in the script context.
		ISpecMap specmap = (ISpecMap) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);

		ArrayList alAttribsList = specmap.getOrderedMappedSpecAttributePathList();
		// A null list yields an empty map.
		if (null != alAttribsList) {
			for (int i = 0; i < alAttribsList.size(); i++) {
				// Keys are list indexes as strings, so "0" holds the first path in the spec map's
				// order.
				hmRes.put("" + i, alAttribsList.get(i)); //$NON-NLS-1$
			}
		}
		return hmRes;

	}

}
