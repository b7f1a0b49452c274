package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements the getPipeDelimitedCSVRepresentation interpreter operation which accepts an IEntry object.
 * It will return a pipe-delimited CSV representation of the entry
 */
public class GenGetPipeDelimitedCSVRepresentationOperation extends COperation {
    
    /**
     * Operation that yields the IEntry. It is evaluated afresh on each _invoke.
     */
    protected IOperation m_iopEntry = null;

    /**
     * Only the first argument is used. An empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        // initialize before _invoke() call
        m_iopEntry = (IOperation)args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // actual invoking here
        IEntry entry = m_iopEntry != null ? (IEntry)(m_iopEntry.invoke(hmContext)) : null;
        
        
                        // A null entry throws NullPointerException here. A non-IEntry result fails
                        // at the cast above.
        return entry.getPipeDelimitedCSVRepresentation();
    }
    
}
