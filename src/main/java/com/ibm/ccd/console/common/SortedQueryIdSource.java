/*
 * Builds one SQL query from the search criteria and the sort criterion, runs it and returns the
 * ids. getQuery builds the SQL and the parameter list together, so that the parameter values line
 * up with the ? markers in text order. Each getIds call, including the ranged one and size, runs
 * the whole query again.
 */
package com.ibm.ccd.console.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ids every search criterion matches (those of a criterion that leaves its matches out taken
 * away), in the order of a sort criterion.
 */
public class SortedQueryIdSource implements IIdSource {

    protected AustinContext m_ctx;

    protected ArrayList m_alSearchCriteria;

    protected ISortCriteria m_sortCriteria;

    public SortedQueryIdSource(AustinContext ctx, ArrayList alSearchCriteria, ISortCriteria sortCriteria) {
        m_ctx = ctx;
        m_alSearchCriteria = alSearchCriteria;
        m_sortCriteria = sortCriteria;
    }

    /**
     * The query of the ids (column ID), sorted; the values of its parameters are added to
     * alParams, in order.
     */
    public String getQuery(ArrayList alParams) {
        StringBuffer sb = new StringBuffer();
        // Each query is wrapped and chained to the set built so far. With A included and then B
        // excluded, the text becomes "(SELECT * FROM (A)) EXCEPT SELECT * FROM (B)". Criteria
        // without a query are skipped, along with their parameters.
        for (int i = 0; i < m_alSearchCriteria.size(); i++) {
            AbstractSearchCriteria criteria = (AbstractSearchCriteria) m_alSearchCriteria.get(i);
            String sQuery = criteria.getQuery();
            if (null == sQuery) {
                continue;
            }
            if (sb.length() > 0) {
                sb.insert(0, "(").append(")");
                sb.append(criteria.isIncluded() ? " INTERSECT " : " EXCEPT ");
            }
            sb.append("SELECT * FROM (").append(sQuery).append(")");
            // Parameters are added in the same order as the queries appear in the text. Inserting
            // "(" at the front does not reorder them.
            alParams.addAll(Arrays.asList(criteria.getParams()));
        }
        // The alias list I(ID) names the single column ID, whatever the criteria's own queries
        // call it, which getSortedIdsQuery relies on.
        String sIds = "SELECT I.* FROM (" + sb + ") I(ID)";
        if (null != m_sortCriteria) {
            // The sort parameters go last because getSortedIdsQuery puts the sort query after
            // sIds.
            alParams.addAll(Arrays.asList(m_sortCriteria.getSortParams()));
        }
        return (null == m_sortCriteria) ? sIds + " ORDER BY ID" : m_sortCriteria.getSortedIdsQuery(sIds);
    }

    public int[] getIds(int nStart, int nEnd) throws AustinException {
        int[] an = getIds();
        // The bounds are clamped to the array. With 10 ids, nStart 8 and nEnd 20 give ids 8 and 9.
        // With nStart past nEnd, the result is empty.
        int nFrom = Math.max(0, Math.min(nStart, an.length));
        int[] anRange = new int[Math.max(0, Math.min(nEnd, an.length) - nFrom)];
        System.arraycopy(an, nFrom, anRange, 0, anRange.length);
        return anRange;
    }

    public int[] getIds() throws AustinException {
        ArrayList alParams = new ArrayList();
        String sQuery = getQuery(alParams);
        return (int[]) new Query(m_ctx, sQuery, alParams.toArray()).execute(Int1DProcessor.inst());
    }

    public int size() throws AustinException {
        return getIds().length;
    }
}
