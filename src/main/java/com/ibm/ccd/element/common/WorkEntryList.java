/*
 * Keeps an ordered work list of one container's entries, each wrapped with a marked flag and a
 * state, and addressed by position. add clamps its index, while get and remove pass theirs
 * straight to the ArrayList and so throw on a bad position. getMarkedEntries copies the marked
 * entries of a range into an entry set. sync reads one entry again through the container, then
 * clears its mark and sets its state.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A work list of the entries of a container.
 */
public class WorkEntryList implements IWorkEntryList {

    protected AustinContext m_ctx;

    protected IContainer m_container;

    protected ArrayList m_alWorkEntries = new ArrayList();

    public WorkEntryList(AustinContext ctx, IContainer container) {
        m_ctx = ctx;
        m_container = container;
    }

    public IContainer getContainer() {
        return m_container;
    }

    public int size() {
        return m_alWorkEntries.size();
    }

    public IWorkEntry get(int nIndex) {
        return (IWorkEntry) m_alWorkEntries.get(nIndex);
    }

    public void add(int nIndex, IWorkEntry workEntry) {
        // The index is clamped into 0..size. With 3 entries, index 7 appends at position 3 and
        // index -2 inserts at the front.
        m_alWorkEntries.add(Math.max(0, Math.min(nIndex, m_alWorkEntries.size())), workEntry);
    }

    public void remove(int nIndex) {
        m_alWorkEntries.remove(nIndex);
    }

    public IEntrySet getMarkedEntries(int nStart, int nEnd) {
        final ArrayList alEntries = new ArrayList();
        // The range is clamped. With 4 entries, nStart -1 and nEnd 10 scan positions 0 to 3, and
        // an nEnd not above nStart gives an empty set.
        for (int i = Math.max(0, nStart); i < Math.min(nEnd, m_alWorkEntries.size()); i++) {
            if (get(i).isMarked()) {
                alEntries.add(get(i).getEntry());
            }
        }
        // The set reads a list gathered now, so later adds, removes or re-marks in the work list
        // do not change it.
        return new IEntrySet() {
            public IContainer getContainer() {
                return m_container;
            }

            public int getSize() {
                return alEntries.size();
            }

            public Iterator getIterator() {
                return alEntries.iterator();
            }

            public int[] getEntryIds() {
                int[] an = new int[alEntries.size()];
                for (int i = 0; i < an.length; i++) {
                    an[i] = ((IEntry) alEntries.get(i)).getId();
                }
                return an;
            }
        };
    }

    public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state) {
        MultiTypeList mtl = new MultiTypeList();
        for (int i = 0; i < m_alWorkEntries.size(); i++) {
            // States are compared with ==, so they match only when both are the same enum
            // instance.
            if (get(i).getState() == state) {
                mtl.addInt(i);
            }
        }
        return mtl;
    }

    public void sync(int nIndex) throws AustinException {
        IWorkEntry workEntry = get(nIndex);
        Iterator it = m_container.getEntrySet(new int[] { workEntry.getEntry().getId() }).getIterator();
        // An empty iterator means the container holds no saved entry with this id. The work entry
        // is then left untouched.
        if (!it.hasNext()) {
            throw new AustinException("Entry " + workEntry.getEntry().getId() + " is not in the database");
        }
        // The held entry is swapped for the freshly read one before the mark is cleared and the
        // state becomes DB_SYNC.
        workEntry.setEntry((IEntry) it.next());
        workEntry.setMarked(Boolean.FALSE);
        workEntry.setState(WorkEntryStateEnum.DB_SYNC_ENUM);
    }
}
