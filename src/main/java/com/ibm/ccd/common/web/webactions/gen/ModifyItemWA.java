package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webactions.WebAction;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

/**
 * Edits an item of a catalog on its page (/entry?catalog=NAME&item=KEY). The page shows the
 * item as it is now, with the pickers of all its category trees: the version, the category tree
 * and the tab the action is made with do not change where it leads.
 */
public class ModifyItemWA extends WebAction {

    /**
     * @throws AustinException when the catalog or the item is unknown
     */
    public ModifyItemWA(AustinContext ctx, int nCatalogId, int nItemId, int nVersionId, int nCategoryTreeId, int nTab) {
        this(ctx, "/entry", nCatalogId, nItemId);
    }

    protected ModifyItemWA(AustinContext ctx, String sPage, int nCatalogId, int nItemId) {
        super(ctx, sPage);
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(nCatalogId);
        if (null == ctg) {
            throw new AustinException("No catalog has the id " + nCatalogId);
        }
        IItem item = ctg.getItemById(nItemId);
        if (null == item) {
            throw new AustinException("No item has the id " + nItemId + " in catalog " + ctg.getName());
        }
        addParam("catalog", ctg.getName());
        addParam("item", item.getPrimaryKey());
    }
}
