/*
 * Script operation that URL-encodes one String operand with java.net.URLEncoder, using the charset
 * named by the charset_value configuration key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Configuration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GenUrlEncodeOperation extends COperation {
    protected IOperation        m_iopS = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String S = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
        try {
            // Form encoding turns spaces into '+' and reserved characters into percent escapes, so
            // "a b&c" becomes "a+b%26c".
            S = URLEncoder.encode(S,  Configuration.getValue("charset_value"));
        }
        catch(UnsupportedEncodingException x) {
            // A charset name the JVM does not support yields null instead of an error.
            S = null;
        }
        return S;
    }
}
