/*
 * Script operation that builds a full login string through EncryptionUtil from a URL, an
 * expiration date and an optional user name. It returns null when the date operand yields null. An
 * admin may name another user. For everyone else, or when no name is given, the user name from the
 * current security context is used instead.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

//###############GetLoginString
public class GenGetLoginStringOperation extends COperation
{
    /**
     * Operand yielding the URL; required first init argument.
     */
    protected IOperation m_iopSUrl = null;

    /**
     * Operand yielding the expiration Date; required second init argument.
     */
    protected IOperation m_iopDExpirationDate = null;

    /**
     * Optional third operand; it stays null when the init list has only two elements, which makes
     * the current user the target.
     */
    protected IOperation m_iopSUserName = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopSUrl = (IOperation) al.get(0);
        m_iopDExpirationDate = (IOperation) al.get(1);
        if (al.size() > 2)
        {
            m_iopSUserName = (IOperation) al.get(2);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_SURL
         */
        String sUrl = (String) (m_iopSUrl != null ? m_iopSUrl.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_DEXPIRATIONDATE
         */
        Date dExpirationDate = (Date) (m_iopDExpirationDate != null ? m_iopDExpirationDate.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_SUSERNAME
         */
        String sUserName = (String) (m_iopSUserName != null ? m_iopSUserName.invoke(hmContext) : null);

        // Without an expiration date no login string is built, and the user check below is never
        // reached.
        if(null == dExpirationDate){
            return null;
        }
        // only an admin may request a login string for another user
        if(!ctx.getSecurityContext().isAdmin()||(null==sUserName))
            sUserName = ctx.getSecurityContext().getUsername();
        // The context, the URL as evaluated, the date and the resolved user name all go to
        // getFullLoginString.
        return EncryptionUtil.getFullLoginString(ctx, sUrl, dExpirationDate, sUserName);
    }
}
// END JAVA
// #END GetLoginString
