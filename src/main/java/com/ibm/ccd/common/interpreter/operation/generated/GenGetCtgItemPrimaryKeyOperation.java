/*
 * Script operation that evaluates its one child operation to an item and returns the item's
 * primary key unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopItem = null;
	
	protected void _init(ArrayList al) throws AustinException 
	{
		// Only the first argument is read, and any further arguments are ignored.
		m_iopItem = (IOperation)al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        IItem item = (m_iopItem != null)?(IItem)m_iopItem.invoke(hmContext):null;
        
		return item.getPrimaryKey();
	}
}
