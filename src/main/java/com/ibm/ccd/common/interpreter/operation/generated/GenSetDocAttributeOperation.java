/*
 * Sets a named attribute on a document store document to a string value. _init takes three
 * operands in order: the document, the attribute name and the value. _invoke evaluates them
 * against the script context and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDocAttributeOperation extends COperation {
	protected IOperation m_iopDoc = null;
	protected IOperation m_iopSAttributeName = null;
	protected IOperation m_iopSAttributeValue = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopDoc = (IOperation)al.get(0);
		m_iopSAttributeName = (IOperation)al.get(1);
		m_iopSAttributeValue = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final IDoc doc = (IDoc)(m_iopDoc != null ? m_iopDoc.invoke(hmContext) : null);
		final String sAttributeName = (String)(m_iopSAttributeName != null ? m_iopSAttributeName.invoke(hmContext) : null);
		final String sAttributeValue = (String)(m_iopSAttributeValue != null ? m_iopSAttributeValue.invoke(hmContext) : null);
		
		// Name and value come straight from the operand results, and the document object itself
		// decides how the attribute is stored.
		doc.setAttribute(sAttributeName, sAttributeValue);
		
		return null;
	}
}
