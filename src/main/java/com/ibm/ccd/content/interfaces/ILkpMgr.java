package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * Finds and makes a company's lookup tables.
 */
public interface ILkpMgr {

    /**
     * The lookup table of the name, read only; fails when there is none.
     */
    public ILookupTable getByName(String sName) throws AustinException;

    public ILookupTable getByName(String sName, int nVersionId) throws AustinException;

    public IMutableLookupTable getMutableByName(String sName) throws AustinException;

    /**
     * The lookup table of the id at the version, or null.
     */
    public ILookupTable getById(int nId, int nVersionId) throws AustinException;

    /**
     * The current lookup table of the id.
     *
     * @throws AustinException when there is none
     */
    public ILookupTable getById(int nId) throws AustinException;

    /**
     * Makes and saves a lookup table of the spec (its primary key the key) with the key type
     * (a CatalogAttributeEnum db name, as LOOKUP_SINGLE_STRING).
     */
    public IMutableLookupTable newLookupTable(String sName, ISpec spec, String sKeyType) throws AustinException;
}
