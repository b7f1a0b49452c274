/*
 * Script operation that upper-cases one String operand, evaluating the stored operand against the
 * context map on each invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenToUpperCaseOperation extends COperation {
    protected IOperation        m_iopS = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String S = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
        // Null becomes the empty string instead of null; toUpperCase() follows the JVM default
        // locale, so results can differ between locales.
        return S == null ? "" : S.toUpperCase();
    }
}
