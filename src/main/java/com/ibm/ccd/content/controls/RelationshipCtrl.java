package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.SpecSql;

/**
 * The control of a relationship attribute: its value is the id of the related item, which users
 * give as the item's catalog and primary key.
 */
public class RelationshipCtrl {

    /**
     * The id of the current item of the catalog with the primary key, or the default item id
     * (-1).
     */
    public static int getItmId(AustinContext ctx, int nCatalogId, String sPrimaryKey) throws AustinException {
        if ((null == sPrimaryKey) || !Checks.isCatalogIdValid(nCatalogId)) {
            return Checks.ITEM_ID_DEFAULT_VALUE;
        }
        return SpecSql.selectInt(ctx, "SELECT itm_id FROM tctg_itm_item WHERE itm_container_id = ?"
                + " AND itm_primary_key = ? AND itm_next_version_id = " + AbstractContainer.CURRENT_VERSION,
                new Object[] { new Integer(nCatalogId), sPrimaryKey }, Checks.ITEM_ID_DEFAULT_VALUE);
    }
}
