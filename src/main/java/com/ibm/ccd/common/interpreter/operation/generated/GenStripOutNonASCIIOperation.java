/*
 * Returns the string operand with non-ASCII characters removed, leaving all of that work to
 * StringUtils.stripOutNonAscii; a missing operand passes null to that call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStripOutNonASCIIOperation extends COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        if (m_iopS != null)
        {
            s = (String)m_iopS.invoke(hmContext);
        }

        return StringUtils.stripOutNonAscii( s );
    }

}
