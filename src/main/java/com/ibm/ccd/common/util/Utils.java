package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.SpecSql;

import java.util.ArrayList;

/**
 * Small look-ups of the server's objects.
 */
public class Utils {

    /**
     * The name of the user with the id, or null.
     */
    public static String getUserNameById(AustinContext ctx, int nUserId) throws AustinException {
        ArrayList al = SpecSql.select(ctx, "SELECT scu_username FROM tsec_scu_user WHERE scu_user_id = ?",
                new Object[] { new Integer(nUserId) });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }
}
