/*
 * Script operation that evaluates one String operand and returns it with leading and trailing
 * characters up to U+0020 removed by String.trim.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenTrimOperation extends COperation {
    protected IOperation        m_iopS = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String S = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
        // Expects the operand to yield a non-null String, since trim is called on the result
        // directly.
        return S.trim();
    }
}
