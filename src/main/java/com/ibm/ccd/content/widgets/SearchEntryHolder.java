package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.common.CategorizationSearchCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Holds a search of the entries of a container (of the work list's collaboration area step when
 * it has one): a search entry whose values are its criteria (matched as PROPERTY_MATCH says:
 * contains, starts or exact, ignoring case, "*" for any text) and criteria on categories. The
 * entries found become the work list's, shown in the multi edit.
 */
public class SearchEntryHolder extends WorkEntryHolder {

    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");

    /**
     * Changes each time the criteria are cleared.
     */
    public static final IPropertyName PROPERTY_CRITERIA_CLEARED = new PropertyName("criteriaCleared");

    public static final IPropertyName PROPERTY_MATCH = new PropertyName("match");

    /**
     * How many entries the last search found (-1: none done).
     */
    public static final IPropertyName PROPERTY_RESULT_COUNT = new PropertyName("resultCount");

    protected ArrayList m_alCriteria = new ArrayList();

    protected int m_nCleared = 0;

    protected void _init() {
        super._init();
        setProperty(PROPERTY_MATCH, "contains");
        setProperty(PROPERTY_RESULT_COUNT, -1);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        if (pn.equals(PROPERTY_CONTAINER)) {
            newSearchEntry();
        }
        else {
            super._setProperty(pn, oValue, f);
        }
    }

    protected void newSearchEntry() {
        IContainer c = getContainer();
        setProperty(PROPERTY_WORKENTRY, (c instanceof ICatalog) ? new WorkEntry(((ICatalog) c).newItem(false, false)) : null);
    }

    public IContainer getContainer() {
        return (IContainer) getProperty(PROPERTY_CONTAINER);
    }

    public void addCriteria(CategorizationSearchCriteria criteria) {
        m_alCriteria.add(criteria);
    }

    /**
     * A new search entry, and the criteria emptied.
     */
    public void clear() {
        newSearchEntry();
        for (Iterator it = m_alCriteria.iterator(); it.hasNext();) {
            ((CategorizationSearchCriteria) it.next()).clear();
        }
        setProperty(PROPERTY_RESULT_COUNT, -1);
        setProperty(PROPERTY_CRITERIA_CLEARED, ++m_nCleared);
    }

    /**
     * The entries searched: those of the step of the work list's collaboration area, else the
     * container's.
     */
    protected Iterator getCandidates() {
        WorkListHolder wlh = getWorkListHolder();
        if (wlh instanceof WorkflowWorkListHolder && null != ((WorkflowWorkListHolder) wlh).getWorkflowStep()) {
            ICollaborationArea ca = ((WorkflowWorkListHolder) wlh).getCollaborationArea();
            return ca.getAllEntriesInStep(((WorkflowWorkListHolder) wlh).getWorkflowStep()).getIterator();
        }
        IContainer c = getContainer();
        return (c instanceof ICatalog) ? ((ICatalog) c).getItemSet(true).getIterator() : new ArrayList().iterator();
    }

    /**
     * Makes the entries matching the criteria the work list's, and shows them in the multi edit.
     */
    public int search() throws AustinException {
        IEntry searchEntry = getEntry();
        ArrayList alPatterns = new ArrayList();
        for (Iterator it = (null == searchEntry) ? new ArrayList().iterator() : searchEntry.getOrderedAttributePathList().iterator(); it.hasNext();) {
            String sPath = (String) it.next();
            AttrValue v = searchEntry.getAttributeValueUsingPath(sPath);
            String s = (null == v || null == v.getValue()) ? "" : v.getValueString().trim();
            if (s.length() > 0) {
                alPatterns.add(new Object[] { sPath, pattern(s) });
            }
        }
        ArrayList alFound = new ArrayList();
        for (Iterator it = getCandidates(); it.hasNext();) {
            IEntry entry = (IEntry) it.next();
            boolean bMatch = true;
            for (int i = 0; bMatch && i < alPatterns.size(); i++) {
                Object[] ao = (Object[]) alPatterns.get(i);
                AttrValue v = entry.getAttributeValueUsingPath((String) ao[0]);
                bMatch = null != v && null != v.getValue() && ((Pattern) ao[1]).matcher(v.getValueString()).matches();
            }
            for (int i = 0; bMatch && i < m_alCriteria.size(); i++) {
                bMatch = ((CategorizationSearchCriteria) m_alCriteria.get(i)).matches(entry);
            }
            if (bMatch) {
                alFound.add((entry.getContainer() instanceof ICatalog) ? ((ICatalog) entry.getContainer()).getItemById(entry.getId()) : entry);
            }
        }
        WorkListHolder wlh = getWorkListHolder();
        if (null != wlh) {
            wlh.setEntries((null == getContainer()) ? wlh.getContainer() : getContainer(), alFound);
            wlh.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, 0);
            wlh.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
        }
        setProperty(PROPERTY_RESULT_COUNT, alFound.size());
        return alFound.size();
    }

    protected Pattern pattern(String sValue) {
        String sMatch = getPropertyAsString(PROPERTY_MATCH);
        String s = Pattern.quote(sValue).replace("*", "\\E.*\\Q");
        return Pattern.compile(sMatch.equals("exact") ? s : sMatch.equals("starts") ? s + ".*" : ".*" + s + ".*",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }
}
