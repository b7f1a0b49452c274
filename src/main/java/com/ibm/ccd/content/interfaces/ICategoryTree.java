package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

/**
 * A category tree (hierarchy): a container of categories. Held here to what catalogs, items and
 * selections call; the hierarchies add the rest.
 */
public interface ICategoryTree extends IContainer {

    /**
     * The node of the tree's spec that holds a category's name in its path.
     */
    public INode getPathAttribute();

    /**
     * The category of the tree with the id, or null.
     */
    public ICategory getCategory(int nCategoryId) throws AustinException;
}
