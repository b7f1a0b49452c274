/*
 * Holds a workflow definition in memory and saves it to the database. A new workflow starts with
 * id -1 and its four fixed steps. A saved one is read from its definition row, with its steps in
 * wst_order. The add, replace and remove methods and the setters keep m_hmSteps keyed by step name
 * and mostly set m_bNeedToBeSaved. toDB checks the workflow with isValid and writes the definition
 * row. saveSteps then writes the step rows, performers and any missing script documents, and
 * syncStepPaths rebuilds the step path rows of this workflow and of every workflow that nests it.
 * Collecting paths and steps recurses through NestedWorkflowStep into nested workflows, with sets
 * of visited ids stopping endless loops.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A workflow: its steps by name (TWFL_WST_WORKFLOW_STEP) and the paths of its steps, nested
 * workflows included (TWFL_SPT_STEP_PATH), under a row of TWFL_WFD_WORKFLOW_DEF. A new workflow
 * has its initial, success, failure and fixit steps; steps are added, mapped (exit value to next
 * steps) and saved with toDB, which refuses a workflow isValid finds fault with.
 */
public class Workflow implements IWorkflow {

    /**
     * Names of the four fixed steps; the first constructor uses them as their keys in m_hmSteps.
     */
    public static final String DEFAULT_INITIAL_STEP_NAME = "Initial";

    public static final String DEFAULT_SUCCESS_STEP_NAME = "Success";

    public static final String DEFAULT_FAILURE_STEP_NAME = "Failure";

    public static final String DEFAULT_FIXIT_STEP_NAME = "Fixit";

    private static Logger logger = Logger.getLogger(Workflow.class.getName());

    /**
     * Context for every database, document store, catalog and workflow manager call; conn() takes
     * its connection from the context's DB context.
     */
    protected AustinContext m_ctx;

    /**
     * -1 marks a workflow never saved: isNewWfl tests for a negative id, and toDB replaces it with
     * a sequence value before inserting the row.
     */
    protected int m_nId = -1;

    protected String m_sName;

    protected String m_sDesc = "";

    /**
     * Kept as the db text of the enum; setContainerType falls back to the catalog value on null,
     * and createNestedWorkflowStep compares these texts.
     */
    protected String m_sContainerType = ContainerTypeEnum.CATALOG_ENUM.db;

    /**
     * Object group under which toDB and fill store script documents in the document store.
     */
    protected int m_nObjectGroupId;

    protected String m_sGUIString = null;

    /**
     * True for a new workflow; the loading constructor and toDB clear it, and most setters and
     * step edits set it again.
     */
    protected boolean m_bNeedToBeSaved = true;

    /**
     * name to step, in the order they were added
     */
    protected LinkedHashMap m_hmSteps = new LinkedHashMap();

    /**
     * A new workflow with its four fixed steps.
     */
    protected Workflow(AustinContext ctx) {
        m_ctx = ctx;
        // A new workflow takes the default object group of the caller's security context.
        m_nObjectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
        // Insertion order matters: saveSteps numbers the steps 0, 1, 2 ... in map order as
        // wst_order, so these four come first for a new workflow.
        m_hmSteps.put(DEFAULT_INITIAL_STEP_NAME, new InitialStep(this, DEFAULT_INITIAL_STEP_NAME));
        m_hmSteps.put(DEFAULT_SUCCESS_STEP_NAME, new SuccessStep(this, DEFAULT_SUCCESS_STEP_NAME));
        m_hmSteps.put(DEFAULT_FAILURE_STEP_NAME, new FailureStep(this, DEFAULT_FAILURE_STEP_NAME));
        m_hmSteps.put(DEFAULT_FIXIT_STEP_NAME, new FixitStep(this, DEFAULT_FIXIT_STEP_NAME));
    }

    /**
     * The saved workflow of the row, with its steps.
     */
    protected Workflow(AustinContext ctx, GenWflWfdWorkflowDef wfd) throws AustinException {
        m_ctx = ctx;
        m_nId = wfd.getId();
        m_sName = wfd.getName();
        m_sDesc = wfd.getDesc();
        m_sContainerType = wfd.getContainerType();
        m_nObjectGroupId = wfd.getObjectGroupId();
        m_sGUIString = wfd.getGuiString();
        try {
            // Ordering by wst_order rebuilds m_hmSteps in the order saveSteps wrote it, so a load
            // followed by a save keeps the order of the steps.
            PreparedStatement ps = conn().prepareStatement("SELECT wst_id, wst_name, wst_type, wst_data"
                    + " FROM twfl_wst_workflow_step WHERE wst_wfd_id = ? ORDER BY wst_order");
            try {
                ps.setInt(1, m_nId);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    // The db text of wst_type picks the step class through AbstractStep.newStep.
                    AbstractStep step = AbstractStep.newStep(this,
                            WorkflowStepTypeEnum.getEnumFromDbName(rs.getString(3)), rs.getString(2));
                    step.setId(rs.getInt(1));
                    Clob clob = rs.getClob(4);
                    // Clob positions start at 1, so getSubString(1, length) reads the whole value;
                    // a null column reaches fromData as null.
                    step.fromData((null == clob) ? null : clob.getSubString(1, (int) clob.length()));
                    m_hmSteps.put(step.getName(), step);
                }
            }
            finally {
                // Closed in finally so the statement is released even when reading a row fails;
                // the SQLException is then wrapped as an AustinException.
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not read the steps of workflow [" + m_sName + "]", e);
        }
        // A freshly read workflow matches its rows, so it starts clean; doesNeedToBeSaved still
        // reports true only if the id is negative.
        m_bNeedToBeSaved = false;
    }

    public static IWorkflow getById(AustinContext ctx, int nId) throws AustinException {
        // Looked up within the caller's company; null when no definition row matches, else the
        // full workflow with its steps is built.
        GenWflWfdWorkflowDef wfd = GenWflWfdWorkflowDefTable.getById(ctx, ctx.getCompanyId(), nId);
        return (null == wfd) ? null : new Workflow(ctx, wfd);
    }

    public static IWorkflow getByName(AustinContext ctx, String sName) throws AustinException {
        GenWflWfdWorkflowDef wfd = GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), sName);
        return (null == wfd) ? null : new Workflow(ctx, wfd);
    }

    private Connection conn() throws AustinException {
        return m_ctx.getDBContext().getConnection();
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    /**
     * Returns the map itself, not a copy, so changes made through it alter the steps without
     * setting m_bNeedToBeSaved.
     */
    public Map getSteps() {
        return m_hmSteps;
    }

    public void setId(int nId) {
        m_nId = nId;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    /**
     * @throws AustinException for an empty name or one holding a character names may not hold
     */
    public void setName(String sName) throws AustinException {
        // Rejects null, a name that trims to empty (such as "  ") and one
        // StringUtils.checkValidChars refuses; the message comes from the localized resource list.
        if (null == sName || sName.trim().length() == 0 || !StringUtils.checkValidChars(sName)) {
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new Object[] { sName }));
        }
        m_sName = sName;
        m_bNeedToBeSaved = true;
    }

    public String getDesc() {
        return m_sDesc;
    }

    public void setDesc(String sDesc) throws AustinException {
        m_sDesc = sDesc;
        m_bNeedToBeSaved = true;
    }

    public String getContainerType() {
        return m_sContainerType;
    }

    public void setContainerType(ContainerTypeEnum containerType) {
        // A null type falls back to the catalog container type.
        m_sContainerType = (null == containerType) ? ContainerTypeEnum.CATALOG_ENUM.db : containerType.db;
        m_bNeedToBeSaved = true;
    }

    public String getGUIString() {
        return m_sGUIString;
    }

    public void setGUIString(String sGUIString) {
        m_sGUIString = sGUIString;
        m_bNeedToBeSaved = true;
    }

    /**
     * Where the drawing of the workflow is kept in the document store.
     */
    public String getGUIDocStorePath() {
        // Built from the current name, e.g. name Review gives the workflow scripts directory text
        // followed by Review.gui, so renaming the workflow moves the path.
        return DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + m_sName + ".gui";
    }

    public boolean hasGUIString() {
        // An empty GUI string counts as none.
        return null != m_sGUIString && m_sGUIString.length() > 0;
    }

    public boolean isNewWfl() {
        return m_nId < 0;
    }

    public boolean doesWorkflowNeedToBeSaved() {
        // A workflow with a negative id needs saving whatever the flag says.
        return m_bNeedToBeSaved || isNewWfl();
    }

    public void setWorkflowNeedToBeSaved(boolean b) {
        m_bNeedToBeSaved = b;
    }

    public IWorkflowStep getStep(String sStepName) {
        return (IWorkflowStep) m_hmSteps.get(sStepName);
    }

    public IWorkflowStep getStepById(int nStepId) {
        // Linear search over the steps in map order; the first step with the id wins, and null
        // comes back when none has it.
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            IWorkflowStep step = (IWorkflowStep) it.next();
            if (step.getId() == nStepId) {
                return step;
            }
        }
        return null;
    }

    /**
     * The script a step's script document starts with: its three functions, doing nothing.
     */
    public String getDefaultScriptForStep() {
        // The text saveSteps stores for a step whose script path names no document yet.
        return "// Runs when entries come into the step (IN), leave it (OUT) or time out in it (TIMEOUT).\n"
                + "// colArea is the collaboration area, entrySet the entries; setExitValue(entry, value)\n"
                + "// chooses where an entry goes next.\n"
                + "function IN(colArea, entrySet) {\n}\n"
                + "function OUT(colArea, entrySet) {\n}\n"
                + "function TIMEOUT(colArea, entrySet) {\n}\n";
    }

    /**
     * Matches the exact class only, so a subclass of the fixed step class is not found; the first
     * match in map order is returned, or null.
     */
    private IWorkflowStep getStepOfClass(Class c) {
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            Object step = it.next();
            if (step.getClass() == c) {
                return (IWorkflowStep) step;
            }
        }
        return null;
    }

    public InitialStep getInitialStep() {
        return (InitialStep) getStepOfClass(InitialStep.class);
    }

    public SuccessStep getSuccessStep() {
        return (SuccessStep) getStepOfClass(SuccessStep.class);
    }

    public FailureStep getFailureStep() {
        return (FailureStep) getStepOfClass(FailureStep.class);
    }

    public FixitStep getFixitStep() {
        return (FixitStep) getStepOfClass(FixitStep.class);
    }

    /**
     * A step of the workflow not yet in it.
     * 
     * @throws AustinException for an unknown type, an empty or invalid name, a name a step has, or a
     *         second initial, success, failure or fixit step
     */
    public IWorkflowStep createStep(WorkflowStepTypeEnum stepTypeEnum, String sStepName) throws AustinException {
        // Besides blank and invalid characters, a slash is refused because collectPaths joins step
        // names with '/' into text paths; "A/B" would be ambiguous.
        if (null == sStepName || sStepName.trim().length() == 0 || !StringUtils.checkValidChars(sStepName)
                || sStepName.indexOf('/') >= 0) {
            throw new AustinException("The step name [" + sStepName + "] is not valid");
        }
        // Names are unique within the workflow; the check runs against m_hmSteps, which createStep
        // itself never changes.
        if (null != getStep(sStepName)) {
            throw new AustinException("Workflow [" + m_sName + "] has a step [" + sStepName + "] already");
        }
        AbstractStep step = AbstractStep.newStep(this, stepTypeEnum, sStepName);
        // AbstractStep.newStep yields null for a type it cannot build.
        if (null == step) {
            throw new AustinException("Unknown step type for step [" + sStepName + "]");
        }
        // Only the constructors put initial, success, failure and fixit steps into the map, so
        // each workflow has at most one of each.
        if (step instanceof InitialStep || step instanceof SuccessStep || step instanceof FailureStep
                || step instanceof FixitStep) {
            throw new AustinException("Workflow [" + m_sName + "] has its " + stepTypeEnum.db + " step already");
        }
        // The step is not yet in the workflow; the addStep methods put it in through add.
        return step;
    }

    public IWorkflowStep createStep(String sStepName, String sStepDesc, WorkflowStepTypeEnum stepTypeEnum,
            ArrayList alPerformers, Set roleStates, WorkflowDeadline deadline, ArrayList alTransitionCondition,
            String sConnectorString, String sScript, String sDocStoreLocation, boolean bIsContainerType,
            boolean bIsAttributeType, boolean bIsItemType, int nObjectGroupId) throws AustinException {
        // The cast holds because createStep returns what AbstractStep.newStep built.
        AbstractStep step = (AbstractStep) createStep(stepTypeEnum, sStepName);
        fill(step, sStepDesc, alPerformers, roleStates, deadline, alTransitionCondition, sScript, sDocStoreLocation);
        return step;
    }

    /**
     * Gives a step its description, performers (and the roles named, as role performers),
     * deadline, exit values (the transition condition) and script (kept at the document store
     * location, else at the step's default path).
     */
    private void fill(AbstractStep step, String sDesc, ArrayList alPerformers, Set roles, WorkflowDeadline deadline,
            ArrayList alExitValues, String sScript, String sDocStoreLocation) throws AustinException {
        // A null description leaves the step's own.
        if (null != sDesc) {
            step.setDesc(sDesc);
        }
        // Works on a copy so the caller's list is not changed when role performers are appended.
        ArrayList al = (null == alPerformers) ? new ArrayList() : new ArrayList(alPerformers);
        for (Iterator it = (null == roles) ? new HashSet().iterator() : roles.iterator(); it.hasNext();) {
            String sRole = String.valueOf(it.next());
            // Each role name is looked up in the caller's company; e.g. roles {Editor} appends one
            // ROLE performer with Editor's role id after the given performers. An unknown role
            // throws before the step gets any performers.
            GenSecRolRole role = GenSecRolRoleTable.getByRoleName(m_ctx, sRole, m_ctx.getCompanyId());
            if (null == role) {
                throw new AustinException("Role :[" + sRole + "] not found");
            }
            al.add(new WorkflowPerformer(m_ctx, role.getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM));
        }
        step.setPerformers(al);
        if (null != deadline) {
            step.setDeadline(deadline);
        }
        if (null != alExitValues && !alExitValues.isEmpty()) {
            // Order is kept and duplicates dropped: [DONE, REJECT, DONE] becomes {DONE, REJECT}. A
            // null or empty list leaves the step's exit values as they are.
            step.setExitValues(new java.util.LinkedHashSet(alExitValues));
        }
        if (null != sScript || null != sDocStoreLocation) {
            // A location without a script only points the step at it; a script without a location
            // is stored at the step's default script path. getBytes uses the platform's default
            // charset.
            String sPath = (null != sDocStoreLocation) ? sDocStoreLocation : step.getDefaultScriptPath();
            if (null != sScript) {
                m_ctx.getDocStoreMgr().store(sPath, sScript.getBytes(), m_nObjectGroupId);
            }
            step.setScriptPath(sPath);
        }
    }

    public NestedWorkflowStep createNestedWorkflowStep(int nWorkflowDefId, String sStepName, String sStepDesc,
            ArrayList alPerformers, WorkflowDeadline deadline, ArrayList alRefSymb, String sConnectorString,
            String sScript, String sDocStoreLocation) throws AustinException {
        // The nested workflow comes from the workflow manager, and its id must name an existing
        // one.
        IWorkflow nested = m_ctx.getWorkflowMgr().getWorkflowById(nWorkflowDefId);
        if (null == nested) {
            throw new AustinException("No workflow has the id " + nWorkflowDefId);
        }
        // Refuses nesting a workflow in itself or in a workflow it already contains. E.g. A nests
        // B; nesting A inside B finds A's step whose nested id is B's id, so it throws.
        if (nested.getId() == m_nId || nestsWorkflow((Workflow) nested, m_nId, new HashSet())) {
            throw new AustinException("Workflow [" + nested.getName() + "] cannot be nested in workflow [" + m_sName
                    + "]: it would contain itself");
        }
        // Both workflows must run on the same container type, compared as db texts.
        if (!nested.getContainerType().equals(m_sContainerType)) {
            throw new AustinException("Workflow [" + nested.getName() + "] runs on " + nested.getContainerType()
                    + ", workflow [" + m_sName + "] on " + m_sContainerType);
        }
        // Called only for its checks of the name and of duplicates; GENERAL_ENUM passes the
        // fixed-step check, and the step it builds is dropped.
        createStep(WorkflowStepTypeEnum.GENERAL_ENUM, sStepName);
        NestedWorkflowStep step = new NestedWorkflowStep(this, sStepName, nWorkflowDefId);
        // Roles and exit values go in as null, so the nested step keeps its own.
        fill(step, sStepDesc, alPerformers, null, deadline, null, sScript, sDocStoreLocation);
        return step;
    }

    /**
     * Whether the workflow nests (at any depth) the workflow of the id.
     */
    private static boolean nestsWorkflow(Workflow wfl, int nId, Set visited) throws AustinException {
        // Each workflow is searched once; a second visit returns false because its steps were
        // searched already, which also ends any loop.
        if (!visited.add(new Integer(wfl.getId()))) {
            return false;
        }
        for (Iterator it = wfl.m_hmSteps.values().iterator(); it.hasNext();) {
            Object step = it.next();
            if (step instanceof NestedWorkflowStep) {
                NestedWorkflowStep n = (NestedWorkflowStep) step;
                // A direct nesting of the sought id is found before searching deeper.
                if (n.getNestedWorkflowId() == nId) {
                    return true;
                }
                // A nested step whose workflow cannot be had is skipped.
                Workflow nested = (Workflow) n.getNestedWorkflow();
                if (null != nested && nestsWorkflow(nested, nId, visited)) {
                    return true;
                }
            }
        }
        return false;
    }

    private IWorkflowStep add(IWorkflowStep step) {
        // put keyed by name replaces a step of the same name; createStep refuses such names first,
        // so in practice this only appends.
        m_hmSteps.put(step.getName(), step);
        m_bNeedToBeSaved = true;
        return step;
    }

    public IWorkflowStep addStep(WorkflowStepTypeEnum stepTypeEnum, String sStepName) throws AustinException {
        // createStep throws before add runs, so a refused step leaves the workflow unchanged.
        return add(createStep(stepTypeEnum, sStepName));
    }

    public IWorkflowStep addStep(String sStepName, String sStepDesc, WorkflowStepTypeEnum stepTypeEnum,
            ArrayList alPerformers, Set roleStates, WorkflowDeadline deadline, ArrayList alTransitionCondition,
            String sGuiString, String sScript, String sDocStoreLocation, boolean bIsContainerType,
            boolean bIsAttributeType, boolean bIsItemType) throws AustinException {
        // The workflow's own object group is passed down for the step.
        return add(createStep(sStepName, sStepDesc, stepTypeEnum, alPerformers, roleStates, deadline,
                alTransitionCondition, sGuiString, sScript, sDocStoreLocation, bIsContainerType, bIsAttributeType,
                bIsItemType, m_nObjectGroupId));
    }

    public IWorkflowStep addStep(String sStepName, String sStepDesc, WorkflowStepTypeEnum stepTypeEnum,
            ArrayList alPerformers, WorkflowDeadline deadline, ArrayList alTransitionCondition, String sGuiString,
            String sScript, String sDocStoreLocation, boolean bIsContainerType, boolean bIsAttributeType,
            boolean bIsItemType) throws AustinException {
        // The same as the variant with roles, given no roles.
        return addStep(sStepName, sStepDesc, stepTypeEnum, alPerformers, null, deadline, alTransitionCondition,
                sGuiString, sScript, sDocStoreLocation, bIsContainerType, bIsAttributeType, bIsItemType);
    }

    /**
     * The input attributes become the step's attribute groups (IAttrGroup or names); the output
     * attributes are not kept.
     */
    public IWorkflowStep addStep(String sStepName, String sStepDesc, WorkflowStepTypeEnum stepTypeEnum,
            ArrayList alPerformers, Set roles, WorkflowDeadline deadline, ArrayList alTransitionCondition,
            String sGuiString, ArrayList alInputAttrs, ArrayList alOutputAttrs, boolean bIsContainerType,
            boolean bIsAttributeType, boolean bIsItemType) throws AustinException {
        AbstractStep step = (AbstractStep) createStep(stepTypeEnum, sStepName);
        // No script or location is passed, so no document is stored here.
        fill(step, sStepDesc, alPerformers, roles, deadline, alTransitionCondition, null, null);
        ArrayList alGroups = new ArrayList();
        for (int i = 0; (null != alInputAttrs) && (i < alInputAttrs.size()); i++) {
            Object o = alInputAttrs.get(i);
            // A name is resolved through AttrGroup.getByName, e.g. "Pricing"; any other object is
            // used as given. An unknown name throws before the step is added.
            Object atg = (o instanceof String) ? AttrGroup.getByName(m_ctx, (String) o) : o;
            if (null == atg) {
                throw new AustinException("Attribute Collection: [" + o + "] not found");
            }
            alGroups.add(atg);
        }
        // The groups replace whatever the step had.
        step.setAttributeGroups(alGroups);
        return add(step);
    }

    public NestedWorkflowStep addNestedWorkflowStep(GenWflWfdWorkflowDef nestedWfl, String sStepName,
            String sStepDesc, ArrayList alPerformers, WorkflowDeadline deadline, ArrayList alRefSymb,
            String sConnectorString, String sScript, String sDocStoreLocation) throws AustinException {
        // Only the id of the definition row is used.
        return addNestedWorkflowStep(nestedWfl.getId(), sStepName, sStepDesc, alPerformers, deadline, alRefSymb,
                sConnectorString, sScript, sDocStoreLocation);
    }

    public NestedWorkflowStep addNestedWorkflowStep(int nNestedWorkflowId, String sStepName, String sStepDesc,
            ArrayList alPerformers, WorkflowDeadline deadline, ArrayList alRefSymb, String sConnectorString,
            String sScript, String sDocStoreLocation) throws AustinException {
        // The step is added only after all the checks of createNestedWorkflowStep pass.
        NestedWorkflowStep step = createNestedWorkflowStep(nNestedWorkflowId, sStepName, sStepDesc, alPerformers,
                deadline, alRefSymb, sConnectorString, sScript, sDocStoreLocation);
        add(step);
        return step;
    }

    /**
     * Puts the new step in place of the old one, under the old one's id; steps leading to the old
     * name lead to the new one. Returns the new step's name.
     */
    public String replaceStep(IWorkflowStep oldStep, IWorkflowStep newStep) throws AustinException {
        // oldStep must be the very object mapped under its name, not merely one with an equal
        // name.
        if (null == oldStep || null == newStep || getStep(oldStep.getName()) != oldStep) {
            throw new AustinException("Workflow [" + m_sName + "] cannot replace step [" + oldStep + "]");
        }
        // The map is rebuilt so the new step takes the old one's place in the order: [Initial,
        // Review, Success ...] with Review replaced by Check becomes [Initial, Check, Success
        // ...].
        LinkedHashMap hm = new LinkedHashMap();
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            AbstractStep step = (AbstractStep) it.next();
            step = (step == oldStep) ? (AbstractStep) newStep : step;
            hm.put(step.getName(), step);
            // Every step, the new one included, has references to the old name changed to the new
            // name.
            step.renameNextStep(oldStep.getName(), newStep.getName());
        }
        ((AbstractStep) newStep).setId(oldStep.getId());
        // The new step takes the old id, so saveSteps updates the existing row instead of
        // inserting one, and the id paths built from step ids stay the same.
        m_hmSteps = hm;
        m_bNeedToBeSaved = true;
        return newStep.getName();
    }

    /**
     * @throws AustinException for an unknown step, or one of the four fixed steps
     */
    public void removeStep(String sStepName) throws AustinException {
        IWorkflowStep step = getStep(sStepName);
        if (null == step) {
            throw new AustinException("Workflow [" + m_sName + "] has no step [" + sStepName + "]");
        }
        // Fixed steps are looked for by class, so they cannot be removed.
        if (step instanceof InitialStep || step instanceof SuccessStep || step instanceof FailureStep
                || step instanceof FixitStep) {
            throw new AustinException("The " + step.getStepType().db + " step of a workflow stays");
        }
        m_hmSteps.remove(sStepName);
        // Each remaining step is told the removed name now maps to null, since isValid refuses any
        // step leading to a step the workflow lacks.
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            ((AbstractStep) it.next()).renameNextStep(sStepName, null);
        }
        m_bNeedToBeSaved = true;
    }

    /**
     * Null for a workflow that may be saved, else what is wrong: a missing name, a step whose exit
     * value leads nowhere (success, failure and fixit steps excepted), or to a step the workflow
     * lacks.
     */
    public String isValid() {
        // Null, empty and blank names are all refused.
        if (null == m_sName || m_sName.trim().length() == 0) {
            return "A workflow needs a name";
        }
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            AbstractStep step = (AbstractStep) it.next();
            // Success, failure and fixit steps may have exit values leading nowhere, but like
            // every other step they need at least one exit value.
            boolean bFinal = step instanceof SuccessStep || step instanceof FailureStep || step instanceof FixitStep;
            if (step.getExitValues().isEmpty()) {
                return "Step [" + step.getName() + "] of workflow [" + m_sName + "] has no exit value";
            }
            for (Iterator itExit = step.getExitValues().iterator(); itExit.hasNext();) {
                String sExitValue = (String) itExit.next();
                Set next = step.getNextStepsForExitValue(sExitValue);
                // E.g. step Review with exit value APPROVE mapped to no steps gives the message
                // for APPROVE; a fixed final step with the same mapping passes.
                if (next.isEmpty() && !bFinal) {
                    return "Exit value [" + sExitValue + "] of step [" + step.getName() + "] of workflow [" + m_sName
                            + "] leads to no step";
                }
                for (Iterator itNext = next.iterator(); itNext.hasNext();) {
                    String sNext = (String) itNext.next();
                    // Every target must be a key of m_hmSteps; the first fault found is returned.
                    if (null == getStep(sNext)) {
                        return "Step [" + step.getName() + "] leads to step [" + sNext + "], which workflow ["
                                + m_sName + "] lacks";
                    }
                }
            }
        }
        return null;
    }

    public boolean hasCollaborationAreas() throws AustinException {
        // A new workflow has no areas, and the short circuit avoids a query with id -1.
        return !isNewWfl() && GenWflCoaCollaborationAreaTable.getByWflId(m_ctx, m_ctx.getCompanyId(), m_nId).length > 0;
    }

    public boolean hasCollaborationAreaEntries() throws AustinException {
        if (isNewWfl()) {
            return false;
        }
        GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByWflId(m_ctx, m_ctx.getCompanyId(),
                m_nId);
        for (int i = 0; i < coas.length; i++) {
            // One count per area, stopping at the first area with entries; the count comes back as
            // text.
            String[][] as = m_ctx.getDBContext().executeQuery(
                    "SELECT COUNT(*) FROM twfl_cae_coll_area_entry WHERE cae_ca_id = ?",
                    new Object[] { new Integer(coas[i].getId()) });
            if (Integer.parseInt(as[0][0]) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the workflow, its steps (and a default script document for each step whose script
     * path names none) and the paths of its steps, and of the steps of every workflow it is nested
     * in. The argument is not used.
     * 
     * @throws AustinException when isValid finds fault with it, or a workflow has its name
     */
    public boolean toDB(int nUserId) throws AustinException {
        // Validation comes before any write, so a refused workflow leaves the database untouched.
        String sInvalid = isValid();
        if (null != sInvalid) {
            throw new AustinException(sInvalid);
        }
        GenWflWfdWorkflowDef other = GenWflWfdWorkflowDefTable.getByName(m_ctx, m_ctx.getCompanyId(), m_sName);
        // A row of the same name is allowed only when it is this workflow's own row.
        if (null != other && other.getId() != m_nId) {
            throw new AustinException("A workflow named [" + m_sName + "] exists already");
        }
        boolean bNew = isNewWfl();
        if (bNew) {
            // The id comes from the sequence before the insert, since the step rows and path rows
            // written next refer to it.
            m_nId = GenWflWfdWorkflowDefTable.getSequence(m_ctx);
        }
        GenWflWfdWorkflowDef wfd = new GenWflWfdWorkflowDef(m_nId, m_ctx.getCompanyId(), m_sName, m_sDesc,
                m_sContainerType, m_nObjectGroupId, m_sGUIString);
        if (bNew) {
            GenWflWfdWorkflowDefTable.insert(m_ctx, wfd);
        }
        else {
            GenWflWfdWorkflowDefTable.update(m_ctx, wfd);
        }
        // Order matters: the definition row comes first, then the step rows that point to it, then
        // the paths, which need the step ids saveSteps assigns.
        saveSteps();
        HashSet hsSynced = new HashSet();
        // One set is shared by the whole sync, so each workflow in the nesting chain is synced at
        // most once.
        syncStepPaths(this, hsSynced);
        // The cache is given the saved workflow.
        m_ctx.getWorkflowMgr().cacheWorkflow(this);
        m_bNeedToBeSaved = false;
        return true;
    }

    private void saveSteps() throws AustinException {
        try {
            // The id list starts with one placeholder bound to -1, so it is never empty. With
            // steps 10 and 11 the delete below reads NOT IN (?,?,?) with parameters (workflow id,
            // -1, 10, 11).
            StringBuffer sbIds = new StringBuffer("?");
            ArrayList alIds = new ArrayList();
            alIds.add(new Integer(m_nId));
            alIds.add(new Integer(-1));
            int nOrder = 0;
            for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
                AbstractStep step = (AbstractStep) it.next();
                // A negative id marks a step never saved; it takes its id from the seq_wst_id
                // sequence before its row is written.
                boolean bNewStep = step.getId() < 0;
                if (bNewStep) {
                    String[][] as = m_ctx.getDBContext().executeQuery("SELECT seq_wst_id.NEXTVAL FROM DUAL");
                    step.setId(Integer.parseInt(as[0][0]));
                }
                sbIds.append(",?");
                alIds.add(new Integer(step.getId()));
                // Both statements take the same eight parameters in the same order: the INSERT's
                // column list matches the UPDATE's SET columns followed by its three keys.
                PreparedStatement ps = conn().prepareStatement(bNewStep
                        ? "INSERT INTO twfl_wst_workflow_step (wst_name, wst_type, wst_order, wst_nested_wfd_id, wst_data,"
                                + " wst_cmp_id, wst_wfd_id, wst_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)"
                        : "UPDATE twfl_wst_workflow_step SET wst_name = ?, wst_type = ?, wst_order = ?,"
                                + " wst_nested_wfd_id = ?, wst_data = ? WHERE wst_cmp_id = ? AND wst_wfd_id = ?"
                                + " AND wst_id = ?");
                try {
                    ps.setString(1, step.getName());
                    ps.setString(2, step.getStepType().db);
                    // Order is 0-based and follows the map, matching ORDER BY wst_order when the
                    // workflow is read back.
                    ps.setInt(3, nOrder++);
                    // -1 stands for a step that nests no workflow.
                    ps.setInt(4, (step instanceof NestedWorkflowStep)
                            ? ((NestedWorkflowStep) step).getNestedWorkflowId() : -1);
                    ps.setString(5, step.toData());
                    ps.setInt(6, m_ctx.getCompanyId());
                    ps.setInt(7, m_nId);
                    ps.setInt(8, step.getId());
                    ps.executeUpdate();
                }
                finally {
                    ps.close();
                }
                // A step whose script path names no document gets the default script stored there;
                // existing documents are left alone.
                if (null != step.getScriptPath()
                        && null == m_ctx.getDocStoreMgr().get(step.getScriptPath(), false)) {
                    m_ctx.getDocStoreMgr().store(step.getScriptPath(), getDefaultScriptForStep().getBytes(),
                            m_nObjectGroupId);
                }
            }
            // After all steps are written, rows of this workflow whose ids are not in the list
            // belong to removed steps and are deleted.
            m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_wst_workflow_step WHERE wst_wfd_id = ?"
                    + " AND wst_id NOT IN (" + sbIds + ")", alIds.toArray());
            // Performers are replaced as a whole: all rows of the workflow are deleted, then the
            // single prepared statement inserts one row per performer of each step.
            m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_wsp_step_performer WHERE wsp_wfd_id = ?",
                    new Object[] { new Integer(m_nId) });
            PreparedStatement ps = conn().prepareStatement("INSERT INTO twfl_wsp_step_performer (wsp_cmp_id, wsp_wfd_id,"
                    + " wsp_step_id, wsp_type, wsp_performer_id) VALUES (?, ?, ?, ?, ?)");
            try {
                for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
                    IWorkflowStep step = (IWorkflowStep) it.next();
                    for (int i = 0; i < step.getPerformers().size(); i++) {
                        WorkflowPerformer p = (WorkflowPerformer) step.getPerformers().get(i);
                        ps.setInt(1, m_ctx.getCompanyId());
                        ps.setInt(2, m_nId);
                        ps.setInt(3, step.getId());
                        ps.setString(4, p.getType().db);
                        ps.setInt(5, p.getId());
                        ps.executeUpdate();
                    }
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new AustinException("Could not save the steps of workflow [" + m_sName + "]", e);
        }
    }

    /**
     * Brings the step paths of the root workflow in line with its steps (keeping the ids of the
     * paths that stay), then those of every workflow it is nested in.
     */
    private static void syncStepPaths(Workflow root, Set hsSynced) throws AustinException {
        // A workflow seen before in this sync is skipped, which ends loops in the nesting graph.
        if (!hsSynced.add(new Integer(root.getId()))) {
            return;
        }
        AustinContext ctx = root.m_ctx;
        LinkedHashMap hmWanted = new LinkedHashMap();
        // The wanted paths, keyed by id path, for every step reachable from this root.
        root.collectPaths("", "", root.getId(), hmWanted, new HashSet());
        GenWflSptStepPath[] aSpt = GenWflSptStepPathTable.getByRootWflId(ctx, ctx.getCompanyId(), root.getId());
        for (int i = 0; i < aSpt.length; i++) {
            // Matching rows are taken out of the map, so what remains afterwards are new paths. A
            // row no longer wanted is deleted; a row whose text changed (step Review renamed
            // Check, id path /12 kept) is updated and keeps its id.
            GenWflSptStepPath wanted = (GenWflSptStepPath) hmWanted.remove(aSpt[i].getIdPath());
            if (null == wanted) {
                GenWflSptStepPathTable.delById(ctx, ctx.getCompanyId(), aSpt[i].getId());
            }
            else if (!wanted.getTextPath().equals(aSpt[i].getTextPath())) {
                GenWflSptStepPathTable.updateTextPath(ctx, aSpt[i].getId(), wanted.getTextPath());
            }
        }
        // The paths left over have no row yet and are inserted.
        for (Iterator it = hmWanted.values().iterator(); it.hasNext();) {
            GenWflSptStepPathTable.insert(ctx, (GenWflSptStepPath) it.next());
        }
        // Workflows whose steps nest this one hold its steps in their own paths, so each is synced
        // in turn, climbing the nesting chain.
        String[][] asNesting = ctx.getDBContext().executeQuery(
                "SELECT DISTINCT wst_wfd_id FROM twfl_wst_workflow_step WHERE wst_nested_wfd_id = ?",
                new Object[] { new Integer(root.getId()) });
        for (int i = 0; i < asNesting.length; i++) {
            // Each nesting workflow is read fresh from the database by id.
            Workflow nesting = (Workflow) getById(ctx, Integer.parseInt(asNesting[i][0]));
            if (null != nesting) {
                syncStepPaths(nesting, hsSynced);
            }
        }
    }

    /**
     * Puts the paths (id path to row) of this workflow's steps under the given prefixes, and those
     * of the nested workflows under their nested workflow steps.
     */
    private void collectPaths(String sIdPrefix, String sTextPrefix, int nRootWflId, Map hm, Set visiting)
            throws AustinException {
        // The set holds only the workflows on the current chain of calls: meeting one again means
        // it contains itself, so this throws. The id is removed on the way out, so one workflow
        // nested at two separate steps is allowed.
        if (!visiting.add(new Integer(m_nId))) {
            throw new AustinException("Workflow [" + m_sName + "] is nested in itself");
        }
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            AbstractStep step = (AbstractStep) it.next();
            // E.g. root step 5 Review gives /5 and Review; root step 9 Sub nesting a workflow with
            // step 7 Approve gives /9/7 and Sub/Approve.
            String sIdPath = sIdPrefix + "/" + step.getId();
            String sTextPath = sTextPrefix + step.getName();
            // -1 as the row id; the row records the root workflow, the workflow owning the step
            // and the step's id.
            hm.put(sIdPath, new GenWflSptStepPath(-1, m_ctx.getCompanyId(), nRootWflId, m_nId, step.getId(), sIdPath,
                    sTextPath));
            if (step instanceof NestedWorkflowStep) {
                Workflow nested = (Workflow) ((NestedWorkflowStep) step).getNestedWorkflow();
                if (null != nested) {
                    nested.collectPaths(sIdPath, sTextPath + "/", nRootWflId, hm, visiting);
                }
            }
        }
        visiting.remove(new Integer(m_nId));
    }

    /**
     * Keys the steps by their present names again.
     */
    public void updateNameDependencies() {
        // Needed after steps are renamed directly: a step whose name differs from its key has
        // every reference to the old key renamed, and the map is rebuilt in the same order under
        // present names.
        LinkedHashMap hm = new LinkedHashMap();
        for (Iterator it = m_hmSteps.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            AbstractStep step = (AbstractStep) e.getValue();
            if (!step.getName().equals(e.getKey())) {
                for (Iterator it2 = m_hmSteps.values().iterator(); it2.hasNext();) {
                    ((AbstractStep) it2.next()).renameNextStep((String) e.getKey(), step.getName());
                }
            }
            hm.put(step.getName(), step);
        }
        m_hmSteps = hm;
    }

    /**
     * The ids (Integer) of the step paths, of any root workflow, of the nested workflow steps that
     * run this workflow.
     */
    public Set getNestingPoints() throws AustinException {
        HashSet hs = new HashSet();
        // Joins path rows with the step rows that nest this workflow, within the caller's company;
        // one id per path row of such a step.
        String[][] as = m_ctx.getDBContext().executeQuery("SELECT spt_id FROM twfl_spt_step_path, twfl_wst_workflow_step"
                + " WHERE spt_step_id = wst_id AND wst_nested_wfd_id = ? AND spt_cmp_id = ?", new Object[] {
                new Integer(m_nId), new Integer(m_ctx.getCompanyId()) });
        for (int i = 0; i < as.length; i++) {
            hs.add(new Integer(as[i][0]));
        }
        return hs;
    }

    /**
     * Deletes the step paths under the nesting points.
     */
    public void deleteNestingPointDescendants(Set nestingPoints) throws AustinException {
        // For a point with id path /9, LIKE /9/% matches /9/7 and deeper rows of the same root,
        // but neither /9 itself nor /90.
        for (Iterator it = nestingPoints.iterator(); it.hasNext();) {
            GenWflSptStepPath spt = GenWflSptStepPathTable.getById(m_ctx, m_ctx.getCompanyId(),
                    ((Integer) it.next()).intValue());
            if (null != spt) {
                m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_spt_step_path WHERE spt_root_wfl_id = ?"
                        + " AND spt_id_path LIKE ?", new Object[] { new Integer(spt.getRootWflId()),
                        spt.getIdPath() + "/%" });
            }
        }
    }

    /**
     * Inserts the paths of this workflow's steps under the nesting points.
     */
    public void insertNestingPointDescendants(Set nestingPoints) throws AustinException {
        for (Iterator it = nestingPoints.iterator(); it.hasNext();) {
            GenWflSptStepPath spt = GenWflSptStepPathTable.getById(m_ctx, m_ctx.getCompanyId(),
                    ((Integer) it.next()).intValue());
            if (null != spt) {
                LinkedHashMap hm = new LinkedHashMap();
                // Paths are built under the point's id and text paths and its root, so after
                // deleteNestingPointDescendants this rebuilds the rows under each point.
                collectPaths(spt.getIdPath(), spt.getTextPath() + "/", spt.getRootWflId(), hm, new HashSet());
                for (Iterator itPath = hm.values().iterator(); itPath.hasNext();) {
                    GenWflSptStepPathTable.insert(m_ctx, (GenWflSptStepPath) itPath.next());
                }
            }
        }
    }

    /**
     * The text paths of the steps, nested workflows' steps included.
     */
    public String[] getStepPaths() {
        LinkedHashMap hm = new LinkedHashMap();
        try {
            // On a nesting cycle the error is logged and the paths gathered before it are
            // returned.
            collectPaths("", "", m_nId, hm, new HashSet());
        }
        catch (AustinException e) {
            logger.error("Could not make the step paths of workflow [" + m_sName + "]", e);
        }
        // Order follows collectPaths: each step, then straight after it the steps of the workflow
        // it nests.
        String[] as = new String[hm.size()];
        int i = 0;
        for (Iterator it = hm.values().iterator(); it.hasNext();) {
            as[i++] = ((GenWflSptStepPath) it.next()).getTextPath();
        }
        return as;
    }

    public ArrayList getUnionOfAllNodes() {
        return getUnionOfAllNodes(false);
    }

    /**
     * The nodes (INode) of the attribute groups of all the steps, nested workflows' included.
     */
    public ArrayList getUnionOfAllNodes(boolean bAutoAttributesIncluded) {
        ArrayList al = new ArrayList();
        ArrayList alGroupIds = getUnionOfAllAttrGroupIds();
        // Without attribute groups there is nothing to look up.
        if (alGroupIds.isEmpty()) {
            return al;
        }
        Set s = AttrGroup.getSpecNodeIdSetForIds(m_ctx, alGroupIds, 999999999);
        HashMap hmSpecs = new HashMap();
        for (Iterator it = s.iterator(); it.hasNext();) {
            SpecNodeId sn = (SpecNodeId) it.next();
            Integer nSpecId = new Integer(sn.getSpecId());
            // Specs are kept per call, so each spec is fetched once, however many nodes it has.
            ISpec spec = (ISpec) hmSpecs.get(nSpecId);
            if (null == spec) {
                hmSpecs.put(nSpecId, spec = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId()));
            }
            INode node = (null == spec) ? null : spec.getINode(sn.getNodeId());
            // A node already listed, by equals, is not added again.
            if (null != node && !al.contains(node)) {
                al.add(node);
            }
        }
        return al;
    }

    /**
     * The ids (String) of the attribute groups of all the steps, nested workflows' included.
     */
    public ArrayList getUnionOfAllAttrGroupIds() {
        ArrayList al = new ArrayList();
        for (Iterator it = getUnionOfAllSteps().iterator(); it.hasNext();) {
            // Ids keep their first-seen order, and duplicates across steps are dropped.
            ArrayList alIds = ((AbstractStep) it.next()).getAttributeGroupIds();
            for (int i = 0; i < alIds.size(); i++) {
                if (!al.contains(alIds.get(i))) {
                    al.add(alIds.get(i));
                }
            }
        }
        return al;
    }

    private ArrayList getUnionOfAllSteps() {
        ArrayList al = new ArrayList();
        collectSteps(al, new HashSet());
        return al;
    }

    private void collectSteps(ArrayList al, Set visited) {
        // Unlike collectPaths, a workflow seen before is skipped quietly, so a workflow nested at
        // two steps gives its steps once.
        if (!visited.add(new Integer(m_nId))) {
            return;
        }
        for (Iterator it = m_hmSteps.values().iterator(); it.hasNext();) {
            Object step = it.next();
            al.add(step);
            if (step instanceof NestedWorkflowStep) {
                Workflow nested = (Workflow) ((NestedWorkflowStep) step).getNestedWorkflow();
                if (null != nested) {
                    nested.collectSteps(al, visited);
                }
            }
        }
    }

    /**
     * The steps (IWorkflowStep) by their text paths, nested workflows' steps included.
     */
    public HashMap getUnionOfAllStepInfo() throws AustinException {
        LinkedHashMap hmPaths = new LinkedHashMap();
        collectPaths("", "", m_nId, hmPaths, new HashSet());
        HashMap hm = new LinkedHashMap();
        for (Iterator it = hmPaths.values().iterator(); it.hasNext();) {
            GenWflSptStepPath spt = (GenWflSptStepPath) it.next();
            // The root workflow itself is used so its unsaved edits count; nested workflows come
            // from the workflow manager.
            Workflow wfl = (spt.getWflId() == m_nId) ? this
                    : (Workflow) m_ctx.getWorkflowMgr().getWorkflowById(spt.getWflId());
            // Keyed by text path, e.g. Sub/Approve for step Approve of the workflow nested at step
            // Sub.
            hm.put(spt.getTextPath(), wfl.getStepById(spt.getStepId()));
        }
        return hm;
    }

    public int getObjectGroupId() {
        return m_nObjectGroupId;
    }

    public void setObjectGroupId(int nId) {
        m_nObjectGroupId = nId;
        m_bNeedToBeSaved = true;
    }

    public boolean canAnyStepRecategorize() {
        for (Iterator it = getUnionOfAllSteps().iterator(); it.hasNext();) {
            // True as soon as any step, nested ones included, has the recategorize flag.
            if (((IWorkflowStep) it.next()).getRecategorizeFlag()) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return "workflow [" + m_sName + "] (" + m_nId + ") on " + m_sContainerType + ": " + m_hmSteps.values();
    }

    /**
     * The exit values a step may be left with: its own, TIMEOUT and FIXIT.
     */
    static boolean isExitValueOf(IWorkflowStep step, String sExitValue) {
        // TIMEOUT and FIXIT count for every step, whatever exit values the step declares.
        return step.getExitValues().contains(sExitValue)
                || WorkflowStepExitValueEnum.TIMEOUT_ENUM.db.equals(sExitValue)
                || WorkflowStepExitValueEnum.FIXIT_ENUM.db.equals(sExitValue);
    }
}
