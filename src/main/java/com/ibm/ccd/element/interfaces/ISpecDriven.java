package com.ibm.ccd.element.interfaces;

/**
 * An object whose data a spec describes; spec maps run from one such object to another.
 */
public interface ISpecDriven extends IUnique {

    public ISpec getSpec();
}
