/*
 * Builds a map from each of an item's attribute paths to that attribute's value. It walks
 * getOrderedAttributePathList, reads the value list at each path and keeps only the first value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribsOperation extends COperation
{
	protected IOperation          m_iopItem   = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem   = (IOperation)al.get(0);
	}
	
	/* ---------------------------------------------------------------------------------
	 * invoke
	 * Parameter:
	 *   hmContext - Context used to run the script from the super class
	 * Results:  Object contents depend on the operation.
	 * --------------------------------------------------------------------------------- */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (IItem)((null != m_iopItem)    ? m_iopItem.invoke(hmContext)    : null);
		
		HashMap hmItemAttribs = new HashMap();
		
	
		ArrayList al = item.getOrderedAttributePathList();
		for(int i = 0; i < al.size(); i++)
		{
			String sPath = (String) al.get(i);
			
			ArrayList aValue = item.getAttributeValuesUsingPath(sPath);
			// A path with a null or empty value list gets no map entry, so a script sees a missing
			// key rather than a null value for it.
			if(null != aValue && aValue.size() > 0)
			{
				// For multi-valued paths only the first AttrValue is kept, and later values at the
				// same path are dropped.
				AttrValue attrValue = (AttrValue)aValue.get(0);
				hmItemAttribs.put(sPath, attrValue.getValue());
			}
		}
		return hmItemAttribs;
	}
}
