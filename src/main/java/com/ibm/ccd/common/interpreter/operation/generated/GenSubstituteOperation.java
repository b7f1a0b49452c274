/*
 * Performs regular-expression substitution for scripts. Operand 0 yields a compiled Apache Regexp
 * RE, operand 1 the input text and operand 2 the replacement, and _invoke returns the string that
 * subst produces.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

public class GenSubstituteOperation extends COperation
{
    protected IOperation m_iopRe = null;
    protected IOperation m_iopSubIn = null;
    protected IOperation m_iopSub = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopRe = (IOperation) al.get(0);
        m_iopSubIn = (IOperation) al.get(1);
        m_iopSub = (IOperation) al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        RE re = null;
        if (m_iopRe != null)
        {
            re = (RE) m_iopRe.invoke(hmContext);
        }

        String subIn = null;
        if (m_iopSubIn != null)
        {
            subIn = (String) m_iopSubIn.invoke(hmContext);
        }

        String sub = null;
        if (m_iopSub != null)
        {
            sub = (String) m_iopSub.invoke(hmContext);
        }

        // The two-argument subst uses the default flag, which replaces every match; for example,
        // pattern "a" applied to "banana" with replacement "o" gives "bonono".
        return re.subst(subIn, sub);
    }

}
