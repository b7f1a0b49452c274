/*
 * Returns the XML representation of an entry: _init stores the single argument operation, and
 * _invoke evaluates it against the context map, casts it to IEntry and returns
 * getXMLRepresentation as is.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetXMLRepresentationOperation extends COperation {

	protected IOperation  m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopEntry = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		IEntry  entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

		return entry.getXMLRepresentation();
	}
}
