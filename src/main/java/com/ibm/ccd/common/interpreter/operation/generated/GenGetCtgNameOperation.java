/*
 * Script operation that evaluates its one child operation to a catalog and returns that catalog's
 * name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgNameOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopCtg = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		// The child's result is cast to ICatalog, so a child that returns any other type fails
		// here with a ClassCastException.
		ICatalog ctg = (m_iopCtg != null)?(ICatalog)m_iopCtg.invoke(hmContext):null; 
		
		return ctg.getName();
	}
}
