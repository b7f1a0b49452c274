/*
 * Returns, as a Boolean, whether the HashMap given as the first argument has the second argument
 * as a key, using HashMap.containsKey.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsKeyOperation extends COperation {

    protected IOperation m_iopHm = null;
    protected IOperation m_iopKey = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopHm = (IOperation) al.get(0);
        m_iopKey = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        HashMap hm = null;
        Object key = null;
        if (m_iopHm != null)
            hm = (HashMap) m_iopHm.invoke(hmContext);
        if (m_iopKey != null)
            key = m_iopKey.invoke(hmContext);
        return new Boolean(hm.containsKey(key));
    }
}
