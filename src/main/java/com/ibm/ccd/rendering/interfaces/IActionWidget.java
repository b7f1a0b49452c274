package com.ibm.ccd.rendering.interfaces;

/**
 * A widget the user acts on: a click posts its property "clicked" back.
 */
public interface IActionWidget extends IWidget {

    public static final IPropertyName PROPERTY_CLICKED = new PropertyName("clicked");

    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

    public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accessKey");

    /**
     * A map of option values to their labels (a LinkedMap keeps their order).
     */
    public static final IPropertyName PROPERTY_OPTIONS = new PropertyName("options");

    public static final IPropertyName PROPERTY_SELECTED_VALUE = new PropertyName("selectedValue");
}
