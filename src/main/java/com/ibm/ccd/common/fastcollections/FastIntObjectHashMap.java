package com.ibm.ccd.common.fastcollections;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A map from int keys to objects, in the order the keys were first put.
 */
public class FastIntObjectHashMap {

    protected LinkedHashMap m_hm = new LinkedHashMap();

    public Object get(int nKey) {
        return m_hm.get(new Integer(nKey));
    }

    public Object put(int nKey, Object o) {
        return m_hm.put(new Integer(nKey), o);
    }

    public int size() {
        return m_hm.size();
    }

    public int[] keys() {
        int[] an = new int[m_hm.size()];
        int i = 0;
        for (Iterator it = m_hm.keySet().iterator(); it.hasNext();) {
            an[i++] = ((Integer) it.next()).intValue();
        }
        return an;
    }

    /**
     * The entries (Map.Entry with Integer keys).
     */
    public Set entrySet() {
        return m_hm.entrySet();
    }
}
