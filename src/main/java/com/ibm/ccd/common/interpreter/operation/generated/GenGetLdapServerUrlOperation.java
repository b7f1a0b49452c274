/*
 * Returns the LDAP server URL stored on a user record, reading it from the GenSecScuUser given as
 * the only argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLdapServerUrlOperation extends COperation
{
    protected IOperation m_iopUser = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopUser = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The single argument must evaluate to a GenSecScuUser, or the cast throws
        // ClassCastException.
        GenSecScuUser user = (m_iopUser != null) ? (GenSecScuUser)m_iopUser.invoke(hmContext) : null;

        // The URL string comes from the user record's own field through getLdapSvrUrl and is
        // returned unchanged.
        return user.getLdapSvrUrl();
    }
}
