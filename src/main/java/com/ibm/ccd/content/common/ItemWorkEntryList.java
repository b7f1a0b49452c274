package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.WorkEntryList;

/**
 * A work list of items of a catalog.
 */
public class ItemWorkEntryList extends WorkEntryList {

    public ItemWorkEntryList(AustinContext ctx, ICatalog ctg) {
        super(ctx, ctg);
    }
}
