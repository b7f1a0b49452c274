package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.dbutils.DataAccessForStatus;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The workflows and collaboration areas of a context's company (ctx.getWorkflowMgr()), cached
 * for the context, and the posting of workflow events: a posted event waits in the database for
 * the workflow engine, which the first manager of the process starts.
 */
public class WorkflowMgr implements IWorkflowMgr {

    private static Logger logger = Logger.getLogger(WorkflowMgr.class.getName());

    protected AustinContext m_ctx;

    protected HashMap m_hmWorkflows = new HashMap();

    protected HashMap m_hmAreasByName = new HashMap();

    /**
     * The first id of the events the context posted since it last waited for them, -1 for none.
     */
    protected int m_nFirstPostedEventId = -1;

    public WorkflowMgr(AustinContext ctx) {
        m_ctx = ctx;
        WorkflowEngine.start();
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    /**
     * Whether the user of the name is one of the performers (WorkflowPerformer), or has the role
     * of one.
     */
    public boolean isUserPermissioned(String sUserName, ArrayList alPerformers) {
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(m_ctx, sUserName, m_ctx.getCompanyId());
        return (null != user) && isUserPermissioned(user.getUserId(), -1, alPerformers);
    }

    /**
     * Whether the user of the id is one of the performers, or has the role of one; with no
     * performers given, those of the step of the id.
     */
    public boolean isUserPermissioned(int nUserId, int nStepId, ArrayList alPerformers) {
        if (null == alPerformers) {
            IWorkflowStep step = getStepById(nStepId);
            alPerformers = (null == step) ? new ArrayList() : step.getPerformers();
        }
        GenSecRolRole[] aRoles = null;
        for (int i = 0; i < alPerformers.size(); i++) {
            WorkflowPerformer p = (WorkflowPerformer) alPerformers.get(i);
            if (WorkflowPerformerTypeEnum.USER_ENUM == p.getType() && p.getId() == nUserId) {
                return true;
            }
            if (WorkflowPerformerTypeEnum.ROLE_ENUM == p.getType()) {
                if (null == aRoles) {
                    aRoles = GenSecRolRoleTable.getByUser(m_ctx, nUserId);
                }
                for (int j = 0; j < aRoles.length; j++) {
                    if (aRoles[j].getRoleId() == p.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private IWorkflowStep getStepById(int nStepId) {
        String[][] as = m_ctx.getDBContext().executeQuery("SELECT wst_wfd_id FROM twfl_wst_workflow_step WHERE wst_id = ?"
                + " AND wst_cmp_id = ?", new Object[] { new Integer(nStepId), new Integer(m_ctx.getCompanyId()) });
        Workflow wfl = (as.length == 0) ? null : (Workflow) getWorkflowById(Integer.parseInt(as[0][0]));
        return (null == wfl) ? null : wfl.getStepById(nStepId);
    }

    /**
     * Whether the role of the name is one of the performers.
     */
    public boolean isRolePermissioned(String sRoleName, ArrayList alPerformers) {
        GenSecRolRole role = GenSecRolRoleTable.getByRoleName(m_ctx, sRoleName, m_ctx.getCompanyId());
        for (int i = 0; (null != role) && (null != alPerformers) && (i < alPerformers.size()); i++) {
            WorkflowPerformer p = (WorkflowPerformer) alPerformers.get(i);
            if (WorkflowPerformerTypeEnum.ROLE_ENUM == p.getType() && p.getId() == role.getRoleId()) {
                return true;
            }
        }
        return false;
    }

    public IWorkflow newWorkflow() throws AustinException {
        return new Workflow(m_ctx);
    }

    /**
     * @throws AustinException for an invalid name or one a workflow has
     */
    public IWorkflow newWorkflow(String sName) throws AustinException {
        if (null != GenWflWfdWorkflowDefTable.getByName(m_ctx, m_ctx.getCompanyId(), sName)) {
            throw new AustinException("A workflow named [" + sName + "] exists already");
        }
        Workflow wfl = new Workflow(m_ctx);
        wfl.setName(sName);
        return wfl;
    }

    /**
     * @throws AustinException as newWorkflow(name), and for a null container type
     */
    public IWorkflow newWorkflow(String sName, ContainerTypeEnum containerType) throws AustinException {
        if (null == containerType) {
            throw new AustinException("A workflow needs the type of container it runs on");
        }
        IWorkflow wfl = newWorkflow(sName);
        wfl.setContainerType(containerType);
        return wfl;
    }

    public IWorkflow getWorkflowByName(String sName) {
        GenWflWfdWorkflowDef wfd = GenWflWfdWorkflowDefTable.getByName(m_ctx, m_ctx.getCompanyId(), sName);
        return (null == wfd) ? null : getWorkflowById(wfd.getId());
    }

    public IWorkflow getWorkflowById(int nId) {
        Integer key = new Integer(nId);
        IWorkflow wfl = (IWorkflow) m_hmWorkflows.get(key);
        if (null == wfl) {
            wfl = Workflow.getById(m_ctx, nId);
            if (null != wfl) {
                m_hmWorkflows.put(key, wfl);
            }
        }
        return wfl;
    }

    /**
     * Keeps the saved workflow as the context's copy of it.
     */
    public void cacheWorkflow(IWorkflow wfl) {
        m_hmWorkflows.put(new Integer(wfl.getId()), wfl);
    }

    public void delWorkflowByName(String sName) throws AustinException {
        IWorkflow wfl = getWorkflowByName(sName);
        if (null == wfl) {
            throw new AustinException("No workflow is named [" + sName + "]");
        }
        delWorkflowById(wfl.getId());
    }

    /**
     * Deletes the workflow, its steps and their paths.
     * 
     * @throws AustinException for an unknown workflow, one a collaboration area runs or one
     *         nested in another
     */
    public void delWorkflowById(int nId) throws AustinException {
        IWorkflow wfl = getWorkflowById(nId);
        if (null == wfl) {
            throw new AustinException("No workflow has the id " + nId);
        }
        if (wfl.hasCollaborationAreas()) {
            throw new AustinException("Workflow [" + wfl.getName() + "] runs collaboration areas");
        }
        if (!wfl.getNestingPoints().isEmpty()) {
            throw new AustinException("Workflow [" + wfl.getName() + "] is nested in another workflow");
        }
        Object[] aoId = new Object[] { new Integer(nId) };
        m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_spt_step_path WHERE spt_root_wfl_id = ?", aoId);
        m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_wst_workflow_step WHERE wst_wfd_id = ?", aoId);
        m_ctx.getDBContext().executeUpdate("DELETE FROM twfl_wsp_step_performer WHERE wsp_wfd_id = ?", aoId);
        GenWflWfdWorkflowDefTable.delById(m_ctx, m_ctx.getCompanyId(), nId);
        m_hmWorkflows.remove(new Integer(nId));
    }

    public ICollaborationArea newCollaborationArea() throws AustinException {
        return new CollaborationArea(m_ctx);
    }

    /**
     * A new collaboration area (saved by its toDB) of the name, running the saved workflow on
     * entries of the source container, administered by the context's user.
     * 
     * @throws AustinException for a missing argument, a name an area has, an unsaved workflow or
     *         one that runs on another type of container
     */
    public ICollaborationArea newCollaborationArea(String sName, IWorkflow wfl, IContainer cont)
            throws AustinException {
        if (null == sName || sName.trim().length() == 0) {
            throw new AustinException("A collaboration area needs a name");
        }
        if (null == wfl || wfl.isNewWfl()) {
            throw new AustinException("Collaboration area [" + sName + "] needs a saved workflow");
        }
        if (null == cont) {
            throw new AustinException("Collaboration area [" + sName + "] needs a source container");
        }
        if (!cont.getContainerType().db.equals(wfl.getContainerType())) {
            throw new AustinException("Workflow [" + wfl.getName() + "] runs on " + wfl.getContainerType()
                    + ", not on " + cont.getContainerType().db);
        }
        if (null != GenWflCoaCollaborationAreaTable.getByName(m_ctx, m_ctx.getCompanyId(), sName)) {
            throw new AustinException("A collaboration area named [" + sName + "] exists already");
        }
        CollaborationArea ca = new CollaborationArea(m_ctx, sName, wfl, cont);
        ArrayList alAdmins = new ArrayList();
        alAdmins.add(new WorkflowPerformer(m_ctx, m_ctx.getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
        ca.setAdminPerformers(alAdmins, WorkflowPerformerTypeEnum.USER_ENUM);
        return ca;
    }

    public ICollaborationArea getCollaborationAreaById(int nId) throws AustinException {
        return CollaborationArea.getById(m_ctx, nId);
    }

    public ICollaborationArea getCollaborationAreaByName(String sName) throws AustinException {
        return getCollaborationAreaByName(sName, true);
    }

    /**
     * The area of the name, or null; bCache keeps it (and takes it) from the context's cache.
     */
    public ICollaborationArea getCollaborationAreaByName(String sName, boolean bCache) throws AustinException {
        ICollaborationArea ca = bCache ? (ICollaborationArea) m_hmAreasByName.get(sName) : null;
        if (null == ca) {
            ca = CollaborationArea.getByName(m_ctx, sName);
            if (bCache && null != ca) {
                m_hmAreasByName.put(sName, ca);
            }
        }
        return ca;
    }

    public ICollaborationArea getCollaborationAreaByContainer(IContainer cont) throws AustinException {
        return CollaborationArea.getByContainer(m_ctx, cont);
    }

    public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer sourceContainer)
            throws AustinException {
        return CollaborationArea.getBySrcContainer(m_ctx, sourceContainer);
    }

    /**
     * Checks the event and stores it for the engine; returns its id (-1 when all its entries wait
     * in an event of the same kind already). Outside the web start the context waits, once its
     * transaction is committed, until the engine has processed the events it posted.
     * 
     * @throws AustinException when the event's parameters do not hold
     */
    public int postEvent(IWorkflowEvent event) throws AustinException {
        if (!event.validateParams()) {
            throw new AustinException("Workflow event not valid: " + event);
        }
        int nId = WorkflowEventPersistenceManager.saveNewWorkflowEventToDb(m_ctx, event);
        if (nId > 0) {
            if (WorkflowEngine.waitsForPostedEvents()) {
                if (m_nFirstPostedEventId < 0 || nId < m_nFirstPostedEventId) {
                    m_nFirstPostedEventId = nId;
                }
                m_ctx.getDBContext().runAfterCommit(m_waitForPostedEvents);
            }
            else if (!m_ctx.getDBContext().inTransaction()) {
                WorkflowEngine.wakeUp();
            }
        }
        return nId;
    }

    /**
     * Waits for the events posted in the transaction just committed.
     */
    protected Runnable m_waitForPostedEvents = new Runnable() {
        public void run() {
            int nFirst = m_nFirstPostedEventId;
            m_nFirstPostedEventId = -1;
            if (nFirst > 0) {
                WorkflowEngine.waitForEvents(m_ctx, nFirst);
            }
        }
    };

    /**
     * Processes the event and gives its status: in the context's transaction (it is processed
     * here) or, outside one, by the engine.
     */
    public WorkflowEventStatusEnum postEventAndWaitForEventCompletion(IWorkflowEvent event) {
        if (m_ctx.getDBContext().inTransaction()) {
            return ((AbstractWorkflowEvent) event).process(m_ctx);
        }
        int nId = postEvent(event);
        if (nId < 0) {
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }
        WorkflowEngine.waitForEvents(m_ctx, nId);
        return DataAccessForStatus.getEventStatus(nId, m_ctx);
    }

    public void uncacheCollaborationArea(ICollaborationArea area) {
        for (Iterator it = m_hmAreasByName.values().iterator(); it.hasNext();) {
            ICollaborationArea ca = (ICollaborationArea) it.next();
            if (ca == area || ca.getId() == area.getId()) {
                it.remove();
            }
        }
    }

    public void clearCollaborationAreaCache() {
        m_hmAreasByName.clear();
    }
}
