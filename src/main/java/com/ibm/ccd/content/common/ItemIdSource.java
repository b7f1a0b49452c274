package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * The ids of the items of a selection, which may be sorted by the value of an attribute.
 */
public interface ItemIdSource extends IIdSource {

    /**
     * Sorts by the values (of the kind) of the node, in the order; UNDEFINED keeps the ids' order.
     */
    public void setSortParameters(int nNodeId, DbTypeEnum nodeType, SortingOrderEnum order);
}
