package com.ibm.ccd.console.common;

import com.ibm.ccd.common.enum_.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;

/**
 * What a console list is sorted by: the criterion, the order, and the kind of the values sorted;
 * the subclass gives the query of the (ID, VALUE) pairs to sort the list's ids by.
 */
public abstract class AbstractSortCriteria {

    protected ConsoleSortingCriteriaEnum m_enSortType;

    protected SortingOrderEnum m_enSortOrder;

    protected DbTypeEnum m_enSortExpressionType;

    protected AbstractSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder,
            DbTypeEnum enSortExpressionType) {
        m_enSortType = enSortType;
        m_enSortOrder = enSortOrder;
        m_enSortExpressionType = enSortExpressionType;
    }

    /**
     * The query of rows (ID, VALUE), or null when the criterion has none.
     */
    public abstract String getSortQuery();

    /**
     * The values of the sort query's parameters (?), in order; none unless the subclass binds some.
     */
    public Object[] getSortParams() {
        return new Object[0];
    }

    public ConsoleSortingCriteriaEnum getSortType() {
        return m_enSortType;
    }

    public SortingOrderEnum getSortOrder() {
        return m_enSortOrder;
    }

    public DbTypeEnum getSortExpressionType() {
        return m_enSortExpressionType;
    }

    /**
     * The ids of the rows of sIdQuery (a query of a column ID) in the order of their values, or of
     * the ids when there is no sort query.
     */
    public String getSortedIdsQuery(String sIdQuery) {
        String sSort = getSortQuery();
        String sDesc = (m_enSortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC" : "";
        if (null == sSort) {
            return "SELECT Q.ID FROM (" + sIdQuery + ") Q ORDER BY Q.ID" + sDesc;
        }
        String sValue = (m_enSortExpressionType == DbTypeEnum.VARCHAR2_ENUM) ? "UPPER(S.VALUE)" : "S.VALUE";
        return "SELECT Q.ID FROM (" + sIdQuery + ") Q LEFT OUTER JOIN (" + sSort + ") S ON S.ID = Q.ID ORDER BY "
                + sValue + sDesc + ", Q.ID";
    }

    // Collaboration areas

    public void setSortOrder(SortingOrderEnum enSortOrder) {
        m_enSortOrder = enSortOrder;
    }

    public void setSortExpressionType(DbTypeEnum enSortExpressionType) {
        m_enSortExpressionType = enSortExpressionType;
    }
}
