/*
 * Shared property names of grid cells, which a cell posts back under its grid's path.
 */
package com.ibm.ccd.rendering.interfaces;

/**
 * The properties of a cell of a grid, posted back as "GRIDPATH/cell/NAME/COL/ROW".
 */
public interface ICellWidget extends IWidget {

    public static final IPropertyName PROPERTY_VALUE = new PropertyName("value");

    /**
     * Equals the "enabled" name of the other widget interfaces, since PropertyName compares by
     * name text only.
     */
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    public static final IPropertyName PROPERTY_SELECTID = new PropertyName("selectId");

    public static final IPropertyName PROPERTY_TYPE = new PropertyName("type");

    public static final IPropertyName PROPERTY_LINKED_CTG = new PropertyName("linkedCtg");

    public static final IPropertyName PROPERTY_HTML_EXTRA = new PropertyName("htmlExtra");
}
