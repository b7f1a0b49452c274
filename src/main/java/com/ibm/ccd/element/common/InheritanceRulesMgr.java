package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * Finds the inheritance rules of a context's company.
 */
public class InheritanceRulesMgr {

    protected AustinContext m_ctx;

    public InheritanceRulesMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The rule of the name, or null; rules are not versioned, so every version sees the current
     * one.
     */
    public InheritanceRule getInheritanceRuleByName(String sName, int nVersionId) throws AustinException {
        return InheritanceRule.getByName(m_ctx, sName);
    }

    // Collaboration areas: an area's container inherits as its source does

    /**
     * Makes the area's catalog (or category tree; -1 for the kind not in use) a target of every
     * rule that targets the source container.
     */
    public void copyInheritanceRuleForCollab(int nColAreaId, int nSrcCatalogId, int nSrcCtrId, int nDstCatalogId,
            int nDstCtrId) throws AustinException {
        boolean bCatalog = -1 != nSrcCatalogId;
        String sType = (bCatalog ? com.ibm.ccd.common.enum_.gen.ContainerTypeEnum.CATALOG_ENUM
                : com.ibm.ccd.common.enum_.gen.ContainerTypeEnum.CATEGORY_TREE_ENUM).db;
        Integer nSrc = new Integer(bCatalog ? nSrcCatalogId : nSrcCtrId);
        Integer nDst = new Integer(bCatalog ? nDstCatalogId : nDstCtrId);
        SpecSql.update(m_ctx, "INSERT INTO tctg_irt_rule_target (irt_rule_id, irt_order, irt_container_id,"
                + " irt_container_type) SELECT t.irt_rule_id, (SELECT MAX(m.irt_order) + 1 FROM tctg_irt_rule_target m"
                + " WHERE m.irt_rule_id = t.irt_rule_id), ?, ? FROM tctg_irt_rule_target t"
                + " WHERE t.irt_container_id = ? AND t.irt_container_type = ?", new Object[] { nDst, sType, nSrc, sType });
        SpecSql.update(m_ctx, "INSERT INTO tctg_irf_rule_flat (irf_company_id, irf_target_id, irf_target_type,"
                + " irf_node_id, irf_rule_id, irf_source_id, irf_source_type, irf_order, irf_accumulated)"
                + " SELECT irf_company_id, ?, irf_target_type, irf_node_id, irf_rule_id, irf_source_id, irf_source_type,"
                + " irf_order, irf_accumulated FROM tctg_irf_rule_flat WHERE irf_target_id = ? AND irf_target_type = ?",
                new Object[] { nDst, nSrc, sType });
    }

    /**
     * Takes the area's catalog (or category tree; -1 for the kind not in use) out of the targets
     * of the rules.
     */
    public void deleteInheritanceRuleForCollab(int nCatalogId, int nCtrId) throws AustinException {
        boolean bCatalog = -1 != nCatalogId;
        String sType = (bCatalog ? com.ibm.ccd.common.enum_.gen.ContainerTypeEnum.CATALOG_ENUM
                : com.ibm.ccd.common.enum_.gen.ContainerTypeEnum.CATEGORY_TREE_ENUM).db;
        Integer nId = new Integer(bCatalog ? nCatalogId : nCtrId);
        SpecSql.update(m_ctx, "DELETE FROM tctg_irt_rule_target WHERE irt_container_id = ? AND irt_container_type = ?",
                new Object[] { nId, sType });
        SpecSql.update(m_ctx, "DELETE FROM tctg_irf_rule_flat WHERE irf_target_id = ? AND irf_target_type = ?",
                new Object[] { nId, sType });
    }
}
