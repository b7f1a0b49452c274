package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Makes the content of a catalog's item sets, as a content script writes it, and hands it on (to
 * a distribution or into the document store).
 */
public interface ICatalogGenerator {

    /**
     * Runs the content script and hands on what it wrote; says where it went.
     */
    public String generate() throws AustinException;
}
