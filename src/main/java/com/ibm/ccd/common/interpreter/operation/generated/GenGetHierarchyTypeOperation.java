/*
 * Evaluates its argument to a category tree and returns the db value of the tree's type enum, so
 * scripts receive the stored name and not the enum object.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyTypeOperation extends COperation 
{
	// CODE GENERATOR START
	// OPERATION CLASS
	
	protected IOperation m_iopHierarchy = null;

	/**
	 * Argument 0 is the operation that yields the hierarchy. It is evaluated in _invoke.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopHierarchy 	    	   = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICategoryTree hierarchy = ( (m_iopHierarchy != null) ? (ICategoryTree)m_iopHierarchy.invoke(hmContext) : null );

		return hierarchy.getCategoryTreeTypeEnum().db;
	}
}
