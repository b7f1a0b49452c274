package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntrySet;

/**
 * A set of items of a catalog, read in batches as it is iterated.
 */
public interface IItemSet extends IEntrySet {

    public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException;

    public void setFetchSize(Integer nFetchSize);

    public void setFetchCategorySpecificAttributes(Boolean bFetch);

    public void setFetchLinkedItems(Boolean bFetch);

    /**
     * Puts the items in the order of their ids.
     */
    public void sortItemIds();

    /**
     * Makes the items read their categories from the cache.
     */
    public void associateCategoryCache(ICategoryCache cache);

    // Collaboration areas

    /**
     * Whether the set's items refuse to be saved.
     */
    public boolean isReadOnly();
}
