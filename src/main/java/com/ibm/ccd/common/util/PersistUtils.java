package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * Named parameters kept as attributes of a document of the document store.
 */
public class PersistUtils {

    /**
     * Keeps the value under the name at the document of the path, made empty when missing.
     */
    public static void saveParameter(AustinContext ctx, String sDocPath, String sName, String sValue)
            throws AustinException {
        IDoc doc = ctx.getDocStoreMgr().get(sDocPath, false);
        if (null == doc) {
            doc = ctx.getDocStoreMgr().store(sDocPath, new byte[0], ctx.getSecurityContext().getDefaultObjectGroupId());
        }
        doc.setAttribute(sName, sValue);
    }
}
