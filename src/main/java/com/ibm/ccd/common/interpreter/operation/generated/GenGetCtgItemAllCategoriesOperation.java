/*
 * Returns the categories an item belongs to as a script map, limited to one category tree when a
 * second argument gives one. The item comes from the first argument, which is required.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAllCategoriesOperation extends COperation {

  protected IOperation m_iopItem = null;
  protected IOperation m_iopCtr = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopItem = (IOperation) al.get(0);
    // The category tree argument is optional; without it the field stays null.
    if (al.size() > 1)
      m_iopCtr = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
    ICategoryTree ctr = (m_iopCtr != null) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;

    ArrayList alItemCatTreeCats;
    // A null tree, whether missing or evaluated to null, selects every category of the item;
    // otherwise only categories in that tree's id are kept.
    if (ctr == null)
      alItemCatTreeCats = item.getCategories();
    else
      alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());

    return (ScriptUtils.buildHashMapFromArray(alItemCatTreeCats));
  }
}
