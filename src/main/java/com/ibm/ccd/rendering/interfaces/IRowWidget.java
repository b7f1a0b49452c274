package com.ibm.ccd.rendering.interfaces;

/**
 * The header of a row of a grid.
 */
public interface IRowWidget extends IWidget {

    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");

    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
}
