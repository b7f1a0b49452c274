/*
 * Reports how many entries a work entry list holds: _init stores the list operation, and _invoke
 * evaluates it and returns its size.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWorkEntryListSizeOperation extends COperation {

	protected IOperation  m_iopWorkList = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopWorkList = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		IWorkEntryList  workList = m_iopWorkList != null ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null;

		// The int size is boxed into an Integer because _invoke hands its result back as an
		// Object.
		return new Integer(workList.size());
	}
}
