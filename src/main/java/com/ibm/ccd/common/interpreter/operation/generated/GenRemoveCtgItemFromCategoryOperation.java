/*
 * Removes an item from a category from a script. _invoke evaluates the item and category arguments
 * and calls removeFromCategoryMap on the item, then returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveCtgItemFromCategoryOperation extends COperation {
    protected IOperation m_iopItem = null;
    protected IOperation m_iopCategory = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopItem = (IOperation) al.get(0);
	  	m_iopCategory = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	IItem item = m_iopItem != null ? (IItem)m_iopItem.invoke(hmContext) : null;
	  	ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;
// The item performs the removal through its own category map. The cast above requires the first
// argument to evaluate to an IItem.
item.removeFromCategoryMap(category);
	return null;
	}
}
