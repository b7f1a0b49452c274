package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The entries of a container with the given ids, read from the database a batch (the fetch size)
 * at a time as they are iterated; an id that has no entry any more is skipped.
 */
public abstract class AbstractEntrySet implements IEntrySet {

    protected AustinContext m_ctx;

    protected IContainer m_container;

    protected int[] m_anIds;

    protected int m_nFetchSize = 100;

    protected AbstractEntrySet(AustinContext ctx, IContainer container, int[] anIds) {
        m_ctx = ctx;
        m_container = container;
        m_anIds = (null == anIds) ? new int[0] : anIds.clone();
    }

    /**
     * The set of the container's entries with the ids.
     */
    public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, int[] anIds) {
        return container.getEntrySet(anIds);
    }

    /**
     * The entry of the id, or null when there is none.
     */
    protected abstract IEntry loadEntry(int nId) throws AustinException;

    public IContainer getContainer() {
        return m_container;
    }

    public int getSize() {
        return m_anIds.length;
    }

    public int[] getEntryIds() {
        return m_anIds.clone();
    }

    public Iterator getIterator() {
        return new Iterator() {
            int m_nNext = 0;

            ArrayList m_alBatch = new ArrayList();

            public boolean hasNext() {
                while (m_alBatch.isEmpty() && (m_nNext < m_anIds.length)) {
                    int nEnd = Math.min(m_anIds.length, m_nNext + Math.max(1, m_nFetchSize));
                    for (; m_nNext < nEnd; m_nNext++) {
                        IEntry entry = loadEntry(m_anIds[m_nNext]);
                        if (null != entry) {
                            m_alBatch.add(entry);
                        }
                    }
                }
                return !m_alBatch.isEmpty();
            }

            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return m_alBatch.remove(0);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    // Environment import

    /**
     * The ids of the container's entries of the primary keys (items by primary key, categories by
     * path with "/"), by key; keys of no entry are left out.
     */
    public static com.ibm.ccd.common.fastcollections.FastObjectIntHashMap getIdsForPrimaryKeys(AustinContext ctx,
            IContainer container, java.util.ArrayList alPrimaryKeys) throws AustinException {
        com.ibm.ccd.common.fastcollections.FastObjectIntHashMap hm = new com.ibm.ccd.common.fastcollections.FastObjectIntHashMap();
        for (int i = 0; i < alPrimaryKeys.size(); i++) {
            String sKey = (String) alPrimaryKeys.get(i);
            int nId = -1;
            if (container instanceof com.ibm.ccd.content.interfaces.ICatalog) {
                nId = ((com.ibm.ccd.content.interfaces.ICatalog) container).getItemIdByPrimaryKey(sKey);
            }
            else {
                com.ibm.ccd.content.interfaces.ICategory cat = ((com.ibm.ccd.content.interfaces.ICategoryTree) container)
                        .getCategoryByPath(sKey, "/");
                nId = (null == cat) ? -1 : cat.getId();
            }
            if (nId > 0) {
                hm.put(sKey, nId);
            }
        }
        return hm;
    }

    // Collaboration areas

    /**
     * The primary keys (String) of the container's entries of the ids, by id; an id with no entry
     * is left out.
     */
    public static com.ibm.ccd.common.fastcollections.FastIntObjectHashMap getPrimaryKeysForIds(AustinContext ctx,
            IContainer container, int[] anIds) throws AustinException {
        com.ibm.ccd.common.fastcollections.FastIntObjectHashMap hm = new com.ibm.ccd.common.fastcollections.FastIntObjectHashMap();
        for (Iterator it = getEntrySet(ctx, container, anIds).getIterator(); it.hasNext();) {
            IEntry entry = (IEntry) it.next();
            hm.put(entry.getId(), entry.getPrimaryKey(false));
        }
        return hm;
    }

    /**
     * The set of the entries (IEntry) of the container.
     */
    public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, ArrayList alEntries) {
        int[] anIds = new int[alEntries.size()];
        for (int i = 0; i < anIds.length; i++) {
            anIds[i] = ((IEntry) alEntries.get(i)).getId();
        }
        return getEntrySet(ctx, container, anIds);
    }

    /**
     * The set of the container's entries of the primary keys (those with no entry left out).
     */
    public static IEntrySet getEntrySetByPk(AustinContext ctx, IContainer container, ArrayList alPrimaryKeys) {
        ArrayList alEntries = new ArrayList();
        for (int i = 0; i < alPrimaryKeys.size(); i++) {
            IEntry entry = container.getEntryByPrimaryKey(String.valueOf(alPrimaryKeys.get(i)));
            if (null != entry) {
                alEntries.add(entry);
            }
        }
        return getEntrySet(ctx, container, alEntries);
    }
}
