/*
 * Script operation that answers whether an item has category mappings, either within one given
 * category tree or, when no tree is given, through the item's general hasCategories check.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

// Check if a catalog item is mapped to categories of a category tree
public class GenIsCtgItemMappedToCategoriesOperation extends COperation{

protected IOperation m_iopItem = null;
protected IOperation m_iopCtr = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopItem = (IOperation) al.get(0);
    // The category tree child is optional; when it is absent, m_iopCtr stays null and _invoke
    // takes the no-tree branch.
    if(al.size() > 1)
	m_iopCtr = (IOperation) al.get(1);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    IItem item = (m_iopItem != null ? (IItem) m_iopItem.invoke (hmContext) : null);
    ICategoryTree ctr = (m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke (hmContext) : null);
    
    // With a tree, only mappings for that tree's id count. The item must be non-null in both
    // branches.
    if (ctr != null) {
        return new Boolean(item.hasCategoriesForCategoryTreeId(ctr.getId()));
    } else {
        return new Boolean(item.hasCategories());
    }
}
}
