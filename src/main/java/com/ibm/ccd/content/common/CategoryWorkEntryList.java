package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.WorkEntryList;

/**
 * A work list of categories of a category tree.
 */
public class CategoryWorkEntryList extends WorkEntryList {

    public CategoryWorkEntryList(AustinContext ctx, ICategoryTree ctr) {
        super(ctx, ctr);
    }
}
