/*
 * Script operation that evaluates its single argument operation to a catalog and returns a Boolean
 * built from the catalog's getOrdered flag.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsOrderedOperation extends COperation {
	
	protected IOperation m_iopCatalog = null;
	protected void _init(ArrayList al) throws AustinException {
		// The catalog operation is taken from index 0 of the argument list and evaluated afresh on
		// each invoke against the current script context.
		m_iopCatalog = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICatalog catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
		return new Boolean(catalog.getOrdered());
	}

}
