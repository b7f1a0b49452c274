package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Work a save does for a workflow once the entry's rows are written (and it has its id), in the
 * save's transaction: placing a new entry at a step of a collaboration area, for one.
 */
public interface IWorkflowCallback {

    public void afterSave(IEntry savedEntry) throws AustinException;
}
