/*
 * Evaluates its single operand to an ISelection, persists it with toDB(), and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveSelectionOperation extends COperation
{
	protected IOperation m_iopSelection = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSelection = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The result must be an ISelection and must be non-null when toDB is called below.
		ISelection selection = (m_iopSelection != null) ? 
								((ISelection)(m_iopSelection.invoke(hmContext))) : null;
		
		selection.toDB();
			
		return null;
	}


}
