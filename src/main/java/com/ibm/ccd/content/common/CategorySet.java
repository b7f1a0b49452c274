package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Categories of a category tree, read as they are iterated (read only ones are not to be saved).
 */
public class CategorySet extends AbstractEntrySet {

    protected boolean m_bReadOnly;

    public CategorySet(AustinContext ctx, ICategoryTree ctr, int[] anIds, boolean bReadOnly) {
        super(ctx, ctr, anIds);
        m_bReadOnly = bReadOnly;
    }

    protected IEntry loadEntry(int nId) throws AustinException {
        return ((ICategoryTree) m_container).getCategory(nId);
    }
}
