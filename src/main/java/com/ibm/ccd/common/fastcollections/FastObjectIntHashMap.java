package com.ibm.ccd.common.fastcollections;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A map from object keys to int values, in the order the keys were put; a key never put reads as
 * -1.
 */
public class FastObjectIntHashMap {

    protected LinkedHashMap m_hm = new LinkedHashMap();

    public int get(Object oKey) {
        Integer n = (Integer) m_hm.get(oKey);
        return (null == n) ? -1 : n.intValue();
    }

    public void put(Object oKey, int nValue) {
        m_hm.put(oKey, new Integer(nValue));
    }

    public boolean containsKey(Object oKey) {
        return m_hm.containsKey(oKey);
    }

    public int size() {
        return m_hm.size();
    }

    /**
     * The values, in the order their keys were put.
     */
    public int[] getValues() {
        int[] an = new int[m_hm.size()];
        int i = 0;
        for (Iterator it = m_hm.values().iterator(); it.hasNext();) {
            an[i++] = ((Integer) it.next()).intValue();
        }
        return an;
    }
}
