package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;

import java.util.ArrayList;

/**
 * The map of the categories of one category tree (the source) to those of another (the
 * destination), as seen at one version of the source.
 */
public interface ICategoryTreeMap {

    public ICategoryTree getSrc();

    public ICategoryTree getDst();

    /**
     * The ids of the destination categories the source category is mapped to.
     */
    public MultiTypeList getDstCategoryIdList(int nSrcCategoryId) throws AustinException;

    /**
     * Maps the source category to the destination categories (ICategory) of the list and no
     * others; saved at once.
     */
    public void setMappings(ICategory srcCategory, ArrayList alDstCategories) throws AustinException;
}
