/*
 * Reports whether a string equals one of a lookup table's keys. It scans the array from getKeys in
 * order, returning Boolean.TRUE at the first exact match or Boolean.FALSE after the last key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsUsingLookupTableOperation extends COperation {

    protected IOperation m_iopS = null;
    protected IOperation m_iopLkp = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopS = (IOperation) al.get(0);
        m_iopLkp = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String s = null;
        ILookupTable lkp = null;
        if (m_iopS != null)
            s = (String) m_iopS.invoke(hmContext);
        if (m_iopLkp != null)
            lkp = (ILookupTable) m_iopLkp.invoke(hmContext);
        String[] aoKeys = lkp.getKeys();
        // A linear scan over every key. With keys {"a", "b"} and s "b", i = 0 fails and i = 1
        // returns true. An empty key array returns false without any comparison. equals is case-
        // and whitespace-sensitive.
        for (int i = 0; i < aoKeys.length; i++) {
            String sKey = (aoKeys[i]).toString();
            if (s.equals(sKey)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
