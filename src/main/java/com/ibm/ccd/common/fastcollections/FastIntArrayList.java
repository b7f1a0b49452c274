/*
 * Keeps ints in the order they were added, in a backing array whose first m_nSize slots are in
 * use. add doubles the array when it is full, and get, contains, toNativeArray and toString read
 * only those used slots.
 */
package com.ibm.ccd.common.fastcollections;

/**
 * A growing list of ints kept in an int array.
 */
public class FastIntArrayList {

    protected int[] m_an;

    protected int m_nSize = 0;

    public FastIntArrayList() {
        this(10);
    }

    public FastIntArrayList(int nCapacity) {
        // A capacity of zero or less is raised to 1, so the doubling in add always grows the
        // array; 0 * 2 would stay 0.
        m_an = new int[Math.max(1, nCapacity)];
    }

    public void add(int n) {
        if (m_nSize == m_an.length) {
            // When the array is full it doubles and the used slots are copied across; e.g.
            // capacity 10 with 10 ints, the 11th add copies them into a new array of 20.
            int[] an = new int[m_an.length * 2];
            System.arraycopy(m_an, 0, an, 0, m_nSize);
            m_an = an;
        }
        m_an[m_nSize++] = n;
    }

    public int get(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nSize) {
            throw new IndexOutOfBoundsException("Index " + nIndex + " of " + m_nSize);
        }
        return m_an[nIndex];
    }

    public int size() {
        return m_nSize;
    }

    public boolean contains(int n) {
        for (int i = 0; i < m_nSize; i++) {
            if (m_an[i] == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives a copy exactly m_nSize long, so later adds do not show in the returned array.
     */
    public int[] toNativeArray() {
        int[] an = new int[m_nSize];
        System.arraycopy(m_an, 0, an, 0, m_nSize);
        return an;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < m_nSize; i++) {
            sb.append(i > 0 ? "," : "").append(m_an[i]);
        }
        return sb.append("]").toString();
    }
}
