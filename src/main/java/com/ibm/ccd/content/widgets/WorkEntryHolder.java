package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.LockObjectEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one work entry of a work list for the widgets that show it: the entry, its state (DB_SYNC,
 * NEW, DIRTY, FAILED or PROCESSING), whether it is marked, its place in the list, and the entry
 * node to highlight ("TAB|PATH|TYPE", type 0 a search hit, 1 an error). It draws nothing.
 */
public class WorkEntryHolder extends AbstractWidget {

    public static final IPropertyName PROPERTY_WORKENTRY = new PropertyName("workEntry");

    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");

    public static final IPropertyName PROPERTY_WORKENTRY_MARKED = new PropertyName("workEntryMarked");

    public static final IPropertyName PROPERTY_ABSOLUTE_INDEX = new PropertyName("absoluteIndex");

    public static final IPropertyName PROPERTY_RELATIVE_INDEX = new PropertyName("relativeIndex");

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    public static final IPropertyName PROPERTY_HIGHLIGHTED = new PropertyName("highlighted");

    protected IWorkEntry m_workEntry;

    protected boolean m_bMultiEdit = false;

    protected void _init() {
        setProperty(PROPERTY_WORKENTRY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db);
        setProperty(PROPERTY_WORKENTRY_MARKED, false);
        setProperty(PROPERTY_ABSOLUTE_INDEX, -1);
        setProperty(PROPERTY_RELATIVE_INDEX, -1);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.equals(PROPERTY_WORKENTRY)) {
            m_workEntry = (IWorkEntry) oValue;
            refresh();
        }
        else if (pn.equals(PROPERTY_WORKENTRY_MARKED) && null != m_workEntry) {
            m_workEntry.setMarked(Boolean.valueOf(extractBoolean(oValue)));
        }
    }

    /**
     * Shows the work entry's entry, state and mark again.
     */
    public void refresh() {
        setProperty(PROPERTY_ENTRY, (null == m_workEntry) ? null : m_workEntry.getEntry());
        setProperty(PROPERTY_WORKENTRY_STATE, getState(m_workEntry));
        setProperty(PROPERTY_WORKENTRY_MARKED, null != m_workEntry && m_workEntry.isMarked());
    }

    /**
     * The state shown for a work entry.
     */
    public static String getState(IWorkEntry we) {
        if (null == we) {
            return WorkEntryStateEnum.DB_SYNC_ENUM.db;
        }
        if (we.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM || !we.getValidationErrs().isEmpty()) {
            return "FAILED";
        }
        if (we.getState() == WorkEntryStateEnum.PROCESSING_ENUM) {
            return WorkEntryStateEnum.PROCESSING_ENUM.db;
        }
        return we.isDirty() ? "DIRTY" : we.isMarkedNew() ? WorkEntryStateEnum.NEW_ENUM.db : WorkEntryStateEnum.DB_SYNC_ENUM.db;
    }

    public IWorkEntry getWorkEntry() {
        return m_workEntry;
    }

    public IEntry getEntry() {
        return (null == m_workEntry) ? null : m_workEntry.getEntry();
    }

    public WorkListHolder getWorkListHolder() {
        return (WorkListHolder) getProperty(PROPERTY_WORKLIST_HOLDER);
    }

    public void setMarked(boolean bMarked) {
        setProperty(PROPERTY_WORKENTRY_MARKED, bMarked);
    }

    /**
     * In multi edit a value that is not valid fails the entry (state FAILED, the error kept)
     * rather than the request.
     */
    public void setMultiEdit(boolean bMultiEdit) {
        m_bMultiEdit = bMultiEdit;
    }

    /**
     * Sets the value of the attribute (exact path) of the entry, which becomes dirty (and loses the
     * errors of its last save, to be checked again); a value it holds already changes nothing.
     */
    public void setEntryNodeValue(String sPath, String sValue) {
        if (isValue(sPath, sValue)) {
            return;
        }
        try {
            getEntry().setAttributeValueUsingPath(sPath, (null == sValue || sValue.length() == 0) ? null : sValue);
            m_workEntry.setValidationErrs(null);
        }
        catch (AustinException e) {
            if (!m_bMultiEdit) {
                throw e;
            }
            ArrayList alErrs = new ArrayList(m_workEntry.getValidationErrs());
            alErrs.add(new ValidationError(m_ctx, sPath + ": " + e.getMessage()));
            m_workEntry.setValidationErrs(alErrs);
        }
        m_workEntry.markEntryDirty();
        refresh();
    }

    /**
     * Whether the entry holds the value already (the same text, or the same number).
     */
    protected boolean isValue(String sPath, String sValue) {
        com.ibm.ccd.element.common.AttrValue v;
        try {
            v = getEntry().getAttributeValueUsingPath(sPath);
        }
        catch (AustinException e) {
            return false;
        }
        String sOld = (null == v || null == v.getValue()) ? "" : v.getValueString();
        String sNew = StringUtils.checkString(sValue, "");
        if (sOld.equals(sNew)) {
            return true;
        }
        try {
            return sOld.length() > 0 && sNew.length() > 0 && Double.parseDouble(sOld) == Double.parseDouble(sNew.replace(",", ""));
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Asks the widgets showing the entry to highlight the entry node of the path (in the tab of the
     * index, -1 for none), as a search hit (0) or an error (1).
     */
    public void setHighlighted(int nTabIndex, String sPath, int nType) {
        setProperty(PROPERTY_HIGHLIGHTED, nTabIndex + "|" + sPath + "|" + nType, FORCE);
    }

    private String highlighted(int nPart) {
        String[] as = getPropertyAsString(PROPERTY_HIGHLIGHTED).split("\\|", 3);
        return (as.length == 3) ? as[nPart] : null;
    }

    public int getHighlightedTabIndex() {
        return StringUtils.checkInt(highlighted(0), -1);
    }

    public String getHighlihtedEntryNodePath() {
        return highlighted(1);
    }

    public int getHighlightType() {
        return StringUtils.checkInt(highlighted(2), -1);
    }

    protected ICollaborationArea getCollaborationArea() {
        WorkListHolder wlh = getWorkListHolder();
        return (null == wlh) ? null : (ICollaborationArea) wlh.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA);
    }

    protected IStepAtPath getStep() {
        WorkListHolder wlh = getWorkListHolder();
        return (wlh instanceof WorkflowWorkListHolder) ? ((WorkflowWorkListHolder) wlh).getWorkflowStep() : null;
    }

    /**
     * Whether a reservation in the work list's collaboration area step holds the entry.
     */
    public boolean isEntryReserved() {
        ICollaborationArea ca = getCollaborationArea();
        return null != ca && null != getStep() && null != getEntry() && ca.isEntryReserved(getEntry().getId(), getStep());
    }

    /**
     * The reservation holding the entry, or null.
     */
    public GenWflCelCollEntryLock getActiveLockingInfo() {
        return isEntryReserved() ? getCollaborationArea().getEntryLockInfo(getEntry().getId(), getStep()) : null;
    }

    /**
     * Whether another thread holds the entry's master lock, or another user its reservation.
     */
    public boolean isEntryLocked() {
        return !getLockingErrs().isEmpty();
    }

    /**
     * The locks others hold on the entry (LockInfo).
     */
    public List getLockingErrs() {
        ArrayList al = new ArrayList();
        IEntry entry = getEntry();
        if (null == entry) {
            return al;
        }
        LockObjectEnum type = (entry instanceof com.ibm.ccd.content.interfaces.ICategory) ? LockObjectEnum.CATEGORY_ENUM : LockObjectEnum.ITEM_ENUM;
        if (m_ctx.getLockMgr().isMasterLocked(type, entry.getId())) {
            al.add(new LockInfo(type.db + " " + entry.getId(), -1, null));
        }
        ICollaborationArea ca = getCollaborationArea();
        if (null != ca && null != getStep() && ca.isEntryReservedByAnotherUser(entry.getId(), getStep(), m_ctx.getUserId())) {
            GenWflCelCollEntryLock lock = getActiveLockingInfo();
            al.add(new LockInfo(type.db + " " + entry.getId(), (null == lock) ? -1 : lock.getUserId(), (null == lock) ? null : lock.getTimeAcquired()));
        }
        return al;
    }

    /**
     * Whether the attribute of the path may not be changed in the entry: while it is processed,
     * locked or reserved by another user, outside the access control groups of its selection, or
     * in an attribute group the view shows only (V).
     */
    public static boolean isReadOnly(AustinContext ctx, IEntry entry, String sState, WorkListHolder wlh, ICtgView ctgView,
            ICollaborationArea ca, boolean bNew, boolean bIsEntryLocked, boolean bReservedByAnotherUser, String sNodePath) {
        if (WorkEntryStateEnum.PROCESSING_ENUM.db.equals(sState) || bIsEntryLocked || bReservedByAnotherUser
                || (null != entry && !entry.isAccessibleAfterFilteredWithSelectionACGs())) {
            return true;
        }
        if (null == ctgView || null == entry || null == sNodePath) {
            return false;
        }
        INode node = entry.getNode(sNodePath);
        for (Iterator it = ctgView.getHmAttrGroupHolder().values().iterator(); null != node && it.hasNext();) {
            AttrGroupHolder holder = (AttrGroupHolder) it.next();
            if ('V' == holder.getViewable()) {
                for (Iterator itN = AttrGroup.getSpecNodeIdSet(ctx, holder.getAttrGroupId(), AbstractContainer.CURRENT_VERSION).iterator(); itN.hasNext();) {
                    if (((SpecNodeId) itN.next()).getNodeId() == node.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void _render(Writer out) {
    }
}
