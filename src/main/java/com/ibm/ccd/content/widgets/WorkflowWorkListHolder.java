package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;

/**
 * The work list of the entries in a step of a collaboration area.
 */
public class WorkflowWorkListHolder extends WorkListHolder {

    public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");

    public ICollaborationArea getCollaborationArea() {
        return (ICollaborationArea) getProperty(PROPERTY_COLLABORATION_AREA);
    }

    public IStepAtPath getWorkflowStep() {
        return (IStepAtPath) getProperty(PROPERTY_WORKFLOW_STEP);
    }

    /**
     * Makes the entries in the step of the area the work list (the edit option kept as
     * PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION).
     */
    public void getEntriesInStep(ICollaborationArea ca, IStepAtPath step, String sEditOption) {
        setProperty(PROPERTY_COLLABORATION_AREA, ca);
        setProperty(PROPERTY_WORKFLOW_STEP, step);
        setProperty(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, sEditOption);
        IEntrySet set = ca.getAllEntriesInStep(step);
        ArrayList al = new ArrayList();
        for (java.util.Iterator it = set.getIterator(); it.hasNext();) {
            al.add(it.next());
        }
        setEntries(ca.getContainer(), al);
    }
}
