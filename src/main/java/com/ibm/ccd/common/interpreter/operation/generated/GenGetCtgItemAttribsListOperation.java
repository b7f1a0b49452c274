/*
 * Returns an item's attribute paths, in the order the item lists them, to a script. The single
 * argument is evaluated to an IItem, and the list from getOrderedAttributePathList goes straight
 * to ScriptUtils.buildHashMapFromArray to form the return value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribsListOperation extends COperation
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
		IItem        item     = (IItem)        ((null != m_iopItem)  ? m_iopItem.invoke(hmContext)   : null);
		// The item is dereferenced without a null check, so the script must supply an existing
		// item.
		return ScriptUtils.buildHashMapFromArray(item.getOrderedAttributePathList());
	}
}
