/*
 * Evaluates two string operations and returns a Boolean telling whether the first ends with the
 * second; for example, "report.csv" with ".csv" gives true.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndsWithOperation
    extends     COperation
{
    protected IOperation m_iopS = null;
    protected IOperation m_iopSMatch = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopS = (IOperation)al.get(0);
        this.m_iopSMatch = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        String sMatch = null;
        Object out = null;

        s = (this.m_iopS != null) ? ((String)this.m_iopS.invoke(hmContext)) : null;
        sMatch = (this.m_iopSMatch != null) ? ((String)this.m_iopSMatch.invoke(hmContext)) : null;

        // Both strings must be non-null, or endsWith throws NullPointerException. An empty match
        // string always yields true.
        out = new Boolean(s.endsWith(sMatch));
        return out;
    }
}
