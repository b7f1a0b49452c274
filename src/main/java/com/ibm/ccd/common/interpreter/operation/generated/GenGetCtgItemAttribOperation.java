package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import java.util.ArrayList;
import java.util.HashMap;

// Generated Operation to be used in the script engine.
// This operation returns the value of an item attribute identified by its path.

public class GenGetCtgItemAttribOperation extends COperation
{
	protected IOperation          m_iopItem       = null;
	protected IOperation          m_iopSItemAttribPath = null;

	/**
	 * Both positions are required: the item first, then the attribute path.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem  	= (IOperation)al.get(0);
		m_iopSItemAttribPath = (IOperation)al.get(1);
	}
	
	/* ---------------------------------------------------------------------------------
	 * invoke
	 * Parameter:
	 *   hmContext - Context used to run the script from the super class
	 * Results:  Object contents depend on the operation.
	 * --------------------------------------------------------------------------------- */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        // 1st Parameter
		IItem        item      = (IItem)        ((null != m_iopItem)      ? m_iopItem.invoke(hmContext)       : null);
        // 2nd Parameter
		String        sItemAttribPath = (String)        ((null != m_iopSItemAttribPath) ? m_iopSItemAttribPath.invoke(hmContext)  : null);
	    
		// A null item gives null instead of failing.
		if(null == item) return null;
		// A path with no value also gives null.
		AttrValue attr = item.getAttributeValueUsingPath(sItemAttribPath);	        
		// The unwrapped value goes back to the script, not the AttrValue holder.
		return (attr == null) ? null : attr.getValue();
	}
}
