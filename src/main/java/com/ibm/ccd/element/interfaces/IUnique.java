package com.ibm.ccd.element.interfaces;

/**
 * An object the server keeps under an id of its own.
 */
public interface IUnique {

    public int getId();
}
