package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntry;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntryTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the workflow events share: the entries of a collaboration area an event is about, its
 * source, destination and prior step paths, comment and exit value (with each entry's exit
 * value), the outcome of each entry (posted to the event's entry rows), its rows for the engine,
 * and the running of a step's script functions. process does the event's work.
 */
public abstract class AbstractWorkflowEvent implements IWorkflowEvent {

    protected static Logger logger = Logger.getLogger(AbstractWorkflowEvent.class.getName());

    protected AustinContext m_ctx = null;

    protected ICollaborationArea m_collaborationArea;

    protected int[] m_anEntryIds;

    protected String m_sComment = "";

    protected IStepAtPath m_sourceStepAtPath = null;

    protected IStepAtPath m_destinationStepAtPath = null;

    protected IStepAtPath m_priorStepAtPath = null;

    protected String m_exitValue = null;

    protected FastIntObjectHashMap m_hmEntryIdToExitValue = new FastIntObjectHashMap();

    protected ColAreaEventTypeEnum m_eventType = null;

    protected GenWflWfeWorkflowEvent m_db = null;

    protected int m_nUserId;

    protected FastIntObjectHashMap m_hmLocalStatus = new FastIntObjectHashMap();

    protected boolean m_bProcessSynchronously = false;

    protected HashMap m_hmAttributesForLogging = new HashMap();

    protected AbstractWorkflowEvent(ICollaborationArea collArea, int[] anEntryIds, IStepAtPath sourceStepAtPath) {
        this(collArea, anEntryIds, "", sourceStepAtPath, null, null);
    }

    protected AbstractWorkflowEvent(ICollaborationArea collArea, int[] anEntryIds, String sComment,
            IStepAtPath sourceStepAtPath) {
        this(collArea, anEntryIds, sComment, sourceStepAtPath, null, null);
    }

    protected AbstractWorkflowEvent(ICollaborationArea collArea, int[] anEntryIds, String sComment,
            IStepAtPath sourceStepAtPath, IStepAtPath destinationStepAtPath, IStepAtPath priorStepAtPath) {
        m_collaborationArea = collArea;
        m_anEntryIds = anEntryIds;
        m_sComment = (null == sComment) ? "" : sComment;
        m_sourceStepAtPath = sourceStepAtPath;
        m_destinationStepAtPath = destinationStepAtPath;
        m_priorStepAtPath = priorStepAtPath;
        m_nUserId = (null == collArea || null == collArea.getContext()) ? -1 : collArea.getContext().getUserId();
    }

    /**
     * Does the event's work in the context; the status the engine stores.
     */
    public abstract WorkflowEventStatusEnum process(AustinContext ctx) throws AustinException;

    public ColAreaEventTypeEnum getEventType() {
        return m_eventType;
    }

    public void setEventType(ColAreaEventTypeEnum eventType) {
        m_eventType = eventType;
    }

    public int[] getEntryIds() {
        return m_anEntryIds;
    }

    public void setEntryIds(int[] anEntryIds) {
        m_anEntryIds = anEntryIds;
    }

    public ICollaborationArea getCollaborationArea() {
        return m_collaborationArea;
    }

    public IStepAtPath getSourceStepAtPath() {
        return m_sourceStepAtPath;
    }

    public IStepAtPath getDestinationStepAtPath() {
        return m_destinationStepAtPath;
    }

    public IStepAtPath getPriorStepAtPath() {
        return m_priorStepAtPath;
    }

    public void setPriorStepAtPath(IStepAtPath atPath) {
        m_priorStepAtPath = atPath;
    }

    public AustinContext getContext() {
        return (null != m_ctx) ? m_ctx : m_collaborationArea.getContext();
    }

    /**
     * Makes the event (and its step paths) work in the context.
     */
    public void setContext(AustinContext ctx) {
        m_ctx = ctx;
        IStepAtPath[] a = { m_sourceStepAtPath, m_destinationStepAtPath, m_priorStepAtPath };
        for (int i = 0; i < a.length; i++) {
            if (null != a[i]) {
                a[i].setContext(ctx);
            }
        }
    }

    public String getComment() {
        return m_sComment;
    }

    public void setComment(String sComment) {
        m_sComment = (null == sComment) ? "" : sComment;
    }

    public String getExitValue() {
        return m_exitValue;
    }

    public void setExitValue(String sExitValue) {
        m_exitValue = sExitValue;
    }

    public HashMap getAttributesForLogging() {
        return new HashMap(m_hmAttributesForLogging);
    }

    /**
     * Adds the comment, and the special exit value as EXIT_VALUE; returns the source step path's
     * text ("" for none).
     */
    public String tweakAttributesForLogging(HashMap hm, String sSpecialExitChar) throws AustinException {
        String sPath = tweakAttributesForLogging(hm);
        if (null != sSpecialExitChar) {
            ArrayList al = new ArrayList();
            al.add(sSpecialExitChar);
            hm.put(EXIT_VALUE_KEY, al);
        }
        return sPath;
    }

    public String tweakAttributesForLogging(HashMap hm) throws AustinException {
        if (m_sComment.length() > 0) {
            ArrayList al = new ArrayList();
            al.add(m_sComment);
            hm.put(COMMENT_KEY, al);
        }
        return (null == m_sourceStepAtPath) ? "" : m_sourceStepAtPath.getPathAsText();
    }

    /**
     * @throws AustinException for an event without collaboration area or entries, a begin step
     *         event without destination, or an end step event without source step or with an
     *         exit value its step lacks
     */
    public boolean validateParams() throws AustinException {
        if (null == m_collaborationArea) {
            throw new AustinException("A workflow event needs a collaboration area");
        }
        if (null == m_anEntryIds) {
            throw new AustinException("A workflow event needs entries");
        }
        if (ColAreaEventTypeEnum.BEGINSTEP_ENUM == m_eventType && null == m_destinationStepAtPath) {
            throw new AustinException("Entries need a step to go into");
        }
        if (ColAreaEventTypeEnum.ENDSTEP_ENUM == m_eventType) {
            if (null == m_sourceStepAtPath) {
                throw new AustinException("Entries need a step to leave");
            }
            IWorkflowStep step = m_sourceStepAtPath.getStep();
            if (null == m_exitValue || !(step.getExitValues().contains(m_exitValue)
                    || WorkflowStepExitValueEnum.TIMEOUT_ENUM.db.equals(m_exitValue)
                    || WorkflowStepExitValueEnum.FIXIT_ENUM.db.equals(m_exitValue))) {
                throw new AustinException("Step [" + m_sourceStepAtPath.getPathAsText() + "] has no exit value ["
                        + m_exitValue + "]");
            }
        }
        return true;
    }

    /**
     * The rows that store the event for the engine: the event (status NEW, under a new id) and
     * its entries.
     */
    public Object[] createGenDbObjectsForPersistence(AustinContext tempCtx) {
        GenWflWfeWorkflowEvent wfe = new GenWflWfeWorkflowEvent();
        wfe.setId(GenWflWfeWorkflowEventTable.getSequence(tempCtx));
        wfe.setCmpId(tempCtx.getCompanyId());
        wfe.setEventType(m_eventType.db);
        wfe.setCollaborationAreaId(m_collaborationArea.getId());
        wfe.setSourceStepAtPathId((null == m_sourceStepAtPath) ? -1 : m_sourceStepAtPath.getId());
        wfe.setDestStepAtPathIds((null == m_destinationStepAtPath) ? "" : m_destinationStepAtPath.getId() + "");
        wfe.setPriorStepAtPathId((null == m_priorStepAtPath) ? -1 : m_priorStepAtPath.getId());
        wfe.setExitValue(m_exitValue);
        wfe.setComment(m_sComment);
        wfe.setUserId(getUserId());
        wfe.setEventStatus(WorkflowEventStatusEnum.NEW_ENUM.db);
        wfe.setPostTime(new Date());
        GenWflWeeWorkflowEventEntry[] aWee = new GenWflWeeWorkflowEventEntry[m_anEntryIds.length];
        for (int i = 0; i < m_anEntryIds.length; i++) {
            aWee[i] = new GenWflWeeWorkflowEventEntry(tempCtx.getCompanyId(), wfe.getId(), m_anEntryIds[i], null);
        }
        return new Object[] { wfe, aWee };
    }

    public int getId() {
        return (null == m_db) ? -1 : m_db.getId();
    }

    public void setDb(GenWflWfeWorkflowEvent eventDb) {
        m_db = eventDb;
    }

    public GenWflWfeWorkflowEvent getDb() {
        return m_db;
    }

    /**
     * The user the event acts for: the one who posted it.
     */
    public int getUserId() {
        return (null != m_db) ? m_db.getUserId() : m_nUserId;
    }

    public boolean isProcessSynchronously() {
        return m_bProcessSynchronously;
    }

    /**
     * Processes the event here and gives each entry's outcome (the WorkEntryStateEnum db name) by
     * its primary key; bRefreshContext drops the context's cached collaboration areas.
     */
    public Map processSynchronouslyAndReturnStatusByPk(AustinContext ctx, boolean bRefreshContext) {
        FastIntObjectHashMap hmByEntryId = processSynchronouslyAndReturnStatusByEntryId(ctx);
        if (bRefreshContext) {
            ctx.getWorkflowMgr().clearCollaborationAreaCache();
        }
        FastIntObjectHashMap hmPks = AbstractEntrySet.getPrimaryKeysForIds(ctx, getContainerForEntryIds(),
                hmByEntryId.keys());
        LinkedHashMap hm = new LinkedHashMap();
        int[] anIds = hmByEntryId.keys();
        for (int i = 0; i < anIds.length; i++) {
            Object pk = hmPks.get(anIds[i]);
            hm.put((null == pk) ? anIds[i] + "" : pk, ((WorkEntryStateEnum) hmByEntryId.get(anIds[i])).db);
        }
        return hm;
    }

    /**
     * Processes the event here and gives each entry's outcome (WorkEntryStateEnum) by its id.
     */
    public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId(AustinContext ctx) {
        m_bProcessSynchronously = true;
        process(ctx);
        return m_hmLocalStatus;
    }

    public FastIntObjectHashMap getLocalStatus() {
        return m_hmLocalStatus;
    }

    /**
     * Records the outcome of the entry, in the event's entry row too once it is stored.
     */
    protected void postEntryStatus(int nEntryId, WorkEntryStateEnum state) {
        m_hmLocalStatus.put(nEntryId, state);
        if (null != m_db) {
            GenWflWeeWorkflowEventEntryTable.updateStatus(getContext(), m_db.getId(), nEntryId, state.db);
        }
    }

    /**
     * The container the event's entry ids are of: the collaboration area's.
     */
    protected IContainer getContainerForEntryIds() {
        return m_collaborationArea.getContainer();
    }

    /**
     * The container of the event's entries (for the history of their primary keys).
     */
    public IContainer getEntriesContainer() {
        return getContainerForEntryIds();
    }

    protected IEntrySet getEntrySet(AustinContext ctx, IContainer container, int[] anEntryIds) {
        return AbstractEntrySet.getEntrySet(ctx, container, anEntryIds);
    }

    /**
     * Whether the area still holds all the entries at the step path (an event of entries that
     * left meanwhile is not processed).
     */
    protected boolean shouldProcessEvent(ICollaborationArea ca, IStepAtPath stepAtPath) throws AustinException {
        if (!shouldProcessEvent(ca)) {
            return false;
        }
        if (null == stepAtPath) {
            return true;
        }
        AustinContext ctx = getContext();
        for (int i = 0; i < m_anEntryIds.length; i++) {
            if (null == com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx,
                    ctx.getCompanyId(), ca.getId(), stepAtPath.getId(), m_anEntryIds[i])) {
                logger.error("Entry " + m_anEntryIds[i] + " is not at step [" + stepAtPath.getPathAsText()
                        + "] of collaboration area [" + ca.getName() + "]: " + this + " not processed");
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the area still exists.
     */
    protected boolean shouldProcessEvent(ICollaborationArea ca) throws AustinException {
        AustinContext ctx = getContext();
        return null != ca
                && null != com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(),
                        ca.getId());
    }

    /**
     * Gives every entry the event's exit value.
     */
    protected void setInitialExitValueMappings() {
        m_hmEntryIdToExitValue = new FastIntObjectHashMap();
        for (int i = 0; (null != m_anEntryIds) && (i < m_anEntryIds.length); i++) {
            m_hmEntryIdToExitValue.put(m_anEntryIds[i], m_exitValue);
        }
    }

    protected static void setAllExitValuesToSameValue(FastIntObjectHashMap hm, int[] anEntryIds, String sExitValue) {
        for (int i = 0; i < anEntryIds.length; i++) {
            hm.put(anEntryIds[i], sExitValue);
        }
    }

    /**
     * The entries in one list per exit value, the step's exit values first (in their order, empty
     * lists kept), then one per other value an entry was given.
     */
    protected FastIntArrayList[] partitionEntriesByExitValue(ArrayList alExitValues) {
        LinkedHashMap hm = new LinkedHashMap();
        for (int i = 0; i < alExitValues.size(); i++) {
            hm.put(alExitValues.get(i), new FastIntArrayList());
        }
        for (int i = 0; i < m_anEntryIds.length; i++) {
            Object sExitValue = m_hmEntryIdToExitValue.get(m_anEntryIds[i]);
            FastIntArrayList al = (FastIntArrayList) hm.get(sExitValue);
            if (null == al) {
                hm.put(sExitValue, al = new FastIntArrayList());
            }
            al.add(m_anEntryIds[i]);
        }
        return (FastIntArrayList[]) hm.values().toArray(new FastIntArrayList[hm.size()]);
    }

    /**
     * Calls the function (IN, OUT or TIMEOUT) of the step's script, if it has one, with the
     * collaboration area and the event's entries (items also as the items forEachCtgItem goes
     * through); the script sees the step path and the entries' exit values, which setExitValue
     * changes.
     */
    protected void runScriptFunction(IWorkflowStep step, String sFunction, String sStepPath,
            FastIntObjectHashMap hmEntryIdToExitValue) throws AustinException {
        AustinContext ctx = getContext();
        IDoc doc = ctx.getDocStoreMgr().get(step.getScriptPath(), false);
        if (null == doc) {
            throw new AustinException("Step [" + sStepPath + "] has no script at [" + step.getScriptPath() + "]");
        }
        Script script = Script.getScript(ctx, doc.getContentReader());
        if (!script.hasFunction(sFunction)) {
            return;
        }
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.EXIT_VALUES_ENUM.db, hmEntryIdToExitValue);
        hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, sStepPath);
        hmContext.put(ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db, m_collaborationArea);
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err, true));
        IEntrySet entrySet = getEntrySet(ctx, getContainerForEntryIds(), m_anEntryIds);
        if (entrySet instanceof com.ibm.ccd.content.interfaces.IItemSet) {
            hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, new com.ibm.ccd.content.interfaces.IItemSet[] {
                    (com.ibm.ccd.content.interfaces.IItemSet) entrySet });
        }
        ArrayList alArgs = new ArrayList();
        alArgs.add(m_collaborationArea);
        alArgs.add(entrySet);
        script.runFunction(ctx, hmContext, sFunction, alArgs);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer().append(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1))
                .append("[id ").append(getId()).append(", area ")
                .append((null == m_collaborationArea) ? null : m_collaborationArea.getName()).append(", entries ");
        for (int i = 0; (null != m_anEntryIds) && (i < m_anEntryIds.length); i++) {
            sb.append(i > 0 ? "," : "").append(m_anEntryIds[i]);
        }
        sb.append(", from ").append((null == m_sourceStepAtPath) ? null : m_sourceStepAtPath.getPathAsText());
        sb.append(", to ").append((null == m_destinationStepAtPath) ? null : m_destinationStepAtPath.getPathAsText());
        return sb.append(", exit ").append(m_exitValue).append("]").toString();
    }
}
