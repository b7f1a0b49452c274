/*
 * Collects SQL conditions on a value row V and turns them into an entry selection whose SQL lists
 * the ids of the container's entries that meet all of them. Each condition becomes its own SELECT
 * over the catalog's item attribute table or the category tree's category attribute table, limited
 * to the container's rows whose next version id equals 999999999, and the SELECTs are joined by
 * INTERSECT. buildEntrySelection copies the conditions, so adding one afterwards does not change a
 * selection already built.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import java.util.ArrayList;

/**
 * Builds the selection of the current entries of a container whose values meet every constraint
 * (a condition on a value row V, as NodeSearchCriteria.getASP gives).
 */
public class SearchByExampleBuilder {

    protected AustinContext m_ctx;

    protected IContainer m_container;

    /**
     * Conditions in the order added; duplicates are kept as they are.
     */
    protected ArrayList m_alConstraints = new ArrayList();

    public SearchByExampleBuilder(AustinContext ctx, IContainer container) {
        m_ctx = ctx;
        m_container = container;
    }

    public SearchByExampleBuilder addSearchConstraint(String sCondition) {
        m_alConstraints.add(sCondition);
        return this;
    }

    public int countConstraints() {
        return m_alConstraints.size();
    }

    /**
     * Table, entry column, container column and column prefix are chosen once here from whether
     * the container is a catalog; any other container gets the category tree names.
     */
    public IEntrySelection buildEntrySelection() {
        final boolean bCatalog = m_container instanceof com.ibm.ccd.content.interfaces.ICatalog;
        final String sTable = bCatalog ? "tctg_ita_item_attributes" : "tctg_cab_category_attributes";
        final String sEntry = bCatalog ? "ita_item_id" : "cab_category_id";
        final String sContainer = bCatalog ? "ita_catalog_id" : "cab_category_tree_id";
        final String sPrefix = bCatalog ? "ita" : "cab";
        // Copy taken so that later addSearchConstraint calls on this builder leave the returned
        // selection unchanged.
        final ArrayList alConstraints = new ArrayList(m_alConstraints);
        return new IEntrySelection() {
            public IContainer getContainer() {
                return m_container;
            }

            public String getType() {
                return SelectionTypeEnum.DYNAMICSELECTION_ENUM.db;
            }

            public int getCompanyId() {
                return m_container.getCompanyId();
            }

            public int getVersionId() {
                return m_container.getVersionId();
            }

            // Two conditions c1 and c2 give "SELECT V.ita_item_id AS ITM_ID FROM
            // tctg_ita_item_attributes V WHERE ... AND c1 INTERSECT SELECT ... AND c2" for a
            // catalog, so an entry is listed only if it matches both; with no conditions the text
            // is empty.
            public String toSql(boolean bCount) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < alConstraints.size(); i++) {
                    sb.append(i > 0 ? " INTERSECT " : "").append("SELECT V.").append(sEntry).append(" AS ITM_ID FROM ")
                            .append(sTable).append(" V WHERE V.").append(sContainer).append(" = ")
                            .append(m_container.getId()).append(" AND V.").append(sPrefix)
                            .append("_next_version_id = 999999999 AND ").append(alConstraints.get(i));
                }
                // For a count the whole intersection is wrapped as a subquery of SELECT COUNT(*).
                return bCount ? "SELECT COUNT(*) FROM (" + sb + ")" : sb.toString();
            }

            public String getTopWithClause() {
                return "";
            }
        };
    }
}
