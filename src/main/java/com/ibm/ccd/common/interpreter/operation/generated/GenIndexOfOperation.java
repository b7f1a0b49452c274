/*
 * Script operation that returns, as an Integer, the position of the first occurrence of a match
 * string inside a source string, found with String.indexOf.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

// Find the index of a string
public class GenIndexOfOperation extends COperation{

protected IOperation m_iopS = null;
protected IOperation m_iopSMatch = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopS = (IOperation) al.get(0);
    m_iopSMatch = (IOperation) al.get(1);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    String s = (m_iopS != null ? (String) m_iopS.invoke (hmContext) : null);
    String sMatch = (m_iopSMatch != null ? (String) m_iopSMatch.invoke (hmContext) : null);
    // The result is zero-based and is -1 when the match is absent. For example, "lo" in "hello"
    // gives 3 and an empty match gives 0. The source string must be non-null.
    return new Integer (s.indexOf (sMatch));
}
}
