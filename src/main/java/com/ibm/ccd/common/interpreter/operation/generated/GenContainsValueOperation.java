/*
 * Returns, as a Boolean, whether any value in the HashMap given as the first argument equals the
 * second argument, using HashMap.containsValue.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsValueOperation extends COperation {

    protected IOperation m_iopHm = null;
    protected IOperation m_iopVal = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopHm = (IOperation) al.get(0);
        m_iopVal = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        HashMap hm = null;
        Object val = null;
        if (m_iopHm != null)
            hm = (HashMap) m_iopHm.invoke(hmContext);
        if (m_iopVal != null)
            val = m_iopVal.invoke(hmContext);
        // containsValue compares by equals and may scan every entry, so its cost grows with the
        // map's size. A null val tests for any key mapped to null.
        return new Boolean(hm.containsValue(val));
    }
}
