/*
 * Pairs an id with a name. getNames turns a list of IdNames into a list of their names, and
 * toString gives the name, so an instance shows by its name.
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An object's id with its name.
 */
public class IdName {

    protected int m_nId;

    protected String m_sName;

    public IdName(int nId, String sName) {
        m_nId = nId;
        m_sName = sName;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    /**
     * The names of the IdNames, in their order.
     */
    public static List getNames(List lIdNames) {
        ArrayList al = new ArrayList();
        for (Iterator it = lIdNames.iterator(); it.hasNext();) {
            // Each element is cast to IdName, so any other element type throws ClassCastException.
            al.add(((IdName) it.next()).getName());
        }
        return al;
    }

    public String toString() {
        return m_sName;
    }
}
