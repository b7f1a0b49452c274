/*
 * Script operation that saves a user profile. _init keeps the single argument operation, and
 * _invoke evaluates it against the context map and validates the resulting user with the database
 * context taken from that map. The user is written only when validation reports no errors, and the
 * call then returns null. When there are errors, nothing is written and the error list comes back
 * as a map built by ScriptUtils.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveUserOperation extends COperation
{
    /**
     * Taken from position 0 of the init list and evaluated again on every invoke to produce the
     * user record.
     */
    protected IOperation m_iopUser = null;

    public GenSaveUserOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopUser = (IOperation)al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
        GenSecScuUser user = (m_iopUser == null ? null : (GenSecScuUser)m_iopUser.invoke( hmContext ));

		ArrayList valErrors = User.validateUserForSave(ctx, user);
        if (valErrors.size() == 0)  
        {
            // Only an LDAP flag of "Y", in any letter case, skips the length step. Every other
            // user has the username passed through checkStringLength with a limit of 20 before the
            // profile update.
            boolean ldapEnabled = user.getLdapFlag().equalsIgnoreCase("Y");
            
            if(!ldapEnabled) {		
                user.setUsername(StringUtils.checkStringLength(user.getUsername(), 20));
            }
            GenSecScuUserTable.updUsrProfile(ctx ,user);
	        return null;
        }
        else                 
        {
            HashMap hmErrors = ScriptUtils.buildHashMapFromArray(valErrors);
            return hmErrors;
        }

    }

}
