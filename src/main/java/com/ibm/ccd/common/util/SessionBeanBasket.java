package com.ibm.ccd.common.util;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;

/**
 * The beans a user has picked in a session for a page to work on (the file spec, the primary-key
 * spec, the destination spec and the catalog), kept in the context's session cache. A bean not
 * picked is an empty one.
 */
public class SessionBeanBasket {

    public static final String FILE_SPEC = "basket:FILE_SPEC";

    public static final String PK_SPEC = "basket:PK_SPEC";

    public static final String MKT_SPEC = "basket:MKT_SPEC";

    public static final String CTG = "basket:CTG";

    public static void put(AustinContext ctx, String sKey, Object bean) {
        ctx.getSessionContext().putInShortTermCache(sKey, bean);
    }

    private static SpecBean getSpec(AustinContext ctx, String sKey) {
        Object o = ctx.getSessionContext().getFromShortTermCache(sKey);
        return (o instanceof SpecBean) ? (SpecBean) o : new SpecBean(null);
    }

    public static SpecBean getFileSpec(AustinContext ctx) {
        return getSpec(ctx, FILE_SPEC);
    }

    public static SpecBean getPkSpec(AustinContext ctx) {
        return getSpec(ctx, PK_SPEC);
    }

    public static SpecBean getMktSpec(AustinContext ctx) {
        return getSpec(ctx, MKT_SPEC);
    }

    public static CatalogBean getCtg(AustinContext ctx) {
        Object o = ctx.getSessionContext().getFromShortTermCache(CTG);
        return (o instanceof CatalogBean) ? (CatalogBean) o : new CatalogBean(null);
    }
}
