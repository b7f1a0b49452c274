package com.ibm.ccd.element.interfaces;

import java.util.Iterator;

/**
 * A set of entries of one container, read from the database as they are iterated.
 */
public interface IEntrySet {

    public IContainer getContainer();

    public int getSize();

    /**
     * The entries (IEntry), in the order of the set.
     */
    public Iterator getIterator();

    public int[] getEntryIds();

    // Collaboration areas

    /**
     * The ids of the set's entries.
     */
    public default IIdSource getIdSource() {
        return new com.ibm.ccd.element.common.ArrayIdSource(getEntryIds());
    }
}
