/*
 * Script operation that looks up a key in a lookup table. It returns the matching values as a map
 * that ScriptUtils.buildHashMapFromArray builds from the array returned by lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLookupValuesOperation extends COperation {
	
	//auto generated code
	
	protected IOperation m_iopLkp = null;
	protected IOperation m_iopSKey = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopLkp = (IOperation)al.get(0);
		// The table is the first argument and the key the second.
		m_iopSKey = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;
		// The key is passed to lookup as evaluated, with no trimming or case change.
		String sKey = (m_iopSKey != null) ? (String)m_iopSKey.invoke(hmContext) : null;

		//custom code goes here
		return ScriptUtils.buildHashMapFromArray(lkp.lookup(sKey));
	}
	
}
