package com.ibm.ccd.content.interfaces;

/**
 * The categories of a category tree, read once and shared by the items of an item set.
 */
public interface ICategoryCache {

    /**
     * The category with the id, or null.
     */
    public ICategory getCategoryById(int nCategoryId);

    // Hierarchies

    public ICategoryTree getCategoryTree();

    /**
     * How many categories a miss reads at once.
     */
    public void setFetchSizeForBulkGet(Integer size);
}
