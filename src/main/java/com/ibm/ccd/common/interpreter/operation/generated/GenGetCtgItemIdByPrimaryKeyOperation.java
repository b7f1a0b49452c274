/*
 * Script operation that gets a catalog and a primary-key string from two child operations and
 * returns the id of the matching item as an Integer. _init stores the children once, and each
 * _invoke evaluates them against the same context map before the lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemIdByPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopSPrimaryKey = null;
	
	/**
	 * Reads exactly two arguments: index 0 must yield an ICatalog and index 1 a String primary
	 * key.
	 */
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCatalog = (IOperation)al.get(0);
		m_iopSPrimaryKey = (IOperation)al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		ICatalog catalog = (m_iopCatalog != null)?(ICatalog)m_iopCatalog.invoke(hmContext):null;  
		String sPrimaryKey = (m_iopSPrimaryKey != null)?(String)m_iopSPrimaryKey.invoke(hmContext):null;  
		
		return new Integer(catalog.getItemIdByPrimaryKey(sPrimaryKey));
	}
}
