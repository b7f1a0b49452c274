/*
 * Evaluates three operands, a parent category, a catalog and a child entry, and returns the
 * child's position within the parent as an Integer. A missing argument, or an exception from the
 * lookup, gives null instead of an error.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryPositionOperation extends COperation
{
	protected IOperation m_iopParent = null;
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopChild = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopParent = (IOperation)al.get(0);
		m_iopCtg = (IOperation)al.get(1);
		m_iopChild = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICategory parent = (ICategory)(null != m_iopParent ? m_iopParent.invoke(hmContext) : null);
		ICatalog ctg = (ICatalog)(null != m_iopCtg ? m_iopCtg.invoke(hmContext) : null);
		IEntry child = (IEntry)(null != m_iopChild ? m_iopChild.invoke(hmContext) : null);
		
 		// A single null argument skips the lookup.
 		if (parent != null && ctg != null && child != null)
  		{
 	  		try
   	  		{
 	    		return new Integer(parent.getEntryPosition(ctg, child));
   	  		}
			catch (Exception e)
			{
				// Exceptions from getEntryPosition are discarded, so the script sees null, the
				// same as for missing arguments.
				return null;
			} 
  		}
 		return null;
	}
}
