/*
 * Turns ordering on or off for a catalog and writes the catalog back with toDB. Each _invoke
 * evaluates the two sub-operations from _init, the catalog first and the flag second. The result
 * reports success as Boolean.TRUE and anything else as Boolean.FALSE, instead of throwing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetOrderedOperation extends COperation {
	protected IOperation m_iopParent = null;
	protected IOperation m_iopBOrder = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopParent = (IOperation)args.get(0);
			m_iopBOrder = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			ICatalog parent = m_iopParent != null ? (ICatalog)m_iopParent.invoke(hmContext) : null;
			Boolean bOrder = m_iopBOrder != null ? (Boolean)m_iopBOrder.invoke(hmContext) : null;
			
				// A missing flag or catalog returns FALSE before the catalog is touched.
				if ( (null == bOrder) || (null == parent )){
					return Boolean.FALSE;
				}
				try{
					parent.setOrdered(bOrder);
					parent.toDB(2);
				}catch(AustinException ae){
					return Boolean.FALSE;
				}
				// TRUE is returned only after both setOrdered and toDB complete without an
				// AustinException.
				return Boolean.TRUE;
	}
}
