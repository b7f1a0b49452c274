/*
 * Deletes the selection its operand yields and returns whether anything was deleted, as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteSelectionOperation extends COperation{

	protected IOperation m_iopSelection = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopSelection = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		ISelection selection = m_iopSelection != null ? (ISelection)m_iopSelection.invoke(hmContext) : null;
		// Any nonzero result from delete, such as 1 or 3, gives true. Only 0 gives false.
		return new Boolean( selection.delete() != 0 );		
	}
}
