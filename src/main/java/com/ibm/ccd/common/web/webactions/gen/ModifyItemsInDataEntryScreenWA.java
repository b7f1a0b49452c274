package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webactions.WebAction;
import com.ibm.ccd.content.interfaces.ICatalog;

/**
 * Edits items of a catalog in its data entry screen, the multi-edit grid of the web start
 * (/items?catalog=NAME&items=IDS, the item ids comma-separated). The grid shows the items as
 * they are now: the version, category tree, category and last flag the action is made with do
 * not change where it leads.
 */
public class ModifyItemsInDataEntryScreenWA extends WebAction {

    /**
     * @throws AustinException when the catalog is unknown or an item id is no number
     */
    public ModifyItemsInDataEntryScreenWA(AustinContext ctx, int nCatalogId, String sItemIds, int nVersionId, int nCategoryTreeId,
            int nCategoryId, String sFlag) {
        super(ctx, "/items");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(nCatalogId);
        if (null == ctg) {
            throw new AustinException("No catalog has the id " + nCatalogId);
        }
        if (null == sItemIds || !sItemIds.matches("\\d+(,\\d+)*")) {
            throw new AustinException("Not a list of item ids: [" + sItemIds + "]");
        }
        addParam("catalog", ctg.getName());
        addParam("items", sItemIds);
    }
}
