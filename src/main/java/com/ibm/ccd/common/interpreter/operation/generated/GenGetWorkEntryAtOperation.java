/*
 * Returns the work entry at a position in a work entry list. _init takes the list operation and
 * then the index operation, in that order; _invoke evaluates both and hands the Integer index to
 * the list's get.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWorkEntryAtOperation extends COperation {

	protected IOperation  m_iopWorkList = null;
	protected IOperation  m_iopIndex = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopWorkList = (IOperation) al.get(0);
		m_iopIndex = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		IWorkEntryList  workList = m_iopWorkList != null ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null;
		Integer  index = m_iopIndex != null ? (Integer) m_iopIndex.invoke(hmContext) : null;

		// No range check is done on the index here, so handling of an out-of-range position is
		// left to the list.
		return workList.get(index);
	}
}
