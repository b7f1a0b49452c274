package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.INode;

/**
 * A selection of the items a rule selects. The rule is an SQL condition in which [path] (a path
 * of the catalog's spec) stands for the item's value of that attribute (its first occurrence's),
 * as in "[Product/price] > 10 AND [Product/name] LIKE 'A%'".
 */
public class DynamicItemSelection extends ItemSelection implements IDynamicSelection {

    protected String m_sRule;

    public DynamicItemSelection(AustinContext ctx, ICatalog ctg, String sName, String sRule) {
        super(ctx, ctg, sName);
        m_sRule = sRule;
    }

    public String getType() {
        return SelectionTypeEnum.DYNAMICSELECTION_ENUM.db;
    }

    public String getRule() {
        return m_sRule;
    }

    protected String getRuleText() {
        return m_sRule;
    }

    protected int getCategoryTreeId() {
        return -1;
    }

    /**
     * Keeps no member rows: the rule finds the members.
     */
    protected void saveMembers() throws AustinException {
        SpecSql.update(m_ctx, "DELETE FROM tctg_sli_selection_item WHERE sli_selection_id = ?",
                new Object[] { new Integer(m_nId) });
    }

    /**
     * The rule with each [path] written as the subquery of the item's value.
     */
    protected String getCondition() throws AustinException {
        if ((null == m_sRule) || (m_sRule.trim().length() == 0)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int nAt = 0;
        for (int nOpen = m_sRule.indexOf('['); nOpen >= 0; nOpen = m_sRule.indexOf('[', nAt)) {
            int nClose = m_sRule.indexOf(']', nOpen);
            if (nClose < 0) {
                throw new AustinException("Rule [" + m_sRule + "] has a '[' without ']'");
            }
            String sPath = m_sRule.substring(nOpen + 1, nClose).trim();
            INode node = (null == m_ctg.getSpec()) ? null : m_ctg.getSpec().getINode(sPath);
            if (null == node) {
                throw new AustinException("Catalog " + m_ctg.getName() + " has no attribute [" + sPath + "]");
            }
            sb.append(m_sRule.substring(nAt, nOpen)).append("(SELECT MIN(")
                    .append(AttrValue.getColumnNameForType(AttrValue.getDbTypeFor(node.getAttrType())))
                    .append(") FROM tctg_ita_item_attributes WHERE ita_item_id = itm_id AND ita_node_id = ")
                    .append(node.getId()).append(" AND ita_version_id <= ").append(getVersionId())
                    .append(" AND ita_next_version_id >= ").append(getVersionId()).append(")");
            nAt = nClose + 1;
        }
        return sb.append(m_sRule.substring(nAt)).toString();
    }
}
