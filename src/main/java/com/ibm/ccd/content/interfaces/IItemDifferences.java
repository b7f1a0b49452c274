package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * How an item's attributes differ between two versions of its catalog.
 */
public interface IItemDifferences {

    /**
     * Exact path to "ADDED", "DELETED" or "MODIFIED", for the attributes that differ.
     */
    public HashMap getDifferences() throws AustinException;
}
