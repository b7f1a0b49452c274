/*
 * Script operation that posts a string body to an HTTP endpoint. _init takes three argument
 * operations in the order URL, content and content type. _invoke evaluates each one against the
 * context map and hands them, with the database context, to SendPostOperation.sendPostString,
 * returning whatever that call returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.SendPostOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Send a String with content type to a remote HTTP server.
 */
public class GenSendHttpStringOperation extends COperation
{
    protected IOperation m_iopUrl = null;
    protected IOperation m_iopContent = null;
    protected IOperation m_iopContentType = null;

    public GenSendHttpStringOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopUrl = (IOperation)al.get(0);
        m_iopContent = (IOperation)al.get(1);
        m_iopContentType = (IOperation)al.get(2);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String url = (m_iopUrl == null ? null : (String)m_iopUrl.invoke(hmContext));
        String content = (m_iopContent == null ? null : (String)m_iopContent.invoke(hmContext));
        String contentType = (m_iopContentType == null ? null : (String)m_iopContentType.invoke(hmContext));
        
        // The argument order here differs from the init order, because content type comes before
        // content. Swapping the positions in either place would send the type string as the body
        // and the body as the type.
        return SendPostOperation.sendPostString(ctx, url, contentType, content);
    }

}
