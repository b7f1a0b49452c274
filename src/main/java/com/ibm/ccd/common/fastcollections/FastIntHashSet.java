/*
 * Boxes each int as an Integer in a java.util.HashSet, so add gives false for an int already
 * present and contains matches by value.
 */
package com.ibm.ccd.common.fastcollections;

import java.util.HashSet;

/**
 * A set of ints.
 */
public class FastIntHashSet {

    protected HashSet m_hs;

    public FastIntHashSet() {
        this(16);
    }

    public FastIntHashSet(int nCapacity) {
        // The initial capacity is twice the request, but at least 16; e.g. 5 gives 16 and 20 gives
        // 40.
        m_hs = new HashSet(Math.max(16, nCapacity * 2));
    }

    public boolean add(int n) {
        return m_hs.add(new Integer(n));
    }

    public boolean contains(int n) {
        return m_hs.contains(new Integer(n));
    }

    public int size() {
        return m_hs.size();
    }
}
