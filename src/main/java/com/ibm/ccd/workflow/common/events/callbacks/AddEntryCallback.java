package com.ibm.ccd.workflow.common.events.callbacks;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

/**
 * Places an entry added in a collaboration area (it has no source entry) at a step, once saved.
 */
public class AddEntryCallback implements IWorkflowCallback {

    protected ICollaborationArea m_ca;

    protected IEntry m_entry;

    protected IStepAtPath m_stepAtPath;

    public AddEntryCallback(ICollaborationArea ca, IEntry entry, IStepAtPath stepAtPath) {
        m_ca = ca;
        m_entry = entry;
        m_stepAtPath = stepAtPath;
    }

    public void afterSave(IEntry savedEntry) throws AustinException {
        m_ca.addEntryToStepAtPath(savedEntry.getId(), Checks.ITEM_ID_DEFAULT_VALUE, m_stepAtPath);
    }
}
