package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enum_.gen.SearchPredicateEnum;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

/**
 * A criterion on the value of a node of the entries of a container: the value (the search data)
 * equal (EQ, EXACT_MATCH) or among a comma separated list (IN).
 */
public class NodeSearchCriteria extends AbstractSearchCriteria {

    protected IContainer m_container;

    protected INode m_node;

    public NodeSearchCriteria(IContainer container, INode node) {
        super("[" + node.getPath() + "]");
        m_container = container;
        m_node = node;
    }

    /**
     * The condition on a value row (alias V) of a catalog's (ita) or category tree's (cab) entry.
     */
    public String getASP() {
        String sPrefix = (m_container instanceof com.ibm.ccd.content.interfaces.ICatalog) ? "ita" : "cab";
        String sColumn = "V." + AttrValue.getColumnNameForType(AttrValue.getDbTypeFor(m_node.getAttrType())).toLowerCase()
                .replace("ita_", sPrefix + "_");
        StringBuffer sb = new StringBuffer("V.").append(sPrefix).append("_node_id = ").append(m_node.getId()).append(" AND ")
                .append(sColumn);
        if (SearchPredicateEnum.IN_ENUM == m_predicate) {
            String[] as = String.valueOf(m_sSearchData).split(",");
            sb.append(" IN (");
            for (int i = 0; i < as.length; i++) {
                sb.append(i > 0 ? ", " : "").append(literal(as[i].trim()));
            }
            sb.append(")");
        }
        else {
            sb.append(" = ").append(literal(m_sSearchData));
        }
        return m_bIncluded ? sb.toString() : "NOT (" + sb + ")";
    }

    private String literal(String s) {
        Object o = new AttrValue(s, m_node.getAttrType()).getValue();
        if (o instanceof Number) {
            return o.toString();
        }
        if (o instanceof java.util.Date) {
            return "TIMESTAMP '" + new java.sql.Timestamp(((java.util.Date) o).getTime()) + "'";
        }
        return DBConst.getTextExprStr(String.valueOf(o));
    }

    public String getQuery() {
        return new SearchByExampleBuilder(null, m_container).addSearchConstraint(getASP()).buildEntrySelection()
                .toSql(false);
    }
}
