package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;

/**
 * A check of one attribute occurrence of an entry.
 */
public interface IEntryValidator {

    public boolean isValid(EntryNode entryNode);

    /**
     * Why the last isValid failed, or null when it passed.
     */
    public ValidationError getValidationError();
}
