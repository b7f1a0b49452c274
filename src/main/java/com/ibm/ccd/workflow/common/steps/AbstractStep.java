/*
 * Models a workflow step: its description, performers, deadline, script path, flags, exit values,
 * the steps each exit value leads to, notification addresses and attribute group ids. toData
 * writes all of these as flattened attributes, and fromData reads them back into the same fields.
 * Setters mark the owning workflow as needing to be saved; getters never do. newStep picks the
 * subclass for a step type. The static makeUnique methods delete an area's rows for given entries
 * at every step path but the surviving one. Subclasses change getEntrySetForMoveOut to hold some
 * entries back.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What every kind of step has (IWorkflowStep), kept in the step's row as flattened attributes,
 * and the moves of entries between the steps of a collaboration area that the events share.
 */
public abstract class AbstractStep implements IWorkflowStep {

    protected static Logger logger = Logger.getLogger(AbstractStep.class.getName());

    /**
     * The owning workflow: the context comes from it, and every setter flags it as needing to be
     * saved.
     */
    protected Workflow m_wfl;

    /**
     * Stays -1 until setId is called.
     */
    protected int m_nId = -1;

    protected String m_sName;

    protected String m_sDesc = "";

    protected ArrayList m_alPerformers = new ArrayList();

    protected WorkflowDeadline m_deadline = new WorkflowDeadline();

    protected String m_sScriptPath = null;

    protected boolean m_bReserveEntries = false;

    protected boolean m_bAddEntries = false;

    protected boolean m_bRecategorize = false;

    /**
     * Insertion order is kept. AndApprovalStep and MergeStep read the first value as the approval
     * or as the exit they use.
     */
    protected LinkedHashSet m_lhsExitValues = new LinkedHashSet();

    /**
     * exit value to the LinkedHashSet of the names of the steps it leads to
     */
    protected LinkedHashMap m_hmNextSteps = new LinkedHashMap();

    protected String m_sEntryNotifications = null;

    protected String m_sDeadlineNotifications = null;

    /**
     * the ids (String) of the step's attribute groups
     */
    protected ArrayList m_alAttrGroupIds = new ArrayList();

    /**
     * Exit values keep the given order, and duplicates collapse into one.
     */
    protected AbstractStep(Workflow wfl, String sName, String[] asExitValues) {
        m_wfl = wfl;
        m_sName = sName;
        for (int i = 0; i < asExitValues.length; i++) {
            m_lhsExitValues.add(asExitValues[i]);
        }
    }

    /**
     * A new step of the type (null for an unknown type).
     */
    public static AbstractStep newStep(Workflow wfl, WorkflowStepTypeEnum type, String sName) {
        // A null type gives null, as any unknown type number does in the default case.
        if (null == type) {
            return null;
        }
        switch (type.num) {
            case WorkflowStepTypeEnum.AUTOMATED:
                return new AutomatedStep(wfl, sName);
            case WorkflowStepTypeEnum.FAILURE:
                return new FailureStep(wfl, sName);
            case WorkflowStepTypeEnum.FIXIT:
                return new FixitStep(wfl, sName);
            case WorkflowStepTypeEnum.GENERAL:
                // GENERAL and MODIFY share GeneralStep and differ only in the type it stores.
                return new GeneralStep(wfl, sName, WorkflowStepTypeEnum.GENERAL_ENUM);
            case WorkflowStepTypeEnum.MODIFY:
                return new GeneralStep(wfl, sName, WorkflowStepTypeEnum.MODIFY_ENUM);
            case WorkflowStepTypeEnum.INITIAL:
                return new InitialStep(wfl, sName);
            case WorkflowStepTypeEnum.NESTED_WORKFLOW:
                // The nested workflow id is -1 until fromData reads NESTED_WFL.
                return new NestedWorkflowStep(wfl, sName, -1);
            case WorkflowStepTypeEnum.SUCCESS:
                return new SuccessStep(wfl, sName);
            case WorkflowStepTypeEnum.AND_APPROVAL:
                return new AndApprovalStep(wfl, sName);
            case WorkflowStepTypeEnum.MERGE:
                return new MergeStep(wfl, sName);
            default:
                return null;
        }
    }

    protected AustinContext getContext() {
        return m_wfl.getContext();
    }

    public int getId() {
        return m_nId;
    }

    public void setId(int nId) {
        m_nId = nId;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public String getDesc() {
        return m_sDesc;
    }

    public void setDesc(String sDesc) {
        m_sDesc = sDesc;
        // Like the other setters, this only marks the workflow; nothing is written here.
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public IWorkflow getWorkflow() {
        return m_wfl;
    }

    public ArrayList getPerformers() {
        return m_alPerformers;
    }

    public void setPerformers(ArrayList alPerformers) {
        // A null list becomes empty. A given list is kept as it is, so later changes to it change
        // the step.
        m_alPerformers = (null == alPerformers) ? new ArrayList() : alPerformers;
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public WorkflowDeadline getDeadline() {
        return m_deadline;
    }

    /**
     * Sets the deadline; a step with a deadline has the exit value TIMEOUT.
     */
    public void setDeadline(WorkflowDeadline deadline) {
        // Setting a deadline adds TIMEOUT. Clearing it later does not take TIMEOUT away here.
        m_deadline = (null == deadline) ? new WorkflowDeadline() : deadline;
        if (m_deadline.isSet()) {
            m_lhsExitValues.add(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
        }
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public String getScriptPath() {
        return m_sScriptPath;
    }

    public void setScriptPath(String sScriptPath) {
        // An empty path is stored as null, so toData leaves SCRIPT out.
        m_sScriptPath = (null == sScriptPath || sScriptPath.length() == 0) ? null : sScriptPath;
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    /**
     * /scripts/workflow/WORKFLOW/STEP in the document store.
     */
    public String getDefaultScriptPath() {
        // Built from the workflow and step names, so renaming either changes the result.
        return DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + m_wfl.getName() + "/" + m_sName;
    }

    public boolean getReserveEntriesFlag() {
        return m_bReserveEntries;
    }

    public void setReserveEntriesFlag(Boolean bFlag) {
        // Boolean.TRUE.equals makes a null argument count as false.
        m_bReserveEntries = Boolean.TRUE.equals(bFlag);
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public boolean getAddEntriesFlag() {
        return m_bAddEntries;
    }

    public void setAddEntriesFlag(Boolean bFlag) {
        m_bAddEntries = Boolean.TRUE.equals(bFlag);
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public boolean getRecategorizeFlag() {
        return m_bRecategorize;
    }

    public void setRecategorizeFlag(Boolean bFlag) {
        m_bRecategorize = Boolean.TRUE.equals(bFlag);
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public Set getExitValues() {
        // A copy, so callers can't change the step's exit values through it.
        return new LinkedHashSet(m_lhsExitValues);
    }

    public ArrayList getExitValuesAsArrayList() {
        return new ArrayList(m_lhsExitValues);
    }

    /**
     * Replaces the exit values; those dropped lose the steps they led to.
     */
    public void setExitValues(Set exitValues) {
        // Each element is stored through String.valueOf, so a non-String value is kept as its
        // text.
        m_lhsExitValues = new LinkedHashSet();
        for (Iterator it = exitValues.iterator(); it.hasNext();) {
            m_lhsExitValues.add(String.valueOf(it.next()));
        }
        // Removing keys through keySet drops their map entries. For example, with next steps for
        // SUCCESS and FAILURE, setExitValues({SUCCESS}) loses the FAILURE mapping.
        m_hmNextSteps.keySet().retainAll(m_lhsExitValues);
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public Set getNextStepsForExitValue(String sExitValue) {
        // An exit value with no mapping yields a new empty set, and a mapped one yields a copy;
        // neither can change the step.
        Set s = (Set) m_hmNextSteps.get(sExitValue);
        return (null == s) ? new LinkedHashSet() : new LinkedHashSet(s);
    }

    /**
     * @throws AustinException when the workflow has no step of the name, or the step lacks the
     *         exit value and bAddExitValue is false
     */
    public void addNextStep(String sExitValue, String sStepName, boolean bAddExitValue) throws AustinException {
        // All checks run before anything changes, so a thrown exception leaves the step as it was.
        if (null == sExitValue || null == sStepName) {
            throw new AustinException("An exit value and a step name are needed to map step [" + m_sName + "]");
        }
        if (null == m_wfl.getStep(sStepName)) {
            throw new AustinException("Workflow [" + m_wfl.getName() + "] has no step [" + sStepName + "]");
        }
        // With bAddExitValue true, an unknown exit value is added at the end of the exit values
        // before it is mapped.
        if (!m_lhsExitValues.contains(sExitValue)) {
            if (!bAddExitValue) {
                throw new AustinException("Step [" + m_sName + "] has no exit value [" + sExitValue + "]");
            }
            m_lhsExitValues.add(sExitValue);
        }
        Set s = (Set) m_hmNextSteps.get(sExitValue);
        if (null == s) {
            // The set for an exit value is created on its first mapping. Adding a step name that
            // is already there changes nothing.
            m_hmNextSteps.put(sExitValue, s = new LinkedHashSet());
        }
        s.add(sStepName);
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    /**
     * Whether some exit value leads to the step of the name.
     */
    public boolean leadsTo(String sStepName) {
        // Scans every exit value's set; false when no exit value has next steps.
        for (Iterator it = m_hmNextSteps.values().iterator(); it.hasNext();) {
            if (((Set) it.next()).contains(sStepName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows a renaming of a step of the workflow.
     */
    public void renameNextStep(String sOldName, String sNewName) {
        for (Iterator it = m_hmNextSteps.values().iterator(); it.hasNext();) {
            Set s = (Set) it.next();
            // With a null new name, the old name is only removed. A set left empty stays in the
            // map under its exit value.
            if (s.remove(sOldName) && null != sNewName) {
                s.add(sNewName);
            }
        }
    }

    public String getEntryNotifications() {
        return m_sEntryNotifications;
    }

    public void setEntryNotifications(String sAddresses) {
        m_sEntryNotifications = sAddresses;
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public String getDeadlineNotifications() {
        return m_sDeadlineNotifications;
    }

    public void setDeadlineNotifications(String sAddresses) {
        m_sDeadlineNotifications = sAddresses;
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public ArrayList getAttributeGroups() {
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alAttrGroupIds.size(); i++) {
            // Ids are kept as strings and parsed here. Ids that getById can't resolve are skipped,
            // so the list can be shorter than the ids.
            IAttrGroup atg = AttrGroup.getById(getContext(), Integer.parseInt((String) m_alAttrGroupIds.get(i)));
            if (null != atg) {
                al.add(atg);
            }
        }
        return al;
    }

    public ArrayList getAttributeGroupIds() {
        // Returns the step's own list, not a copy.
        return m_alAttrGroupIds;
    }

    public void setAttributeGroups(ArrayList alAttrGroups) {
        m_alAttrGroupIds = new ArrayList();
        for (int i = 0; (null != alAttrGroups) && (i < alAttrGroups.size()); i++) {
            // Ids are stored as strings, the form getAttributeGroups parses and toData writes as
            // ATTR_GROUPS.
            m_alAttrGroupIds.add(((IAttrGroup) alAttrGroups.get(i)).getId() + "");
        }
        m_wfl.setWorkflowNeedToBeSaved(true);
    }

    public ArrayList getNodeIds() {
        ArrayList al = new ArrayList();
        // No attribute groups means no query.
        if (m_alAttrGroupIds.isEmpty()) {
            return al;
        }
        Set s = AttrGroup.getSpecNodeIdSetForIds(getContext(), m_alAttrGroupIds, 999999999);
        for (Iterator it = s.iterator(); it.hasNext();) {
            al.add("" + ((SpecNodeId) it.next()).getNodeId());
        }
        return al;
    }

    public abstract WorkflowStepTypeEnum getStepType();

    /**
     * All the entries may leave (a kind of step that holds some back overrides this).
     */
    public int[] getEntrySetForMoveOut(IWorkflowEvent event, int[] anEntryIds, IStepAtPath stepAtPath,
            FastIntObjectHashMap hmEntryIdToExitValue) {
        // Returning the input array unchanged lets every entry move out.
        return anEntryIds;
    }

    /**
     * Tells the addresses (comma separated) that entries (by primary key) went "into" (or "out
     * of") the step of a collaboration area. No mail server serves this machine: the notice goes
     * to the log.
     */
    public void sendEmailNotification(String sAddresses, String sDirection, String sColAreaName,
            String[] asPrimaryKeys, String sStepPath) {
        // Returns without logging when there are no addresses or no keys.
        if (null == sAddresses || sAddresses.trim().length() == 0 || null == asPrimaryKeys
                || asPrimaryKeys.length == 0) {
            return;
        }
        // With two keys and direction "into", the subject reads "2 entries into step [path] of
        // collaboration area [area]", followed by one key per line.
        StringBuffer sb = new StringBuffer("To: ").append(sAddresses).append("\nSubject: ")
                .append(asPrimaryKeys.length).append(" entries ").append(sDirection).append(" step [").append(sStepPath)
                .append("] of collaboration area [").append(sColAreaName).append("]\n");
        for (int i = 0; i < asPrimaryKeys.length; i++) {
            sb.append(asPrimaryKeys[i]).append('\n');
        }
        logger.info(sb.toString());
    }

    /**
     * Leaves the entries of the area at the step path only, taking them out of every other step.
     */
    public static void makeUnique(AustinContext ctx, ICollaborationArea ca, int[] anEntryIds,
            IStepAtPath stepAtPathToSurviveIn) throws AustinException {
        // No entries, no statement.
        if (null == anEntryIds || anEntryIds.length == 0) {
            return;
        }
        // Parameter order must match the placeholders: area id, surviving step path id, then
        // whatever the IN expression adds to alParams after them.
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(ca.getId()));
        alParams.add(new Integer(stepAtPathToSurviveIn.getId()));
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ?"
                + " AND cae_step_path_id <> ? AND "
                + DelimitedStringTools.fixInStatementMaxExpression("cae_entry_id IN", anEntryIds, alParams),
                alParams.toArray());
    }

    /**
     * Leaves the entries of the area at the step path only among the steps of its nested
     * workflow, taking them out of the other steps of that nest.
     */
    public static void makeUniqueInWorkflowNest(AustinContext ctx, ICollaborationArea ca, int[] anEntryIds,
            IStepAtPath stepAtPathToSurviveIn) throws AustinException {
        if (null == anEntryIds || anEntryIds.length == 0) {
            return;
        }
        ArrayList alParams = new ArrayList();
        alParams.add(new Integer(ca.getId()));
        alParams.add(new Integer(stepAtPathToSurviveIn.getId()));
        // The IN expression is built before the root workflow id and the LIKE pattern are added,
        // so its parameters sit between them, matching the placeholders' order.
        String sIn = DelimitedStringTools.fixInStatementMaxExpression("cae_entry_id IN", anEntryIds, alParams);
        alParams.add(new Integer(stepAtPathToSurviveIn.getRootWorkflowId()));
        // A parent path P gives the pattern P + "/%". Only step paths under that parent, in the
        // same root workflow, are deleted from.
        alParams.add(stepAtPathToSurviveIn.getParentPath() + "/%");
        ctx.getDBContext().executeUpdate("DELETE FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ?"
                + " AND cae_step_path_id <> ? AND " + sIn
                + " AND cae_step_path_id IN (SELECT spt_id FROM twfl_spt_step_path WHERE spt_root_wfl_id = ?"
                + " AND spt_id_path LIKE ?)", alParams.toArray());
    }

    /**
     * The step's settings as flattened attributes.
     */
    public String toData() {
        IAttributes attrs = new Attributes();
        // A null description is written as "".
        attrs.setValue("DESC", (null == m_sDesc) ? "" : m_sDesc);
        ArrayList al = new ArrayList();
        for (int i = 0; i < m_alPerformers.size(); i++) {
            // fromData splits each value at the first ':' into a performer type name and an
            // integer id, so toString must keep that form.
            al.add(m_alPerformers.get(i).toString());
        }
        attrs.setValues("PERFORMERS", al);
        attrs.setValue("DEADLINE", m_deadline.toString());
        // SCRIPT, ENTRY_NOTIFY and DEADLINE_NOTIFY are written only when set.
        if (null != m_sScriptPath) {
            attrs.setValue("SCRIPT", m_sScriptPath);
        }
        // Reserve plus recategorize gives "RC"; no flags give "".
        attrs.setValue("FLAGS", (m_bReserveEntries ? "R" : "") + (m_bAddEntries ? "A" : "") + (m_bRecategorize ? "C" : ""));
        attrs.setValues("EXIT_VALUES", m_lhsExitValues);
        // Each exit value's next steps go under "NEXT:" plus the exit value; fromData strips that
        // 5-character prefix.
        for (Iterator it = m_hmNextSteps.keySet().iterator(); it.hasNext();) {
            String sExitValue = (String) it.next();
            attrs.setValues("NEXT:" + sExitValue, (Collection) m_hmNextSteps.get(sExitValue));
        }
        if (null != m_sEntryNotifications) {
            attrs.setValue("ENTRY_NOTIFY", m_sEntryNotifications);
        }
        if (null != m_sDeadlineNotifications) {
            attrs.setValue("DEADLINE_NOTIFY", m_sDeadlineNotifications);
        }
        attrs.setValues("ATTR_GROUPS", m_alAttrGroupIds);
        return attrs.flatten();
    }

    /**
     * Takes the step's settings from its flattened attributes.
     */
    public void fromData(String sData) throws AustinException {
        // Every field below is replaced from the data, not merged with what the step had.
        IAttributes attrs = Attributes.unflatten(sData);
        m_sDesc = attrs.getValue("DESC");
        m_alPerformers = new ArrayList();
        List alPerformers = (List) attrs.getAll().get("PERFORMERS");
        for (int i = 0; (null != alPerformers) && (i < alPerformers.size()); i++) {
            String s = (String) alPerformers.get(i);
            // The text before the first ':' names the performer type, and the text after it is the
            // id.
            WorkflowPerformerTypeEnum type = WorkflowPerformerTypeEnum.getEnumFromDbName(s.substring(0, s.indexOf(':')));
            try {
                m_alPerformers.add(new WorkflowPerformer(getContext(), Integer.parseInt(s.substring(s.indexOf(':') + 1)),
                        type));
            }
            catch (AustinException e) {
                // A performer whose construction throws AustinException is logged and left out;
                // the rest still load.
                logger.error("Step [" + m_sName + "] drops its performer " + s + ": " + e.getMessage());
            }
        }
        m_deadline = WorkflowDeadline.getFromString(attrs.getValue("DEADLINE"));
        m_sScriptPath = attrs.getValue("SCRIPT");
        // If getValue gives null, String.valueOf yields "null", which holds none of R, A or C, so
        // every flag is false.
        String sFlags = String.valueOf(attrs.getValue("FLAGS"));
        m_bReserveEntries = sFlags.indexOf('R') >= 0;
        m_bAddEntries = sFlags.indexOf('A') >= 0;
        m_bRecategorize = sFlags.indexOf('C') >= 0;
        m_lhsExitValues = new LinkedHashSet();
        List alExitValues = (List) attrs.getAll().get("EXIT_VALUES");
        if (null != alExitValues) {
            m_lhsExitValues.addAll(alExitValues);
        }
        m_hmNextSteps = new LinkedHashMap();
        // Any name starting with "NEXT:" becomes a mapping; substring(5) removes that prefix.
        for (Iterator it = attrs.getAllNames().iterator(); it.hasNext();) {
            String sName = (String) it.next();
            if (sName.startsWith("NEXT:")) {
                m_hmNextSteps.put(sName.substring(5), new LinkedHashSet((List) attrs.getAll().get(sName)));
            }
        }
        m_sEntryNotifications = attrs.getValue("ENTRY_NOTIFY");
        m_sDeadlineNotifications = attrs.getValue("DEADLINE_NOTIFY");
        List alGroups = (List) attrs.getAll().get("ATTR_GROUPS");
        // Copied, so the step does not share the list with the parsed attributes.
        m_alAttrGroupIds = (null == alGroups) ? new ArrayList() : new ArrayList(alGroups);
    }

    public String toString() {
        // Uses the subclass's step type name, the id (-1 if unset) and the exit and next-step
        // maps.
        return getStepType().db + " step [" + m_sName + "] (" + m_nId + ") exits " + m_lhsExitValues + " -> "
                + m_hmNextSteps;
    }
}
