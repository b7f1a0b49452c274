/*
 * Script operation that evaluates its single argument to an entry and returns the exit value
 * recorded for that entry. The exit values live in a map stored in the script context, keyed by
 * entry id. _init stores the argument operation once, and each _invoke evaluates it again against
 * the context it is given.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExitValueOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry        	    = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IEntry entry                     = ( (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null );

		// Look up the stored exit value for this entry.
		FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap) hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
		return hmEntryIdToExitValue.get(entry.getId());
	}
}
