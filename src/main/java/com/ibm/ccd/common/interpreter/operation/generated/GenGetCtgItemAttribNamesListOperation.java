/*
 * Returns the names of an item's attribute nodes, in listed order, to a script. The first argument
 * yields the item, and an optional second Boolean chooses whether the node list comes from the
 * item itself or from the spec of the item's container. The names are copied into a String array,
 * which ScriptUtils.buildHashMapFromArray turns into the script result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribNamesListOperation extends COperation
{
	protected IOperation          m_iopItem  = null;
	protected IOperation		  m_iopCsa   = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem  = (IOperation)al.get(0);
		// The Boolean argument is optional, so m_iopCsa stays null when the script passes only the
		// item.
		if(al.size() > 1)
		{
			m_iopCsa  = (IOperation)al.get(1);	
		}		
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
		Boolean csa = (Boolean)((null != m_iopCsa)    ? m_iopCsa.invoke(hmContext)    : null);
		
		ArrayList nodes;
		
		// A missing or true flag uses the item's own node list; only an explicit false switches to
		// the container spec's list.
		if(null == csa || csa) 
		{
			nodes = item.getOrderedAttributeNodeList();
		}
		else
		{
			nodes = item.getContainer().getSpec().getOrderedAttributeNodeList();
		}
		
		String[] nameArray = new String[nodes.size()];
		for (int x = 0; x < nameArray.length; x++)
		{
			nameArray[x] = ((INode)nodes.get(x)).getName();
		}
		return ScriptUtils.buildHashMapFromArray(nameArray);
	}
}
