package com.ibm.ccd.common.fastcollections;

import java.util.HashMap;

/**
 * A map from int keys to int values; a key never put reads as 0.
 */
public class FastIntIntHashMap {

    protected HashMap m_hm = new HashMap();

    public int get(int nKey) {
        Integer n = (Integer) m_hm.get(new Integer(nKey));
        return (null == n) ? 0 : n.intValue();
    }

    public void put(int nKey, int nValue) {
        m_hm.put(new Integer(nKey), new Integer(nValue));
    }

    public boolean containsKey(int nKey) {
        return m_hm.containsKey(new Integer(nKey));
    }

    public void clear() {
        m_hm.clear();
    }

    /**
     * Gives back the room of the entries removed so far.
     */
    public void compact() {
        m_hm = new HashMap(m_hm);
    }
}
