package com.ibm.ccd.console.common;

import com.ibm.ccd.common.enum_.gen.SearchPredicateEnum;

/**
 * A criterion a console list is searched by: what is searched for (the search data), how it is
 * compared (the predicate), and whether the list keeps (included) or leaves out what matches; the
 * subclass gives the query of the ids that match.
 */
public abstract class AbstractSearchCriteria {

    protected String m_sName;

    protected String m_sSearchData = null;

    protected SearchPredicateEnum m_predicate = SearchPredicateEnum.EQ_ENUM;

    protected boolean m_bIncluded = true;

    protected AbstractSearchCriteria(String sName) {
        m_sName = sName;
    }

    /**
     * The query of the matching ids (one column), or null when the criterion has none.
     */
    public abstract String getQuery();

    /**
     * The values of the query's parameters (?), in order; none unless the subclass binds some.
     */
    public Object[] getParams() {
        return new Object[0];
    }

    public String getSearchData() {
        return m_sSearchData;
    }

    public void setSearchData(String sSearchData) {
        m_sSearchData = sSearchData;
    }

    /**
     * Sets the search data, and whether the matches are kept.
     */
    public void setSearchData(String sSearchData, boolean bIncluded) {
        m_sSearchData = sSearchData;
        m_bIncluded = bIncluded;
    }

    public SearchPredicateEnum getPredicate() {
        return m_predicate;
    }

    public void setPredicate(SearchPredicateEnum predicate) {
        m_predicate = predicate;
    }

    public boolean isIncluded() {
        return m_bIncluded;
    }

    public void setIncluded(boolean bIncluded) {
        m_bIncluded = bIncluded;
    }

    public String toString() {
        return m_sName + " " + m_predicate.db + " [" + m_sSearchData + "]" + (m_bIncluded ? "" : " (excluded)") + "\n";
    }
}
