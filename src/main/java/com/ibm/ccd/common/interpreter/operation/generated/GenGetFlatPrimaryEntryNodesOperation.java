/*
 * Evaluates its argument to an entry and returns only the entry's ordered flat primary entry
 * nodes, converted by ScriptUtils into a script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetFlatPrimaryEntryNodesOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry        	    = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IEntry entry                     = ( (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null );

		// Build the hashmap.
		HashMap hmRet = new HashMap();
		// When the entry is null, or the entry has no primary node list, the empty map created
		// above is returned instead of null.
		if (entry != null) {
			ArrayList al = entry.getOrderedFlatPrimaryEntryNodes();
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		// When nodes exist, hmRet holds the map built by ScriptUtils, which replaces the default
		// empty map.
		return hmRet;
	}
}
