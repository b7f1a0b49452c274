/*
 * Tests whether the first string operand begins with the second and returns the answer as a
 * Boolean. String.startsWith is true for an empty prefix, so ("abc", "") and ("abc", "ab") give
 * true while ("abc", "bc") gives false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartsWithOperation extends COperation
{
    protected IOperation m_iopS = null;
    protected IOperation m_iopSMatch = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation) al.get(0);
        m_iopSMatch = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = null;
        if (m_iopS != null)
        {
            s = (String) m_iopS.invoke(hmContext);
        }

        String sMatch = null;
        if (m_iopSMatch != null)
        {
            sMatch = (String) m_iopSMatch.invoke(hmContext);
        }

        return new Boolean(s.startsWith(sMatch));
    }

}
