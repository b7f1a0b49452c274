package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.util.MultiTypeList;

/**
 * A selection of the items put in it, and of the items of the categories put in it.
 */
public interface IStaticSelection {

    public void addItemId(int nItemId);

    public void addCategoryId(int nCategoryId);

    public MultiTypeList getCategoryIds();

    /**
     * The category tree of the categories, or null.
     */
    public ICategoryTree getCategoryTree();

    public void setCategoryTree(ICategoryTree ctr);
}
