package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * The catalog access privileges of a role in a catalog or category tree: the permission the role
 * has on each attribute group named.
 */
public interface ICtgAccessPrv {

    /**
     * Attribute group id (as a string) to its AttrGroupHolder; changes to the map are saved by
     * toDB.
     */
    public HashMap getHmAttrGroupHolder();

    /**
     * 1 (DatabaseActionEnum DELETE) deletes the saved privileges (false when they were never
     * saved); any other action saves the map in their place. True when done.
     */
    public boolean toDB(int nAction) throws AustinException;
}
