/*
 * Navigates from one entry node to another by path. The first argument yields the starting node,
 * the second yields the path string, and the starting node's getEntryNode resolves that path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemNodeOperation extends COperation {
	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopItemNode = null;
	/**
	 * Operation that yields the path string. It comes from argument index 1.
	 */
	protected IOperation m_iopSPath = null;

	/**
	 * The argument order is fixed: index 0 must yield an EntryNode and index 1 a String.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItemNode               = (IOperation )al.get(0);
		m_iopSPath                  = (IOperation )al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		EntryNode itemNode               = ( (m_iopItemNode != null) ? (EntryNode)m_iopItemNode.invoke(hmContext) : null );
		String sPath                     = ( (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null );
													
		return itemNode.getEntryNode(sPath);
	}
}
