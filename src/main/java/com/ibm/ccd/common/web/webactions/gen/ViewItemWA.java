package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;

/**
 * Shows an item of a catalog on its page, its values not to be changed
 * (/entry?catalog=NAME&item=KEY&view=true) when sReadOnly is "true"; as ModifyItemWA otherwise.
 */
public class ViewItemWA extends ModifyItemWA {

    public ViewItemWA(AustinContext ctx, int nCatalogId, int nItemId, int nVersionId, String sReadOnly) {
        super(ctx, "/entry", nCatalogId, nItemId);
        if ("true".equalsIgnoreCase(sReadOnly)) {
            addParam("view", "true");
        }
    }
}
