package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.HashMap;

/**
 * Deletes a catalog given by its arguments, as strings: "catalog_id".
 */
public class CatalogDelete {

    /**
     * True when the catalog was there and is deleted.
     */
    public boolean execute(AustinContext ctx, HashMap hmArgs) throws AustinException {
        int nId = Checks.checkId((String) hmArgs.get("catalog_id"), -1);
        ICatalog ctg = (-1 == nId) ? null : ctx.getCatalogMgr().getCatalogById(nId);
        if (null == ctg) {
            throw new AustinException("No catalog has the id [" + hmArgs.get("catalog_id") + "]");
        }
        return ctg.deleteCatalog();
    }
}
