/*
 * Supplies the (ID, VALUE) rows that AbstractSortCriteria.getSortedIdsQuery joins to order a
 * company's collaboration areas by name. The VARCHAR2 type passed up makes that ordering compare
 * UPPER(VALUE), ignoring case.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;

/**
 * Sorts collaboration areas by name (COLLABORATION_AREA_NAME), else by id.
 */
public class CollaborationAreaSortCriteria extends AbstractSortCriteria implements ISortCriteria {

    /**
     * Used only for the company id bound to the sort query.
     */
    protected AustinContext m_ctx;

    public CollaborationAreaSortCriteria(AustinContext ctx, boolean bCatalogContainer,
            ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }

    public String getSortQuery() {
        // For any other sort type there is no query, and the ids are ordered by id alone.
        if (ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME_ENUM != getSortType()) {
            return null;
        }
        return "SELECT coa_id AS ID, coa_name AS VALUE FROM twfl_coa_collaboration_area WHERE coa_cmp_id = ?";
    }

    public Object[] getSortParams() {
        // Exactly one value is bound, matching the single ? of the query. When there is no query,
        // none are bound, so the parameter count always fits.
        return (null == getSortQuery()) ? new Object[0] : new Object[] { new Integer(m_ctx.getCompanyId()) };
    }
}
