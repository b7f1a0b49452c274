/*
 * Takes no arguments and returns every user that SecurityUtils reports for the current context,
 * converted into a map by StringUtils.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenGetUsersOperation extends COperation {

    /**
     * No argument operations are read, so any arguments passed to this operation are ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // The returned array is copied into an ArrayList because convertArrayListToHashMap takes
        // that type; order follows what getUsers returns.
        ArrayList al = new ArrayList(Arrays.asList(SecurityUtils.getUsers(ctx)));

        return StringUtils.convertArrayListToHashMap(al);

    }
}
