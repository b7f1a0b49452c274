package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * The ids of a set of entries, read a range at a time.
 */
public interface IIdSource {

    /**
     * The ids from position nStart (0 based) to before nEnd.
     */
    public int[] getIds(int nStart, int nEnd) throws AustinException;

    public int size() throws AustinException;

    // Collaboration areas

    /**
     * All the ids.
     */
    public default int[] getIds() throws AustinException {
        return getIds(0, size());
    }
}
