package com.ibm.ccd.element.common;

/**
 * An attribute group as a view or an access privilege holds it: its id and whether its
 * attributes are editable ('E') or only viewable ('V').
 */
public class AttrGroupHolder {

    protected int m_nAttrGroupId;

    protected char m_cViewable = 'E';

    public AttrGroupHolder(int nAttrGroupId) {
        m_nAttrGroupId = nAttrGroupId;
    }

    public int getAttrGroupId() {
        return m_nAttrGroupId;
    }

    public char getViewable() {
        return m_cViewable;
    }

    public void setViewable(char cViewable) {
        m_cViewable = cViewable;
    }

    public String toString() {
        return m_nAttrGroupId + ":" + m_cViewable;
    }
}
