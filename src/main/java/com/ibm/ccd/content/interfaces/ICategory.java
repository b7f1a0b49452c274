package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntry;

import java.util.List;

/**
 * A category of a category tree (an organization is a category of an organization tree). Held
 * here to what items, selections and the validators call; the hierarchies add the rest.
 */
public interface ICategory extends IEntry {

    public int getCategoryTreeId();

    public ICategoryTree getCategoryTree();

    /**
     * The ids (Integer) of the category's parent categories.
     */
    public List getParentIds();
}
