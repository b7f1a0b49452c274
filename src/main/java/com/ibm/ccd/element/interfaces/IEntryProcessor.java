package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Work done on the entries of a work list (EntryProcessorEngine runs it).
 */
public interface IEntryProcessor {

    public String getRunnableName();

    /**
     * The EntryProcessorTypeEnum db name.
     */
    public String getType();

    public void process() throws AustinException;
}
