package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * Loads saved specs for reading.
 */
public class SpecLoader {

    /**
     * The company's spec of the name, read only.
     *
     * @throws AustinException when the company has no spec of that name
     */
    public static ISpec getByName(AustinContext ctx, String sName, int nCompanyId) throws AustinException {
        ISpec spec = ctx.getCatalogMgr().getSpecByName(sName, nCompanyId);
        if (null == spec) {
            throw new AustinException("No spec named [" + sName + "]");
        }
        return spec;
    }
}
