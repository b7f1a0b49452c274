/*
 * Script operation that reports whether a container has a checked-out entry for a primary key.
 * Argument 0 evaluates to the container and argument 1 to the key string. The container is asked
 * for the collaboration info recorded against that key, and any non-empty answer counts as checked
 * out.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsEntryCheckedOutForPrimaryKeyOperation extends COperation {
	
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSPrimaryKey = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer = (IOperation) al.get(0);
		m_iopSPrimaryKey = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IContainer container = m_iopContainer != null ? (IContainer) m_iopContainer.invoke(hmContext) : null;
		String sPrimaryKey = m_iopSPrimaryKey != null ? (String) m_iopSPrimaryKey.invoke(hmContext) : null;
		// The result starts as false and stays false for a null container, a null or empty key, or
		// null or empty collaboration info.
		Boolean returnVal = Boolean.FALSE;
		// Get the entries checked out collaboration reference by primary key:
		if (null != container && null != sPrimaryKey && !"".equals(sPrimaryKey)) {
			// The lookup by primary key is called on AbstractContainer rather than IContainer, so
			// the container must be an AbstractContainer for the cast to succeed.
			String collabInfo = ((AbstractContainer)container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);
			if (collabInfo != null && !"".equals(collabInfo))
				returnVal = Boolean.TRUE;
		}
		return returnVal;
	}

}
