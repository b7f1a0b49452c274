/*
 * Evaluates a string and an optional Boolean flag and returns StringUtils.escapeForHTML applied to
 * them.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeForHTMLOperation
    extends     COperation
{
    protected IOperation m_iopS = null;
    protected IOperation m_iopIsAscii = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopS = (IOperation)al.get(0);
        // The flag argument is optional.
        if (al.size() > 1)
        {
            this.m_iopIsAscii = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        Boolean isAscii = null;
        Object out = null;

        s = (this.m_iopS != null) ? ((String)this.m_iopS.invoke(hmContext)) : null;
        isAscii = (this.m_iopIsAscii != null) ? ((Boolean)this.m_iopIsAscii.invoke(hmContext)) : null;

        // When the flag is absent or evaluates to null, true is passed, so a one-argument call
        // behaves exactly like passing true.
        out = StringUtils.escapeForHTML(s, null == isAscii ? true : isAscii.booleanValue());
        return out;
    }
}
