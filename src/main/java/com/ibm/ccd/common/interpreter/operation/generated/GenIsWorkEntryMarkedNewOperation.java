/*
 * Script operation that evaluates its single argument operation to a work entry and returns a
 * Boolean for whether that work entry is marked new.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsWorkEntryMarkedNewOperation extends COperation {
	
	protected IOperation m_iopWorkEntry = null;
	protected void _init(ArrayList al) throws AustinException {
		// The work entry operation is taken from index 0 of the argument list and evaluated afresh
		// on each invoke against the current script context.
		m_iopWorkEntry = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkEntry workEntry = m_iopWorkEntry != null ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;
		return new Boolean(workEntry.isMarkedNew());
	}

}
