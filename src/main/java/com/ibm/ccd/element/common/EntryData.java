package com.ibm.ccd.element.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The stored values of an entry, by node id, parent order and order (the absolute orders of an
 * entry's picture), that an entry picture is built from: its own values, the values it inherits,
 * and the data sets accumulated from several sources.
 */
public class EntryData {

    /**
     * "nodeId_parentOrder_order" to AttrValue
     */
    protected HashMap m_hmValues = new HashMap();

    /**
     * "nodeId_parentOrder_order" to InheritanceValue
     */
    protected HashMap m_hmInherited = new HashMap();

    /**
     * "nodeId_parentOrder" to Integer, the number of occurrences
     */
    protected HashMap m_hmCounts = new HashMap();

    protected ArrayList m_alAccumulated = new ArrayList();

    public static String key(int nNodeId, int nParentOrder, int nOrder) {
        return nNodeId + "_" + nParentOrder + "_" + nOrder;
    }

    /**
     * The node id, parent order and order of a key.
     */
    public static int[] splitKey(String sKey) {
        String[] as = sKey.split("_");
        int[] an = new int[as.length];
        for (int i = 0; i < as.length; i++) {
            an[i] = Integer.parseInt(as[i]);
        }
        return an;
    }

    /**
     * Records the occurrence and its value: the entry's own value when nInheritanceOrder is -1,
     * otherwise an inherited one of that order (from no known source).
     */
    public void update(int nNodeId, int nParentOrder, int nOrder, AttrValue value, int nInheritanceOrder) {
        String sKey = key(nNodeId, nParentOrder, nOrder);
        if (!m_hmValues.containsKey(sKey) && !m_hmInherited.containsKey(sKey)) {
            String sCount = nNodeId + "_" + nParentOrder;
            Integer n = (Integer) m_hmCounts.get(sCount);
            m_hmCounts.put(sCount, new Integer((null == n) ? 1 : n.intValue() + 1));
        }
        if (-1 == nInheritanceOrder) {
            m_hmValues.put(sKey, value);
        }
        else {
            m_hmInherited.put(sKey, new InheritanceValue(value, -1, true, -1, nInheritanceOrder));
        }
    }

    public void setInheritedValue(int nNodeId, int nParentOrder, int nOrder, InheritanceValue value) {
        update(nNodeId, nParentOrder, nOrder, value.getAttrValue(), value.getInheritanceOrder());
        m_hmInherited.put(key(nNodeId, nParentOrder, nOrder), value);
    }

    /**
     * How many occurrences of the node the occurrence nParentOrder of its parent holds.
     */
    public int getCount(int nNodeId, int nParentOrder) {
        Integer n = (Integer) m_hmCounts.get(nNodeId + "_" + nParentOrder);
        return (null == n) ? 0 : n.intValue();
    }

    public AttrValue getAttrValue(int nNodeId, int nParentOrder, int nOrder) {
        return (AttrValue) m_hmValues.get(key(nNodeId, nParentOrder, nOrder));
    }

    public InheritanceValue getInheritedValue(int nNodeId, int nParentOrder, int nOrder) {
        return (InheritanceValue) m_hmInherited.get(key(nNodeId, nParentOrder, nOrder));
    }

    public HashMap getInheritedValues() {
        return m_hmInherited;
    }

    /**
     * The data sets (EntryData) gathered from other sources, merged into the picture after it is
     * built.
     */
    public Collection getAccumulatedData() {
        return m_alAccumulated;
    }
}
