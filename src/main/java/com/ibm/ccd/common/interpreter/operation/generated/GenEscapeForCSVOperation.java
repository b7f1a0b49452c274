/*
 * Evaluates one string operation and returns StringUtils.escapeForCSV applied to it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeForCSVOperation
    extends     COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // The single argument is required, so _init throws IndexOutOfBoundsException on an empty
        // list.
        this.m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        Object out = null;

        s = (this.m_iopS != null) ? ((String)this.m_iopS.invoke(hmContext)) : null;

        // A null string, whether evaluated or from an unset field, is passed to escapeForCSV
        // unchanged.
        out = StringUtils.escapeForCSV(s);
        return out;
    }
}
