/*
 * Looks up a key in a lookup table and returns one column of the matching row, or null. The table
 * operand may yield an ILookupTable, or a value whose string form names a table in the context's
 * lookup manager. An optional third operand picks the column by Integer index or by column name,
 * and column 0 is the default.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class LkpLookupOperation extends COperation {
	public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/LkpLookupOperation.java#1 $";
	private final static String cvsTagName = "$Name$";


	IOperation m_iopLkpTable;
	IOperation m_iopKey;
	IOperation m_iopSecKey;


    protected void _init(ArrayList al) throws AustinException{
		m_iopLkpTable = (IOperation)al.get(0);
		m_iopKey = (IOperation)al.get(1);
		// The column selector is read only when exactly three arguments are given.
		if(al.size() == 3) {
			m_iopSecKey = (IOperation)al.get(2);
		}
    }
    
	
    protected Object _invoke(HashMap hmContext) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ILkpMgr lkpMgr = ctx.getLkpMgr();
		String sKey = (String)m_iopKey.invoke(hmContext);
		
		Object table;
		if(m_iopLkpTable instanceof GetOperation) {
			GetOperation get = (GetOperation)m_iopLkpTable;
			table = get.invoke(hmContext);
			// When no variable by that name exists, the variable's name itself is used as the
			// table name, so scripts can write a bare table name.
			if (table == null) {
				table = get.getObjName();
			}
		} else {
			table = m_iopLkpTable.invoke(hmContext);
		}
		
		ILookupTable lkp;
		
		if(table instanceof ILookupTable) {
			lkp = (ILookupTable)table;
		}
		else {
			// A value that is not a table is turned into a string and resolved by name, so an
			// Integer 7 looks up the table named "7".
			lkp = lkpMgr.getByName("" + table);
		}
		
		int iSecKey = 0;
		if(m_iopSecKey != null) {
			Object val = m_iopSecKey.invoke(hmContext);
			
			if(val instanceof Integer) {
				iSecKey = ((Integer)val).intValue();
			} else if(val instanceof String) {
				// A column name that matches no column leaves the index at 0, so the first column
				// is returned.
				String[] names = lkp.getColumnNames();
				if(names != null) {
					for(int i = 0; i < names.length; i++) {
						if(names[i] != null && names[i].equals(val)) {
							iSecKey = i;
							break;
						}
					}
				}
			} else {
				iSecKey = 0;
			}
		}
		
		String[] asValues = lkp.lookup(sKey);
		// Returns null when the key has no row or the row is too short; for example, a row of two
		// values with index 2 gives null.
		if(null != asValues && asValues.length >= iSecKey + 1) {
			return(asValues[iSecKey]);
		}
		else {
			return(null);
		}
    }
}
