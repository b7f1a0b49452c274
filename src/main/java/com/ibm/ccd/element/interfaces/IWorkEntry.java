package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryNodeValidationErrors;
import java.util.List;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;

/**
 * An entry being worked on in a work list: whether it is marked (to be saved), new, or changed
 * (dirty), and the outcome of the last work done on it (its state).
 */
public interface IWorkEntry {

    public IEntry getEntry();

    public void setEntry(IEntry entry);

    public WorkEntryStateEnum getState();

    public void setState(WorkEntryStateEnum state);

    public boolean isMarked();

    public void setMarked(Boolean bMarked);

    public boolean isMarkedNew();

    /**
     * Marks the entry as changed, and so to be saved.
     */
    public void markEntryDirty();

    public boolean isDirty();

    // Validation errors of the last save

    /**
     * The ValidationErrors of the entry's last save (none: empty).
     */
    public List getValidationErrs();

    public void setValidationErrs(List alErrs);

    /**
     * The same by entry node.
     */
    public EntryNodeValidationErrors getValidationErrors();
}
