package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;

/**
 * The entries of a container being worked on, in order (IWorkEntry), to be saved together.
 */
public interface IWorkEntryList {

    public IContainer getContainer();

    public int size();

    public IWorkEntry get(int nIndex);

    /**
     * Inserts the work entry at the index (at the end for an index past it).
     */
    public void add(int nIndex, IWorkEntry workEntry);

    public void remove(int nIndex);

    /**
     * The marked entries among those from nStart to before nEnd, as they are in the list.
     */
    public IEntrySet getMarkedEntries(int nStart, int nEnd);

    /**
     * The indexes (Integer) of the work entries in the state.
     */
    public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state);

    /**
     * Reads the entry at the index again from the database, dropping its changes.
     */
    public void sync(int nIndex) throws AustinException;
}
