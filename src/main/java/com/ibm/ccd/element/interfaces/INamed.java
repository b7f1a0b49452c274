package com.ibm.ccd.element.interfaces;

/**
 * An object shown by its name, of a type named by AvailableBeanTypes.
 */
public interface INamed {

    public String getType();

    public String getName();
}
