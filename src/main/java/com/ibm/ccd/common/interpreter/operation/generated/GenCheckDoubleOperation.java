/*
 * Turns the first argument into text and passes it, together with the second argument's double
 * value, to StringUtils.checkDouble, returning the result boxed as a Double.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCheckDoubleOperation extends COperation {

    protected IOperation m_iopOOrig = null;
    protected IOperation m_iopDAlt = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopOOrig = (IOperation) al.get(0);
        m_iopDAlt = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object oOrig = null;
        Double dAlt = null;
        if (m_iopOOrig != null)
            oOrig = m_iopOOrig.invoke(hmContext);
        if (m_iopDAlt != null)
            dAlt = ScriptUtils.getDouble(m_iopDAlt.invoke(hmContext));
        // Concatenating with an empty string gives the original's string form, and a null original
        // becomes the text "null" instead of a null reference.
        return new Double(StringUtils.checkDouble(oOrig + "", dAlt.doubleValue()));
    }
}
