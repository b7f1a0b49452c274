package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;

/**
 * An entry of a work list. A new one is marked (its entry is to be saved); a dirty one becomes
 * marked.
 */
public class WorkEntry implements IWorkEntry {

    protected IEntry m_entry;

    protected boolean m_bMarkedNew;

    protected boolean m_bMarked;

    protected boolean m_bDirty = false;

    protected WorkEntryStateEnum m_state = null;

    public WorkEntry(IEntry entry) {
        this(entry, false);
    }

    public WorkEntry(IEntry entry, boolean bMarkAsNew) {
        m_entry = entry;
        m_bMarkedNew = bMarkAsNew;
        m_bMarked = bMarkAsNew;
        m_state = bMarkAsNew ? WorkEntryStateEnum.NEW_ENUM : null;
    }

    public IEntry getEntry() {
        return m_entry;
    }

    public void setEntry(IEntry entry) {
        m_entry = entry;
    }

    public WorkEntryStateEnum getState() {
        return m_state;
    }

    public void setState(WorkEntryStateEnum state) {
        m_state = state;
    }

    public boolean isMarked() {
        return m_bMarked;
    }

    public void setMarked(Boolean bMarked) {
        m_bMarked = Boolean.TRUE.equals(bMarked);
    }

    public boolean isMarkedNew() {
        return m_bMarkedNew;
    }

    public void markEntryDirty() {
        m_bDirty = true;
        m_bMarked = true;
    }

    public boolean isDirty() {
        return m_bDirty;
    }

    public String toString() {
        return "work entry " + m_entry.getId() + (m_bMarked ? " marked" : "") + (m_bMarkedNew ? " new" : "")
                + (m_bDirty ? " dirty" : "") + ((null == m_state) ? "" : " " + m_state.db);
    }
}
