/*
 * Script operation that takes a role from its argument, looks up the catalog locales granted to
 * that role through LocaleUtils, and returns them as one comma-separated string; with no role it
 * returns null. The db context variable is read first and handed to the lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetLocalesForRole
public class GenGetLocalesForRoleOperation extends COperation
{
    /**
     * Operand yielding the GenSecRolRole; first init argument.
     */
    protected IOperation m_iopRole = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopRole = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {

        // The context is fetched from the script variables under the db key on every call, because
        // the locale lookup below needs it.
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_ROLE
         */

        GenSecRolRole role = (GenSecRolRole) (m_iopRole != null ? m_iopRole.invoke(hmContext) : null);

        // The role id and -1 go to getRoleLocalesForCatalog, and the locales it returns are turned
        // into one CSV string.
        if (null != role)
            return LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(), -1));
        else
            return null;

    } // END _invoke
}
// END JAVA
// #END GetLocalesForRole
