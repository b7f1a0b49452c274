package com.ibm.ccd.element.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The validation errors of an entry by its entry nodes.
 */
public class EntryNodeValidationErrors {

    protected List m_alErrs;

    public EntryNodeValidationErrors(List alErrs) {
        m_alErrs = alErrs;
    }

    /**
     * The ValidationErrors of the entry node (none: empty).
     */
    public List getErrorsFor(EntryNode en) {
        ArrayList al = new ArrayList();
        for (Iterator it = m_alErrs.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof ValidationError && null != en && en == ((ValidationError) o).getEntryNode()) {
                al.add(o);
            }
        }
        return al;
    }
}
