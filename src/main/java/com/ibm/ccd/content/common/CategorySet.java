package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Categories of a category tree, read as they are iterated.
 */
public class CategorySet extends AbstractEntrySet {

    public CategorySet(AustinContext ctx, CategoryTree ctr, int[] anIds) {
        super(ctx, ctr, anIds);
    }

    protected IEntry loadEntry(int nId) throws AustinException {
        return ((CategoryTree) m_container).getCategory(nId);
    }
}
