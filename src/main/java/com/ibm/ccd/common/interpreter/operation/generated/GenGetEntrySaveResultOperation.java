/*
 * Evaluates an entry operand and maps its numeric save result to a label string for the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntrySaveResultOperation extends COperation
{
	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IEntry entry = (IEntry)(null != m_iopEntry ? m_iopEntry.invoke(hmContext) : null);
		
 		String no = "UNKNOWN";
 		int i = entry.getSaveResult();
 		// Codes 0, 1 and 2 map to ADDED, DELETED and MODIFIED. Any other code keeps the UNKNOWN
 		// default; for example, 3 returns UNKNOWN.
 		switch( i ) {
 		case 0:
 			no = "ADDED";
 			break;
 		case 1:
 			no = "DELETED";
 			break;
 		case 2:
 			no = "MODIFIED";
 			break;
 		}
 		return no;
 		
	}
}
