package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.workflow.common.WorkflowDeadline;

import java.util.ArrayList;
import java.util.Set;

/**
 * A step of a workflow: who performs it (WorkflowPerformer), its exit values and the steps each
 * leads to (by name), its deadline and the addresses told when entries come in or time out, the
 * script whose IN, OUT and TIMEOUT functions run as entries come and go, the attribute groups
 * edited there and what it allows (adding, recategorizing, reserving entries).
 */
public interface IWorkflowStep {

    public int getId();

    public String getName();

    public String getDesc();

    public void setDesc(String sDesc);

    public WorkflowStepTypeEnum getStepType();

    public IWorkflow getWorkflow();

    public ArrayList getPerformers();

    public void setPerformers(ArrayList alPerformers);

    public WorkflowDeadline getDeadline();

    public void setDeadline(WorkflowDeadline deadline);

    public String getScriptPath();

    public void setScriptPath(String sScriptPath);

    public String getDefaultScriptPath();

    public boolean getReserveEntriesFlag();

    public void setReserveEntriesFlag(Boolean bFlag);

    public boolean getAddEntriesFlag();

    public void setAddEntriesFlag(Boolean bFlag);

    public boolean getRecategorizeFlag();

    public void setRecategorizeFlag(Boolean bFlag);

    /**
     * The exit values, in the order they were given.
     */
    public Set getExitValues();

    public void setExitValues(Set exitValues);

    /**
     * The names of the steps the exit value leads to (empty when none).
     */
    public Set getNextStepsForExitValue(String sExitValue);

    /**
     * Makes the exit value lead (also) to the step of the name; bAddExitValue adds the exit value
     * to the step's when it lacks it.
     */
    public void addNextStep(String sExitValue, String sStepName, boolean bAddExitValue) throws AustinException;

    /**
     * The addresses (comma separated) told when entries come into the step.
     */
    public String getEntryNotifications();

    public void setEntryNotifications(String sAddresses);

    /**
     * The addresses (comma separated) told when entries time out in the step.
     */
    public String getDeadlineNotifications();

    public void setDeadlineNotifications(String sAddresses);

    /**
     * The attribute groups (IAttrGroup) edited at the step.
     */
    public ArrayList getAttributeGroups();

    public void setAttributeGroups(ArrayList alAttrGroups);

    /**
     * The ids (decimal Strings, as getAttributesToProcess holds them) of the nodes of the step's
     * attribute groups.
     */
    public ArrayList getNodeIds();

    /**
     * Of the entries an end step event would take out of the step, those that may leave now; the
     * exit value map (entry id to exit value) may be changed for them.
     */
    public int[] getEntrySetForMoveOut(IWorkflowEvent event, int[] anEntryIds, IStepAtPath stepAtPath,
            FastIntObjectHashMap hmEntryIdToExitValue);
}
