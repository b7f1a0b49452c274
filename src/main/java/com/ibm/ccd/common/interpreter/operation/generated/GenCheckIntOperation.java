/*
 * Passes the first argument's text and the second argument's int value to StringUtils.checkInt and
 * returns the result boxed as an Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCheckIntOperation extends COperation {

    protected IOperation m_iopOOrig = null;
    protected IOperation m_iopNAlt = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopOOrig = (IOperation) al.get(0);
        m_iopNAlt = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object oOrig = null;
        Integer nAlt = null;
        if (m_iopOOrig != null)
            oOrig = m_iopOOrig.invoke(hmContext);
        if (m_iopNAlt != null)
            nAlt = (Integer) m_iopNAlt.invoke(hmContext);
        // oOrig + "" turns a null original into the text "null", so checkInt always receives a
        // non-null string.
        return new Integer(StringUtils.checkInt(oOrig + "", nAlt.intValue()));
    }
}
