/*
 * Evaluates an original value and a string alternate and returns whatever StringUtils.checkString
 * gives for the pair. Unlike the int and double variants, the original is passed as an object
 * rather than being converted to text first.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCheckStringOperation extends COperation {

    protected IOperation m_iopOOrig = null;
    protected IOperation m_iopSAlt = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopOOrig = (IOperation) al.get(0);
        m_iopSAlt = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object oOrig = null;
        String sAlt = null;
        if (m_iopOOrig != null)
            oOrig = m_iopOOrig.invoke(hmContext);
        // A null alternate sub-operation leaves sAlt null, and that null is passed on to
        // checkString unchanged.
        if (m_iopSAlt != null)
            sAlt = (String) m_iopSAlt.invoke(hmContext);
        return StringUtils.checkString(oOrig, sAlt);
    }
}
