/*
 * Serves ranges of a fixed id array, clamped so any start and end give a valid, possibly empty,
 * copy.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * The ids of a set of entries, held in an array.
 */
public class ArrayIdSource implements IIdSource {

    protected int[] m_anIds;

    public ArrayIdSource(int[] anIds) {
        // The array is kept, not copied, so later writes to the caller's array show through.
        m_anIds = (null == anIds) ? new int[0] : anIds;
    }

    public int[] getIds(int nStart, int nEnd) {
        // With 5 ids, getIds(3, 10) copies ids 3 and 4, and getIds(7, 2) returns an empty array.
        int nFrom = Math.max(0, Math.min(nStart, m_anIds.length));
        int[] an = new int[Math.max(0, Math.min(nEnd, m_anIds.length) - nFrom)];
        System.arraycopy(m_anIds, nFrom, an, 0, an.length);
        return an;
    }

    public int size() {
        return m_anIds.length;
    }
}
