/*
 * Holds the ids of items of one catalog and loads each item by id from the catalog when the base
 * entry set asks for it. It applies the set's read-only flag, category cache and fetch options to
 * each loaded item. These options take effect only for items loaded after they are set, since
 * loadEntry applies them. The constructors taking the catalog interface cast it to Catalog; one of
 * them takes the ids of all the catalog's items from the catalog's own item set.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.Arrays;

/**
 * Items of a catalog, read as they are iterated. A read only set gives items that refuse to be
 * saved; the items take their categories from the associated category cache, and leave out the
 * attributes of their categories' secondary specs unless told to fetch them.
 */
public class ItemSet extends AbstractEntrySet implements IItemSet {

    protected boolean m_bReadOnly;

    protected boolean m_bFetchCategorySpecificAttributes = true;

    protected boolean m_bFetchLinkedItems = false;

    protected ICategoryCache m_categoryCache = null;

    public ItemSet(AustinContext ctx, Catalog ctg, int[] anIds, boolean bReadOnly) {
        super(ctx, ctg, anIds);
        m_bReadOnly = bReadOnly;
    }

    protected IEntry loadEntry(int nId) throws AustinException {
        // An id the catalog does not find gives null, with no options applied.
        Item item = (Item) ((Catalog) m_container).getItemById(nId);
        if (null != item) {
            item.setReadOnly(m_bReadOnly);
            item.setCategoryCache(m_categoryCache);
            if (!m_bFetchCategorySpecificAttributes) {
                item.setIgnoreCategorySpecificAttributes(Boolean.TRUE);
            }
            if (m_bFetchLinkedItems) {
                item.fetchLinkedItems();
            }
        }
        return item;
    }

    public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException {
        // Looks the key up in the catalog, then scans the ids linearly; a key the catalog lacks
        // (-1) ends the loop at once.
        int nId = ((Catalog) m_container).getItemIdByPrimaryKey(sPrimaryKey);
        for (int i = 0; (-1 != nId) && (i < m_anIds.length); i++) {
            if (m_anIds[i] == nId) {
                return true;
            }
        }
        return false;
    }

    public void setFetchSize(Integer nFetchSize) {
        // A null size keeps the current fetch size.
        if (null != nFetchSize) {
            m_nFetchSize = nFetchSize.intValue();
        }
    }

    public void setFetchCategorySpecificAttributes(Boolean bFetch) {
        // Only an explicit FALSE turns this fetch off, so null keeps it on; for linked items only
        // TRUE turns it on, so null leaves it off.
        m_bFetchCategorySpecificAttributes = !Boolean.FALSE.equals(bFetch);
    }

    public void setFetchLinkedItems(Boolean bFetch) {
        m_bFetchLinkedItems = Boolean.TRUE.equals(bFetch);
    }

    public void sortItemIds() {
        // Sorts the held ids in place, changing the order in which items are read.
        Arrays.sort(m_anIds);
    }

    public void associateCategoryCache(ICategoryCache cache) {
        m_categoryCache = cache;
    }

    // Collaboration areas

    public ItemSet(AustinContext ctx, com.ibm.ccd.content.interfaces.ICatalog ctg, int[] anIds, boolean bReadOnly) {
        this(ctx, (Catalog) ctg, anIds, bReadOnly);
    }

    /**
     * All the items of the catalog.
     */
    public ItemSet(AustinContext ctx, com.ibm.ccd.content.interfaces.ICatalog ctg, boolean bReadOnly)
            throws AustinException {
        this(ctx, (Catalog) ctg, ctg.getItemSet(bReadOnly).getEntryIds(), bReadOnly);
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }
}
