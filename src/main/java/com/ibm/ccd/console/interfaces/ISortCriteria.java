package com.ibm.ccd.console.interfaces;

import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;

/**
 * What a console list of ids is sorted by.
 */
public interface ISortCriteria {

    /**
     * The query of rows (ID, VALUE) to sort by, or null to sort by id.
     */
    public String getSortQuery();

    /**
     * The values of the sort query's parameters (?), in order.
     */
    public Object[] getSortParams();

    public SortingOrderEnum getSortOrder();

    public DbTypeEnum getSortExpressionType();

    /**
     * The ids of the query (a column ID) in the sort's order.
     */
    public String getSortedIdsQuery(String sIdQuery);
}
