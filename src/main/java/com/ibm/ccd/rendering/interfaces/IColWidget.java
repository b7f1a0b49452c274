package com.ibm.ccd.rendering.interfaces;

/**
 * The header of a column of a grid.
 */
public interface IColWidget extends IWidget {

    public static final IPropertyName PROPERTY_COLNUMBER = new PropertyName("colNumber");

    public static final IPropertyName PROPERTY_COLID = new PropertyName("colId");

    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

    public static final IPropertyName PROPERTY_MAXLENGTH = new PropertyName("maxLength");

    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

    /**
     * The script function editing the column's cells in the grid, or null.
     */
    public String getEditorJSFct();
}
