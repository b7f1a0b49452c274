/*
 * Adds values to a mutable lookup table under a key and reports whether they were all accepted.
 * The operands are the table, the key and the values, and the values operand is taken as the last
 * child. A HashMap of values is spread across columns by index-string keys, while any other value
 * goes into column 0. The result is Boolean false once an add reports invalid attributes, and true
 * otherwise.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LkpAddRowOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	IOperation m_iopLkpTable;
	IOperation m_iopKey;
	IOperation m_iopValues;

	private static Logger logger = Logger.getLogger(LkpAddRowOperation.class.getName());

	protected void _init(ArrayList al) throws AustinException{
		m_iopLkpTable = (IOperation)al.get(0);
		m_iopKey = (IOperation)al.get(1);
		// The values operand is read by index from m_alChildren rather than from al, so
		// m_alChildren must already be filled when _init runs.
		m_iopValues = (IOperation)al.get(m_alChildren.size() - 1);
	}
	
	
    protected Object _invoke(HashMap hmContext) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		boolean valid = true;
		IMutableLookupTable mutableLkp = null;
		Object oLkp = null;
		try {
			oLkp = m_iopLkpTable.invoke(hmContext);
			mutableLkp = (IMutableLookupTable)oLkp;
		} catch (ClassCastException e) {
			// A read-only ILookupTable gets a clear AustinException, while any other wrong type
			// rethrows the original ClassCastException.
			if(oLkp instanceof ILookupTable) {
				throw new AustinException("Attempted to modify a readonly lookup table");
			}
			throw e;
		}
		String sKey = (String)m_iopKey.invoke(hmContext);
		Object oValues = m_iopValues.invoke(hmContext);
		if(oValues instanceof HashMap) {
			HashMap hmValues = (HashMap)oValues;
			//now put it there...
			for(int i = 0; i < mutableLkp.getColumnCount() && valid; i++) {
				// Columns with no entry under their index string are skipped; for example,
				// {"0":"red","2":"big"} with three columns adds to columns 0 and 2 only.
				String sValue = (String)hmValues.get("" + i);
				if(sValue != null) {
					List invalidAttrs = mutableLkp.addRowByOrder(sKey, sValue, i, true);
					if(0 < invalidAttrs.size()) {
						// Clearing valid also ends the loop, so columns after the first rejected
						// add are not attempted.
						valid = false;
					} 
				}
			}
		}
		else {
			//assume we have a single value... add to col 0.
			String sValue = (oValues == null) ? null : "" + oValues;
			// A single value is turned into a string by concatenation, so an Integer 5 is added as
			// "5"; a null value adds nothing and the result stays true.
			if(sValue != null) {
				List invalidAttrs = mutableLkp.addRowByOrder(sKey, sValue, 0, true);
				if(0 < invalidAttrs.size()) {
					valid = false;
				}
			}
		}
		
		return new Boolean(valid);
    }
}
