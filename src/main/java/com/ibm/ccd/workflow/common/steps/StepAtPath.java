package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

/**
 * A step of a root workflow where entries can be, reached through the nested workflow steps on
 * its path: a row of TWFL_SPT_STEP_PATH. Its id path holds the step ids ("/12/40"), its text path
 * the step names ("Review/Check"), both separated by MAJOR_PATH_SEP; a top level step's parent
 * path is ROOT_PATH.
 */
public class StepAtPath implements IStepAtPath {

    protected AustinContext m_ctx;

    protected GenWflSptStepPath m_spt;

    public StepAtPath(AustinContext ctx, GenWflSptStepPath spt) {
        m_ctx = ctx;
        m_spt = spt;
    }

    /**
     * @throws AustinException when the workflow has no step at the text path
     */
    public StepAtPath(AustinContext ctx, String sTextPath, int nRootWflId) throws AustinException {
        m_ctx = ctx;
        m_spt = GenWflSptStepPathTable.getByTextPath(ctx, ctx.getCompanyId(), nRootWflId, sTextPath);
        if (null == m_spt) {
            throw new AustinException("Workflow " + nRootWflId + " has no step at the path [" + sTextPath + "]");
        }
    }

    /**
     * The step at the text path of the root workflow, or null.
     */
    public static IStepAtPath getByTextPath(AustinContext ctx, int nRootWflId, String sTextPath) throws AustinException {
        if (null == sTextPath) {
            return null;
        }
        GenWflSptStepPath spt = GenWflSptStepPathTable.getByTextPath(ctx, ctx.getCompanyId(), nRootWflId, sTextPath);
        return (null == spt) ? null : new StepAtPath(ctx, spt);
    }

    public static IStepAtPath getById(AustinContext ctx, int nId) throws AustinException {
        GenWflSptStepPath spt = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), nId);
        return (null == spt) ? null : new StepAtPath(ctx, spt);
    }

    public static IStepAtPath getWorkflowSuccessStep(AustinContext ctx, IWorkflow wfl) throws AustinException {
        return getByTextPath(ctx, wfl.getId(), wfl.getSuccessStep().getName());
    }

    public static IStepAtPath getWorkflowFixitStep(AustinContext ctx, IWorkflow wfl) throws AustinException {
        return getByTextPath(ctx, wfl.getId(), wfl.getFixitStep().getName());
    }

    public int getId() {
        return m_spt.getId();
    }

    public String getIdPath() {
        return m_spt.getIdPath();
    }

    public String getPathAsText() {
        return m_spt.getTextPath();
    }

    /**
     * The path as feeds keep it: the step names.
     */
    public String getPath() {
        return getPathAsText();
    }

    public String getParentPath() {
        String s = m_spt.getIdPath();
        int i = s.lastIndexOf(MAJOR_PATH_SEP);
        return (i <= 0) ? ROOT_PATH : s.substring(0, i);
    }

    /**
     * The nested workflow step the step is in, or null at the top level.
     */
    public IStepAtPath getParent() throws AustinException {
        String sParent = getParentPath();
        return ROOT_PATH.equals(sParent) ? null : byIdPath(sParent);
    }

    public GenWflSptStepPath getPathDb() {
        return m_spt;
    }

    public int getStepId() {
        return m_spt.getStepId();
    }

    public IWorkflowStep getStep() throws AustinException {
        Workflow wfl = (Workflow) getWorkflow();
        return (null == wfl) ? null : wfl.getStepById(m_spt.getStepId());
    }

    public int getLeafParentStepId() {
        String sParent = getParentPath();
        return ROOT_PATH.equals(sParent) ? -1
                : Integer.parseInt(sParent.substring(sParent.lastIndexOf(MAJOR_PATH_SEP) + 1));
    }

    public int pathDepth() {
        String s = m_spt.getIdPath();
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.startsWith(MAJOR_PATH_SEP, i)) {
                n++;
            }
        }
        return n;
    }

    public boolean isNestedWorkflowStep() throws AustinException {
        return getStep() instanceof NestedWorkflowStep;
    }

    public boolean isNestedSuccessStep() throws AustinException {
        return pathDepth() > 1 && getStep() instanceof SuccessStep;
    }

    public IStepAtPath getNestedWorkflowInitialStep() throws AustinException {
        IWorkflowStep step = getStep();
        if (!(step instanceof NestedWorkflowStep)) {
            return null;
        }
        IWorkflow nested = ((NestedWorkflowStep) step).getNestedWorkflow();
        return (null == nested) ? null : getChild(nested.getInitialStep());
    }

    public IStepAtPath getSibling(IWorkflowStep step) throws AustinException {
        String sParent = getParentPath();
        return byIdPath((ROOT_PATH.equals(sParent) ? "" : sParent) + MAJOR_PATH_SEP + step.getId());
    }

    public IStepAtPath getChild(IWorkflowStep step) throws AustinException {
        return getChild(step.getId(), 0);
    }

    /**
     * The step of the id in the nested workflow of this step; a step is under a nesting point
     * once, so the index is 0.
     */
    public IStepAtPath getChild(int nStepId, int nIndex) throws AustinException {
        if (0 != nIndex) {
            throw new AustinException("A step occurs once under [" + getPathAsText() + "], not at index " + nIndex);
        }
        return byIdPath(m_spt.getIdPath() + MAJOR_PATH_SEP + nStepId);
    }

    public int getRootWorkflowId() {
        return m_spt.getRootWflId();
    }

    /**
     * The workflow the step belongs to (the nested one for a step in a nest).
     */
    public IWorkflow getWorkflow() throws AustinException {
        return m_ctx.getWorkflowMgr().getWorkflowById(m_spt.getWflId());
    }

    public int getWorkflowId() {
        return m_spt.getWflId();
    }

    public IStepAtPath getMyWorkflowSuccessStep() throws AustinException {
        return getSibling(getWorkflow().getSuccessStep());
    }

    public IStepAtPath getMyWorkflowFailureStep() throws AustinException {
        return getSibling(getWorkflow().getFailureStep());
    }

    public IStepAtPath getMyWorkflowFixitStep() throws AustinException {
        return getSibling(getWorkflow().getFixitStep());
    }

    private IStepAtPath byIdPath(String sIdPath) throws AustinException {
        GenWflSptStepPath spt = GenWflSptStepPathTable.getByIdPath(m_ctx, m_ctx.getCompanyId(), m_spt.getRootWflId(),
                sIdPath);
        return (null == spt) ? null : new StepAtPath(m_ctx, spt);
    }

    public boolean equals(Object o) {
        return (o instanceof StepAtPath) && ((StepAtPath) o).getId() == getId();
    }

    public int hashCode() {
        return getId();
    }

    public String toString() {
        return toString(0);
    }

    public String toString(int nIndent) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < nIndent; i++) {
            sb.append(' ');
        }
        return sb.append("step path ").append(getId()).append(" [").append(getPathAsText()).append("] (")
                .append(getIdPath()).append(") of workflow ").append(getRootWorkflowId()).toString();
    }

    public void setContext(AustinContext ctx) {
        m_ctx = ctx;
    }
}
