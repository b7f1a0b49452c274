package com.ibm.ccd.content.interfaces;

/**
 * A category of a category tree (an organization is a category of an organization tree). Held
 * here to what the user operations call on it; the hierarchies add the rest.
 */
public interface ICategory {

    public int getId();

    public int getCategoryTreeId();
}
