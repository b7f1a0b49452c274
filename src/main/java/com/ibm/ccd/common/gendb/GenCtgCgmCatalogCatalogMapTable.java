/*
 * Deletes catalog-to-catalog map rows through GenWflDb, always scoped to one company.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * Writes the rows of TCTG_CGM_CATALOG_CATALOG_MAP.
 */
public class GenCtgCgmCatalogCatalogMapTable {

    /**
     * Deletes the links of the catalog.
     */
    public static int delBySrcCtgId(AustinContext ctx, int nCmpId, int nSrcCtgId) throws AustinException {
        // Matches both company and source catalog, so only the given company's links from that
        // catalog go; gives back what GenWflDb.update returns.
        return GenWflDb.update(ctx, "DELETE FROM tctg_cgm_catalog_catalog_map WHERE cgm_company_id = ?"
                + " AND cgm_src_ctg_id = ?", new Object[] { GenWflDb.i(nCmpId), GenWflDb.i(nSrcCtgId) });
    }
}
