/*
 * Returns, as a Boolean, whether the second string occurs anywhere in the first, using a
 * case-sensitive indexOf search.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsOperation extends COperation {

    protected IOperation m_iopS = null;
    protected IOperation m_iopSMatch = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
        m_iopSMatch = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s = null;
        String sMatch = null;
        if (m_iopS != null)
            s = (String) m_iopS.invoke(hmContext);
        if (m_iopSMatch != null)
            sMatch = (String) m_iopSMatch.invoke(hmContext);
        // indexOf returns 0 for a match at the start and -1 for no match, so ">= 0" counts a
        // prefix. For s "abc" and sMatch "a" the index is 0 and the result is true. An empty match
        // string also gives 0, so it is true for any s.
        return new Boolean(s.indexOf(sMatch) >= 0);
    }
}
