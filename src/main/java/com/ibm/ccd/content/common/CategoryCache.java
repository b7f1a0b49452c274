/*
 * Keeps read-only categories of one CategoryTree in an access-ordered LinkedHashMap that drops its
 * least recently used entry once it holds more than the size limit. The constructor may preload
 * it. getCategoryById answers hits from the map. A miss reads the category through the tree, then
 * reads the ids that follow it in the tree's id list, up to the fetch size. That id list is
 * queried only once, on first need.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Categories of one tree read once (read only) and kept for the items of an item set: up to a
 * size, the least recently used given up first; a miss reads the category with the next ones of
 * the tree, up to the fetch size.
 */
public class CategoryCache implements ICategoryCache {

    protected CategoryTree m_ctr;

    /**
     * One means a miss reads only the category asked for.
     */
    protected int m_nFetchSize = 1;

    protected int[] m_anIds = null;

    protected LinkedHashMap m_hmCategories;

    public CategoryCache(CategoryTree ctr, Integer size, Boolean bGetAll) throws AustinException {
        m_ctr = ctr;
        // A missing, zero or negative size means no limit.
        final int nSize = ((null == size) || (size.intValue() <= 0)) ? Integer.MAX_VALUE : size.intValue();
        // The true argument orders entries by access, so get moves an entry to the end and the
        // eldest entry is the least recently used.
        m_hmCategories = new LinkedHashMap(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > nSize;
            }
        };
        if (Boolean.TRUE.equals(bGetAll)) {
            int[] an = getIds();
            // Preloads at most nSize ids, in the tree's id order.
            for (int i = 0; (i < an.length) && (i < nSize); i++) {
                read(an[i]);
            }
        }
    }

    private int[] getIds() {
        if (null == m_anIds) {
            m_anIds = m_ctr.getCategoryIds();
        }
        return m_anIds;
    }

    private Category read(int nId) throws AustinException {
        Category cat = m_ctr.loadCategory(nId, true);
        if (null != cat) {
            // Only categories that load are cached, so an unknown id is read again on every
            // lookup.
            m_hmCategories.put(new Integer(nId), cat);
        }
        return cat;
    }

    public ICategoryTree getCategoryTree() {
        return m_ctr;
    }

    public void setFetchSizeForBulkGet(Integer size) {
        m_nFetchSize = ((null == size) || (size.intValue() < 1)) ? 1 : size.intValue();
    }

    public ICategory getCategoryById(int nCategoryId) {
        Category cat = (Category) m_hmCategories.get(new Integer(nCategoryId));
        if (null != cat) {
            return cat;
        }
        cat = read(nCategoryId);
        // Example: fetch size 3, ids [4, 7, 9, 12], a miss on 7 while 9 is cached. The code reads
        // 7, skips 9 and reads 12.
        int[] an = (m_nFetchSize > 1) ? getIds() : new int[0];
        int nRead = 1;
        for (int i = 0; i < an.length; i++) {
            if (an[i] == nCategoryId) {
                for (int j = i + 1; (j < an.length) && (nRead < m_nFetchSize); j++) {
                    if (!m_hmCategories.containsKey(new Integer(an[j]))) {
                        read(an[j]);
                        nRead++;
                    }
                }
            }
        }
        // The category asked for is returned even when the reads after it evicted it from a small
        // cache.
        return cat;
    }
}
