package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;

/**
 * A lookup table: rows of values by key. It is a catalog of type LOOKUP_TABLE: its spec's primary
 * key node holds the key, its other leaf nodes, in order, the columns.
 */
public interface ILookupTable {

    public int getId();

    public String getName();

    public ISpec getSpec();

    public String[] getColumnNames();

    /**
     * The keys of the rows, sorted.
     */
    public String[] getKeys() throws AustinException;

    /**
     * The values (by column) of the row of the key, or null when there is none.
     */
    public String[] lookup(String sKey) throws AustinException;

    /**
     * The keys (a script list) of the rows whose columns have the values given by column
     * position ("0", "1", ...).
     */
    public HashMap getKeysUsingValues(HashMap hmValues) throws AustinException;
}
